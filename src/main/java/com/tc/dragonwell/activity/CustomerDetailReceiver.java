/*
 * Refreshes parts of CustomerDetailActivity for two broadcast actions. For update_sort it rereads
 * the patient by customerId and rebuilds sortText from its tag ids. For the medical-records
 * action, which MedicalRecordsCallback sends after its last page is saved, it reads records by
 * patient code and shows the first one's date and triage type.
 */
package com.tc.dragonwell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.text.TextUtils;

import java.util.HashMap;

import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.model.MedicalRecord;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;

class CustomerDetailReceiver extends BroadcastReceiver {
	final CustomerDetailActivity activity;

	CustomerDetailReceiver(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.log("CustomerDetailActivity ================ ", "action>>>>>>>-----------" + intent.getAction());
		if (action.equals("com.tc.dragonwell.activity.CustomerDetailActivity.update_sort")) {
			this.activity.customer = PatientDao.getInstance(activity).getPatient(this.activity.customerId);
			// Each tag id is mapped to its name and followed by a space, so names A and B give "A
			// B "; an id missing from the map adds "null ".
			String tagText = "";
			String[] tagIds = this.activity.customer.getTagIds();
			HashMap tagIdMap = PatientTagDao.getInstance(this.activity).getPatientTagMap();
			// A patient with no tag ids gets an empty label.
			if (tagIds != null) {
				int k = 0;
				while (true) {
					int m = tagIds.length;
					if (k >= m) {
						break;
					}
					tagText = tagText + (String) tagIdMap.get(tagIds[k]) + " ";
					k++;
				}
			}
			this.activity.sortText.setText(tagText);
		} else if (action.equals("customerDetailActivity_show_medical_records")) {
			this.activity.medicalRecords = MedicalRecordDao.getInstance(activity)
					.getRecordsByPatientCode(activity.customer.getPatientCode());
			// With no records, the extra layout keeps its current visibility; otherwise only the
			// record at index 0 is shown.
			if (this.activity.medicalRecords.size() > 0) {
				MedicalRecord medicalRecord = (MedicalRecord) this.activity.medicalRecords.get(0);
				this.activity.extraLayout.setVisibility(View.VISIBLE);
				String date = DateUtil.formatDate(medicalRecord.getTriageTime(), "yyyy-MM-dd");
				this.activity.recordDateText.setText(date);
				String triageType = medicalRecord.getTriageType();
				// Both empty text and the literal string "null" are skipped, so the label keeps
				// its previous text in those cases.
				if ((!TextUtils.isEmpty(triageType)) && (!triageType.equals("null")))
					this.activity.recordTypeText.setText(medicalRecord.getTriageType());
			}
		}
	}
}
