/*
 * Processes each page of a patient's medical records for MedicalRecordListActivity. Each
 * successful page is saved through MedicalRecordDao, and further pages are loaded until the total
 * is covered. Then the list is reloaded from the database for the activity's patientCode. onFinish
 * ends the pull-to-refresh state after every request.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.MedicalRecordList;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 就诊记录
 */
class MedicalRecordListCallback extends ResponseCallback {
	final MedicalRecordListActivity activity;

	MedicalRecordListCallback(MedicalRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		
		Logger.log("MedicalRecordListActivity ================ ",
				"就诊记录>>>>>>>--------" + content);
		
		try {
			MedicalRecordList records = new MedicalRecordList(content);
			if (records.getStatus().getCode() == 0) {
				MedicalRecordDao.getInstance(activity).saveMedicalRecords(
						records.getRecords());

				activity.totalCount = records.getPageInfo().getTotal();
				// Pages hold 100 records: a total of 250 loads pages 1, 2 and 3, finishing when
				// 300 ≥ 250.
				if (activity.currentPage * 100 >= activity.totalCount) {
					
					Logger.log("MedicalRecordListActivity ================ ",
							">>>>>>>>>>就诊记录,同步成功<<<<<<<<<<");
					
					// Assigning activity.records here keeps the click listener's list in step with
					// the adapter's.
					activity.recordAdapter.setItems(activity.records = MedicalRecordDao.getInstance(activity)
							.getRecordsByPatientCode(activity.patientCode));
					
					// The stored flag and the broadcast are set only after the final page.
					DragonWellApplication.storage.putBoolean(
							"FIRST_LOAD_CUSTOMER_MEDICALS_OK",
							true);
					Intent intent = new Intent(
							"customerDetailActivity_show_medical_records");
					activity.sendBroadcast(intent);
				} else {
					activity.currentPage++;
					activity.loadMedicalRecords();
				}
			} else {
				Toast.makeText(activity, records.getStatus().getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		activity.listView.onRefreshComplete();
		super.onFinish();
	}

}
