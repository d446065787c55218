/*
 * Callback for uploading the doctor's selected tags. It shows dialog 0 while the request runs,
 * logs the reply body or the failure, and dismisses progressDialog when done.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class EditDocTagSaveCallback extends ResponseCallback {
	final EditDocTagActivity activity;

	EditDocTagSaveCallback(EditDocTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showDialog(0);
	}

	@Override
	public void onResponse(HttpResponse msg) {
		try {
			// A body that is not valid JSON is ignored here and still reaches the log below.
			new ApiResponse(new JSONObject(msg.getBody()), 0);
		} catch (JSONException e1) {
		}
		Logger.log("Eyar", "onSuccess() > >" + msg.getBody());
	}

	@Override
	public void onFailure(Throwable throwable, String responseBody) {
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}
}
