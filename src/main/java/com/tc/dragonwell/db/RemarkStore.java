package com.tc.dragonwell.db;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.dao.RemarkInfoDao;
import com.tc.dragonwell.dao.RemarkInfoDraftDao;
import com.tc.dragonwell.model.Remark;

import java.util.List;

/**
 * The local store of remarks (voice notes): those saved on the server (remarkInfo, by action id
 * and type) and those kept with a local draft appointment (remarkInfoDraft, by reserveId).
 */
public class RemarkStore {

	private static RemarkStore instance = null;

	/**
	 * DragonWellApplication.instance is read only once, when the single store is first built.
	 */
	private final RemarkInfoDao remarkDao = new RemarkInfoDao(DragonWellApplication.instance);
	private final RemarkInfoDraftDao draftDao = new RemarkInfoDraftDao(DragonWellApplication.instance);

	public static synchronized RemarkStore getInstance() {
		if (instance == null) {
			instance = new RemarkStore();
		}
		return instance;
	}

	/**
	 * Writes to remarkInfo. insert below writes to remarkInfoDraft instead.
	 */
	public long save(Remark remark) {
		return remarkDao.save(remark);
	}

	/**
	 * Stores a remark of a local draft appointment.
	 */
	public long insert(Remark remark) {
		return draftDao.save(remark);
	}

	public boolean contains(Remark remark) {
		// Checks only the draft table, not remarkInfo.
		return draftDao.exists(remark);
	}

	public List<Remark> findByReserveId(int reserveId) {
		return draftDao.getByReserve(reserveId);
	}

	/**
	 * The newest updateTime of the remarks on an appointment (action type 3).
	 */
	public long getLatestAppointmentRemarkTime(int applyId) {
		return remarkDao.getLatestUpdateTime(applyId, 3);
	}

	/**
	 * The newest updateTime of the remarks on a patient (action type 5).
	 */
	public long getLatestPatientRemarkTime(int patientId) {
		return remarkDao.getLatestUpdateTime(patientId, 5);
	}
}
