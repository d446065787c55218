/*
 * Shows the result of the doctor-topics test request. Each lifecycle step is logged, and on
 * success the body is parsed into a TopicList whose toString becomes the activity's only content.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.TopicList;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class DoctorTopicsCallback extends ResponseCallback {

	final TestQueryDoctorTopicsActivity activity;
	
	DoctorTopicsCallback(TestQueryDoctorTopicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Logger.log("TestQueryDoctorTopicsActivity =========== ", "onStart()");
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TestQueryDoctorTopicsActivity =========== ", "onSuccess() ------------------ content > >" + content);
		TextView text = new TextView(activity);
		try {
			TopicList list = new TopicList(content);
			text.setText(list.toString());
			// Reached only when parsing succeeds; a JSONException is swallowed below and the
			// screen is left unchanged.
			activity.setContentView(text);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("TestQueryDoctorTopicsActivity =========== ", "onFailure()");
	}

	@Override
	public void onFinish() {
		Logger.log("TestQueryDoctorTopicsActivity =========== ", "onFinish()");
	}
	
}
