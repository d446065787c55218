/*
 * Handles the server reply to an appointment submission by storing the patient locally and asking
 * the customer list to refresh. onSuccess first reads patientId and createTime from the reply's
 * "bizObj" object. It then checks the status through CommonResponse, and only a code of 0 goes on.
 * In that case it builds a Customer from those two values plus the name and phone the activity
 * captured earlier, saves it through PatientDao and sends a broadcast.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.NameSplitter;

import org.json.JSONException;
import org.json.JSONObject;

class AppointmentSaveCallback extends ResponseCallback {

	AppointmentSaveCallback(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onSuccess(final String content) {

		super.onSuccess(content);
		JSONObject jsonobject;
		// These defaults (0 and an empty time) stay in place if the first parse fails, and the
		// status check below still runs with them.
		int patientId = 0;
		String time = "";
		try {
			jsonobject = new JSONObject(content);
			final JSONObject jsonObj = jsonobject.getJSONObject("bizObj");
			patientId = jsonObj.getInt("patientId");
			time = jsonObj.getString("createTime");
		} catch (final JSONException e) {
			e.printStackTrace();
		} // 将字符串转换为json
		try {
			final CommonResponse commonResponse = new CommonResponse(content);
			// Any non-zero code skips the local save and the broadcast entirely.
			if (commonResponse.getStatus().getCode() == 0) {
				final Customer patient = new Customer();
				patient.setPatientId(patientId);
				patient.setCreateTime(DateUtil.parse(time,
						"yyyy-MM-dd HH:mm:ss"));
				// The name field is filled from patientNameText and the mobile field from
				// contactPhone; both are set in ConfirmExitListener from the name and contact
				// fields.
				patient.setUserName(activity.patientNameText);
				patient.setUserMobi(activity.contactPhone);
				patient.setUserSex("0");
				patient.setModifyTime(DateUtil.now());
				// The result is read at indices 0, 1 and 2, so split must return at least three
				// entries.
				final String[] nameSpellArray = NameSplitter.split(patient
						.getUserName());
				patient.setNameSpell(nameSpellArray[0]);
				patient.setShortPinyin(nameSpellArray[1]);
				patient.setFirstLetter(nameSpellArray[2]);
				PatientDao.getInstance(activity).savePatient(patient);
				// Sent only after savePatient returns, so the refresh follows the new local
				// record.
				activity.sendBroadcast(new Intent(
						"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));

			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
