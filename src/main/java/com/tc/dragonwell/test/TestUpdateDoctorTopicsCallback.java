/*
 * Callback for the HTTP request made by TestUpdateDoctorTopicsActivity. It logs each stage of the
 * request. On success it parses the response body into a CommonResponse and replaces the
 * activity's whole content with a TextView that shows that response's string form.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class TestUpdateDoctorTopicsCallback extends ResponseCallback {

	final TestUpdateDoctorTopicsActivity act;

	TestUpdateDoctorTopicsCallback(TestUpdateDoctorTopicsActivity act) {
		this.act = act;
	}

	@Override
	public void onStart() {
		Logger.log("TestUpdateDoctorTopicsActivity =========== ", "onStart()");
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TestUpdateDoctorTopicsActivity =========== ",
				"onSuccess() ------------------ content > >" + content);
		TextView view = new TextView(act);
		CommonResponse response = null;
		try {
			// If parsing throws JSONException, the activity's content stays as it was, and the
			// success log line above is the only record of the body.
			response = new CommonResponse(content);
			view.setText(response.toString());
			act.setContentView(view);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String responseMessage) {
		Logger.log("TestUpdateDoctorTopicsActivity =========== ", "onFailure()");
	}

	@Override
	public void onFinish() {
		Logger.log("TestUpdateDoctorTopicsActivity =========== ", "onFinish()");
	}

}
