/*
 * Response callback that ignores failures and raw responses, and only passes the start and finish
 * events on to the base class.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;

class EmptyDraftCallback extends ResponseCallback {

	EmptyDraftCallback(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onFailure(final Throwable error, final String content) {

	}

	@Override
	public void onFinish() {
		super.onFinish();

	}

	@Override
	public void onResponse(final HttpResponse httpResponse) {

	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
