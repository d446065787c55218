/*
 * Response callback that passes start and finish on to the base class, ignores the response body
 * and only logs when the request fails.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class CustomerDetailRefreshCallback extends ResponseCallback {
	final CustomerDetailActivity activity;

	CustomerDetailRefreshCallback(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResponse(HttpResponse msg) {

	}

	@Override
	public void onFailure(Throwable throwable, String responseBody) {
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
