/*
 * Callback for the HTTP request made by TestValidateCodeActivity. It logs each stage of the
 * request. On success it parses the body into a CommonResponse and sets a TextView holding that
 * response's string form as the activity's entire content view.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class TestValidateCodeCallback extends ResponseCallback {

	final TestValidateCodeActivity act;

	TestValidateCodeCallback(TestValidateCodeActivity act) {
		this.act = act;
	}

	@Override
	public void onStart() {
		Logger.log("TestValidateCodeActivity =========== ", "onStart()");
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TestValidateCodeActivity =========== ",
				"onSuccess() ------------------ content > >" + content);
		TextView view = new TextView(act);
		CommonResponse response = null;
		try {
			// When this throws JSONException, setContentView is never reached, so the activity
			// keeps its previous content.
			response = new CommonResponse(content);
			view.setText(response.toString());
			act.setContentView(view);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String responseMessage) {
		Logger.log("TestValidateCodeActivity =========== ", "onFailure()");
	}

	@Override
	public void onFinish() {
		Logger.log("TestValidateCodeActivity =========== ", "onFinish()");
	}

}
