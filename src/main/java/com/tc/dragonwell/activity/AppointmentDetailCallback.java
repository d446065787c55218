/*
 * Network callback for an appointment detail request that ignores the response body; start and
 * finish defer to the base class and a failure is only logged.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class AppointmentDetailCallback extends ResponseCallback {
	final AppointmentPreBookDetailActivity activity;

	AppointmentDetailCallback(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResponse(HttpResponse response) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		// No toast or retry follows, so the user sees nothing when the request fails.
		Logger.log("Orlan", "onFailure()");
	}
}
