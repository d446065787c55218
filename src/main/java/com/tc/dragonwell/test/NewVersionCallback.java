/*
 * Shows the result of the new-version test request. Each lifecycle step is logged under the
 * find-password screen's tag, and on success the raw response body becomes the activity's only
 * content once AppVersion accepts it.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.AppVersion;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class NewVersionCallback extends ResponseCallback {

	final TestQueryNewMobileVersionActivity activity;
	
	NewVersionCallback(TestQueryNewMobileVersionActivity activity) {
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
			// parsed only to check that the content is valid
			new AppVersion(content);
			text.setText(content);
			// Skipped when AppVersion throws a JSONException, which the catch below swallows, so
			// invalid content never appears on screen.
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
