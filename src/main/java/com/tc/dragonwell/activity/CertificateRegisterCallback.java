/*
 * Handles the doctor-registration reply. On status code 0 it chains straight into login, using the
 * telephone and password held by CertificateActivity, and hands off to loginCallback. A nonzero
 * code, an unparsable body or a transport failure shows a message where one is available and
 * closes the loading dialog.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.model.NoDataResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class CertificateRegisterCallback extends ResponseCallback {
	final CertificateActivity activity;

	CertificateRegisterCallback(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("CertificateActivity", content);
		try {
			NoDataResponse response = new NoDataResponse(content);
			if (response.getStatus().getCode() == 0) {
				// The loading dialog stays open on this path, and loginCallback is expected to
				// close it.
				ApiService.getInstance().login(this.activity.telephone,
						this.activity.password, "0",
						this.activity.loginCallback);
			} else {
				Toast.makeText(this.activity.getApplicationContext(),
						response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
				// No later callback runs on this path, so the dialog must be dismissed here.
				this.activity.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			// A parse failure closes the dialog without any toast.
			e.printStackTrace();
			this.activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("Acme", "onFailure()");
		Toast.makeText(this.activity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
		this.activity.loadingDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
