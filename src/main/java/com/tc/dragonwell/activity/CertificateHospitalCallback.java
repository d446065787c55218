/*
 * Second step of doctor registration. On a successful hospital-creation reply it stores the
 * returned hospital id on the certificate activity. It then submits the registration using the
 * form fields collected on that activity, and passes registerCallback to receive the result. A
 * non-zero status or unparseable body ends the chain silently.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.model.HospitalIdResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class CertificateHospitalCallback extends ResponseCallback {
	final CertificateActivity activity;

	CertificateHospitalCallback(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String s) {
		Logger.log("CertificateActivity", s);
		try {
			HospitalIdResponse response = new HospitalIdResponse(s);
			if (response.getStatus().getCode() == 0) {
				// The new hospital's id goes into docRegister.
				activity.hospitalId = response.getHospitalId();

				// Technical level and sex are held as numbers on the activity and are sent as
				// their string values.
				ApiService.getInstance()
						.docRegister(activity.realName, activity.telephone, activity.smsCode,
								activity.password, String.valueOf(activity.technicalLevel),
								String.valueOf(activity.sex), activity.departmentId, activity.hospitalPhones,
								activity.hospitalId, activity.registerCallback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("Orlan", "onFailure()");
		Toast.makeText(activity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
		// Dismissing the loading dialog after the toast returns control to the user once the
		// request has failed.
		activity.loadingDialog.dismiss();
	}

}
