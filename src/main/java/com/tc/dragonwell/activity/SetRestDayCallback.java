package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * Result of saving rest days. The success toast, or the server's message when it refuses, lives
 * in onSuccess; closing the screen lives in onFinish.
 */
class SetRestDayCallback extends ResponseCallback {
	final WeekActivity activity;

	SetRestDayCallback(WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		try {
			CommonResponse response = new CommonResponse(content);
			Toast.makeText(this.activity.getApplicationContext(),
					response.getStatus().getCode() == 0 ? "\u8bbe\u7f6e\u4f11\u606f\u65e5\u6210\u529f"
							: response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.finish();
	}
}
