/*
 * Closes the feedback screen on back; the title bar action does nothing here.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class FeedbackBackListener implements DialogActionListener {
	final FeedbackActivity activity;

	FeedbackBackListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {

	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
