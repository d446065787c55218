package com.tc.dragonwell.cache;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.dao.ReserveInfoDao;
import com.tc.dragonwell.dao.ReserveInfoDraftDao;
import com.tc.dragonwell.model.ReserveInfo;

import java.util.List;

/**
 * The local store of appointments: those the server holds (reserveInfo, keyed by applyId) and
 * the drafts kept only on the phone (reserveInfoDraft, keyed by reserveId). Days are given by
 * their 0:00 time in milliseconds.
 */
public class AppointmentCache {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppointmentCache instance = null;

	/**
	 * Reads DragonWellApplication.instance when the cache is first created, so that must already
	 * be set by then.
	 */
	private final ReserveInfoDao reserveDao = new ReserveInfoDao(DragonWellApplication.instance);
	private final ReserveInfoDraftDao draftDao = new ReserveInfoDraftDao(DragonWellApplication.instance);

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized AppointmentCache getInstance() {
		if (instance == null) {
			instance = new AppointmentCache();
		}
		return instance;
	}

	public List getScheduled(long day) {
		return reserveDao.getByDate(day);
	}

	public List getDrafts(long day) {
		return draftDao.getDraftsByDate(day);
	}

	public void saveAll(List reserves) {
		reserveDao.saveAll(reserves);
	}

	public void saveReserve(ReserveInfo info) {
		reserveDao.save(info);
	}

	/**
	 * Deletes the server appointment with this applyId.
	 */
	public void deleteReserve(int applyId) {
		reserveDao.deleteByApplyId(applyId);
	}

	/**
	 * Drafts are removed by reserveId; server appointments go through deleteReserve by applyId.
	 */
	public void removeDraft(int reserveId) {
		draftDao.deleteByReserveId(reserveId);
	}

	/**
	 * Stores a new draft and returns its reserveId.
	 */
	public long insert(ReserveInfo draft) {
		return draftDao.insertDraft(draft);
	}

	public void update(ReserveInfo draft) {
		draftDao.saveDraft(draft);
	}

	public void updateRemark(String remark, int applyId) {
		reserveDao.updateRemark(remark, applyId);
	}

	/**
	 * The newest updateTime among the stored appointments, 0 when there are none.
	 */
	public long getLatestTime() {
		return reserveDao.getLatestUpdateTime();
	}
}
