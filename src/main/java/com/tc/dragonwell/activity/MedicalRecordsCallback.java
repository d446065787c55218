/*
 * Pages through a patient's medical records for CustomerDetailActivity, saving each page through
 * MedicalRecordDao. While medicalPage * 100 is below the total, it calls loadPatientList for the
 * next page. After the last page it sets FIRST_LOAD_CUSTOMER_MEDICALS_OK and broadcasts the action
 * that CustomerDetailReceiver uses to show the first stored record.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.model.MedicalRecordList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class MedicalRecordsCallback extends ResponseCallback {
	final CustomerDetailActivity activity;

	MedicalRecordsCallback(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String response) {
		Logger.log("CustomerDetailActivity ================ ", "就诊记录>>>>>>>--------" + response);
		try {
			MedicalRecordList medicalRecordList = new MedicalRecordList(response);
			if (medicalRecordList.getStatus().getCode() == 0) {
				MedicalRecordDao.getInstance(activity).saveMedicalRecords(medicalRecordList.getRecords());
				// recordTotal is also written by CustomerRecordsCallback; the value set here is
				// read right away below.
				activity.recordTotal = medicalRecordList.getPageInfo().getTotal();
				// keep loading pages of 100 until the total is reached
				if (activity.medicalPage * 100 < activity.recordTotal) {
					activity.medicalPage = (1 + activity.medicalPage);
					activity.loadPatientList();
				} else {
					Logger.log("CustomerDetailActivity ================ ", ">>>>>>>>>>就诊记录,同步成功<<<<<<<<<<");
					DragonWellApplication.storage.putBoolean("FIRST_LOAD_CUSTOMER_MEDICALS_OK", true);
					// The broadcast is sent only after the final page is saved, so the receiver
					// reads the full set.
					activity.sendBroadcast(new Intent("customerDetailActivity_show_medical_records"));
				}
			} else {
				Toast.makeText(activity, medicalRecordList.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		Toast.makeText(activity, new StringBuilder(String.valueOf(content)).append("(就诊记录)").toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
