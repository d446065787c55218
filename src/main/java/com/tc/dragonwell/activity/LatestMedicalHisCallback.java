package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.MedicalRecordList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * Updates patient triage times from the latest medical records.
 */
class LatestMedicalHisCallback extends ResponseCallback {
	final TabHostActivity activity;

	LatestMedicalHisCallback(TabHostActivity paramTabHostActivity) {
		this.activity = paramTabHostActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		Logger.log("TabHostActivity ----------------> ",
				"queryLatestMedicalHis----->content = " + paramString);
		try {
			MedicalRecordList localMedicalRecordList = new MedicalRecordList(
					paramString);
			List localList = localMedicalRecordList.getRecords();
			// Times are updated only on code 0. Parse errors are dropped without a message, and
			// nothing is written.
			if (localMedicalRecordList.getResult().getCode() == 0)
				PatientDao.getInstance(this.activity)
						.updateTriageTimes(localList);
		} catch (JSONException localJSONException) {
		}
	}
}
