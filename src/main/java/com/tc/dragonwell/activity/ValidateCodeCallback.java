/*
 * Runs the verification-code check for ValidateCodeActivity. Dialog 3 is shown when the request
 * starts. On status 0 it opens ResetPasswordActivity and passes the returned check code under
 * extra CheckCode; otherwise it toasts the server message. A network failure shows the
 * network_error toast, and onFinish dismisses progressDialog.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CheckCodeResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class ValidateCodeCallback extends ResponseCallback {
	final ValidateCodeActivity activity;

	ValidateCodeCallback(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		this.activity.showDialog(3);
	}

	@Override
	public void onSuccess(String content) {
		// super.onSuccess runs before parsing, so base-class handling happens even when the JSON
		// is bad.
		super.onSuccess(content);
		Logger.log("ValidateCodeActivity", "---------------content");
		try {
			CheckCodeResponse response = new CheckCodeResponse(
					content);
			if (response.getStatus().getCode() == 0) {
				Intent intent = new Intent(this.activity,
						ResetPasswordActivity.class);
				intent.putExtra("CheckCode",
						response.getCheckCode());
				// The validation screen stays in the back stack; nothing here finishes it.
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(this.activity,
						response.getStatus().getMessage()
								.toString(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A parse error is only printed; the user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Logger.log("ValidateCodeActivity", "onFailure()");
		Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.progressDialog.dismiss();
	}
}
