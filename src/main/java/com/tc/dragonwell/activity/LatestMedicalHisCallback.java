/*
 * Applies the latest medical-record list to local patients for TabHostActivity. On status code 0
 * the records go to PatientDao.updateTriageTimes; other codes and unparseable JSON change nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.MedicalRecordList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

class LatestMedicalHisCallback extends ResponseCallback {
	final TabHostActivity activity;

	LatestMedicalHisCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ",
				"queryLatestMedicalHis----->content = " + content);
		try {
			MedicalRecordList recordList = new MedicalRecordList(
					content);
			// Read before the status check; on a nonzero code the list goes unused.
			List records = recordList.getRecords();
			if (recordList.getStatus().getCode() == 0)
				PatientDao.getInstance(this.activity)
						.updateTriageTimes(records);
		} catch (JSONException e) {
		}
	}
}
