/*
 * Shows the result of the find-password-by-phone test request. Each lifecycle step is logged, and
 * on success the body is parsed into a CommonResponse whose toString replaces the activity's
 * content view.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class FindPasswordByTelCallback extends ResponseCallback {

	final TestFindPasswordByTelActivity activity;
	
	FindPasswordByTelCallback(TestFindPasswordByTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Logger.log("TestFindPasswordByTelActivity =========== ", "onStart()");
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TestFindPasswordByTelActivity =========== ", "onSuccess() ------------------ content > >" + content);
		TextView text = new TextView(activity);
		try {
			CommonResponse response = new CommonResponse(content);
			text.setText(response.toString());
			// Reached only when parsing succeeds; a JSONException is swallowed below and the
			// screen is left unchanged.
			activity.setContentView(text);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("TestFindPasswordByTelActivity =========== ", "onFailure()");
	}

	@Override
	public void onFinish() {
		Logger.log("TestFindPasswordByTelActivity =========== ", "onFinish()");
	}
	
}
