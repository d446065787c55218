package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CheckCodeResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * Handles the verification code check for the validate screen.
 */
class ValidateCodeCallback extends ResponseCallback {
	final ValidateCodeActivity activity;

	ValidateCodeCallback(ValidateCodeActivity paramValidateCodeActivity) {
		this.activity = paramValidateCodeActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is opened when the request starts; onFinish dismisses progressDialog.
		this.activity.showDialog(3);
	}

	@Override
	public void onSuccess(String paramString) {
		super.onSuccess(paramString);
		Logger.log("ValidateCodeActivity", "---------------content");
		try {
			CheckCodeResponse localCheckCodeResponse = new CheckCodeResponse(
					paramString);
			// On code 0, the returned check code is passed to the reset password screen under
			// "CheckCode".
			if (localCheckCodeResponse.getResult().getCode() == 0) {
				Intent localIntent = new Intent(this.activity,
						ResetPasswordActivity.class);
				localIntent.putExtra("CheckCode",
						localCheckCodeResponse.getCheckCode());
				this.activity.startActivity(localIntent);
			} else {
				// Any other code shows the server's message and stays on this screen.
				Toast.makeText(this.activity,
						localCheckCodeResponse.getResult().getMessage()
								.toString(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException localJSONException) {
			// Parse errors are only printed; no message is shown.
			localJSONException.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		super.onFailure(paramThrowable, paramString);
		Logger.log("ValidateCodeActivity", "onFailure()");
		// Network failure shows a fixed string resource.
		Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.progressDialog.dismiss();
	}
}
