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

/**
 * Refreshes the tag text or the latest medical record on the detail screen.
 */
class CustomerDetailReceiver extends BroadcastReceiver {
	final CustomerDetailActivity activity;

	CustomerDetailReceiver(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String str1 = paramIntent.getAction();
		Logger.log("CustomerDetailActivity ================ ", "action>>>>>>>-----------" + paramIntent.getAction());
		if (str1.equals("com.tc.dragonwell.activity.CustomerDetailActivity.update_sort")) {
			this.activity.customer = PatientDao.getInstance(activity).getPatient(this.activity.customerId);
			String str5 = "";
			String[] str6 = this.activity.customer.getTagIds();
			HashMap tagIdMap = PatientTagDao.getInstance(this.activity).getPatientTagMap();
			// A tag id not found in the map appears as "null" in the text. When there are no tags,
			// the text is cleared.
			if (str6 != null) {
				int k = 0;
				while (true) {
					int m = str6.length;
					if (k >= m) {
						break;
					}
					str5 = str5 + (String) tagIdMap.get(str6[k]) + " ";
					k++;
				}
			}
			this.activity.sortText.setText(str5);
		} else if (str1.equals("customerDetailActivity_show_medical_records")) {
			this.activity.medicalRecords = MedicalRecordDao.getInstance(activity)
					.getRecordsByPatientCode(activity.customer.getPatientCode());
			// Only item 0 is shown, which is whatever comes first in the DAO's order.
			if (this.activity.medicalRecords.size() > 0) {
				MedicalRecord medicalRecord = (MedicalRecord) this.activity.medicalRecords.get(0);
				this.activity.extraLayout.setVisibility(View.VISIBLE);
				String str2 = DateUtil.format(medicalRecord.getTriageTime(), "yyyy-MM-dd");
				this.activity.recordDateText.setText(str2);
				String str3 = medicalRecord.getTriageType();
				// The literal text "null" is skipped, just like an empty value.
				if ((!TextUtils.isEmpty(str3)) && (!str3.equals("null")))
					this.activity.recordTypeText.setText(medicalRecord.getTriageType());
			}
		}
	}
}
