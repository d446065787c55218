/*
 * Handles the reply to a feedback submission, showing dialog 1 during the request and dismissing
 * progressDialog at the end.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈回调
 */
class FeedbackCallback extends ResponseCallback {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showDialog(1);
	}

	@Override
	public void onResponse(HttpResponse msg) {
		try {
			ApiResponse response = new ApiResponse(new JSONObject(msg.getBody()), 0);
			// Status code 0 clears the input, opens the result screen and finishes this one. Any
			// other code shows the server message and keeps the text in the input.
			if (response.getStatus().getCode() == 0) {
				activity.contentInput.setText("");
				Intent intent = new Intent(activity, FeedbackResultActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity, response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e1) {
			// A body that is not JSON gets the generic system error toast, the same text that is
			// shown when the request fails.
			Toast.makeText(activity, activity.getString(R.string.system_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String responseBody) {
		Toast.makeText(activity, activity.getString(R.string.system_error),
				Toast.LENGTH_SHORT).show();
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}
}
