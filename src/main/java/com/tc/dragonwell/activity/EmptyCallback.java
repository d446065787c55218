/*
 * Response callback for CertificateActivity whose onResponse does nothing, so a reply gets no
 * handling here and a failure is only logged.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class EmptyCallback extends ResponseCallback {
	final CertificateActivity activity;

	EmptyCallback(CertificateActivity activity) {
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
	public void onFailure(Throwable error, String content) {
		Logger.log("Acme", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
