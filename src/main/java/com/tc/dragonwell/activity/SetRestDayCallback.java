package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

/**
 * Result of saving rest days. The success toast lives in onSuccess; closing the screen lives in
 * onFinish.
 */
class SetRestDayCallback extends ResponseCallback {
	final WeekActivity activity;

	SetRestDayCallback(WeekActivity paramWeekActivity) {
		this.activity = paramWeekActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String paramString) {
		Toast.makeText(this.activity.getApplicationContext(),
				"\u8bbe\u7f6e\u4f11\u606f\u65e5\u6210\u529f", 0).show();
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.finish();
	}
}
