/*
 * Response callback for YuyueSetActivity: start and finish defer to the base class, a successful
 * body is ignored, and a failure is only logged.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class YuyueSetLoadCallback extends ResponseCallback {
	final YuyueSetActivity activity;

	YuyueSetLoadCallback(YuyueSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String s) {
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		Logger.log("Orlan", "onFailure()");
	}
}
