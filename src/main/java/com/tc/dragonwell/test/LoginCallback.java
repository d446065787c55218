/*
 * Handles the login test request. On success it keeps the session cookie in the application's
 * storage, then parses the body into a UserInfo and shows its toString as the activity's only
 * content. Each other step is only logged.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class LoginCallback extends ResponseCallback {

	final TestLoginActivity activity;
	
	LoginCallback(TestLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Logger.log("TestLoginActivity =========== ", "onStart()");
	}

	@Override
	public void onSuccess(HttpResponse response) {
		Logger.log("TestLoginActivity =========== ", "onSuccess() ------------------ content > >" + response.getContent());
		
		// Stored before parsing, so the cookie is kept even when the body is not valid JSON. The
		// key is the header name itself.
		DragonWellApplication.storage.put("Set-Cookie", response.getHeaders().get("Set-Cookie"));
		
		TextView text = new TextView(activity);
		try {
			UserInfo userInfo = new UserInfo(response.getContent());
			text.setText(userInfo.toString());
			// Reached only when parsing succeeds; a JSONException is swallowed below and the
			// screen is left unchanged.
			activity.setContentView(text);
		} catch (JSONException e) {
		}
		
		
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("TestLoginActivity =========== ", "onFailure()");
	}

	@Override
	public void onFinish() {
		Logger.log("TestLoginActivity =========== ", "onFinish()");
	}
	
}
