/*
 * Closes the feedback result screen on back; its title bar action is empty.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class FeedbackResultBackListener implements DialogActionListener {
	final FeedbackResultActivity activity;

	FeedbackResultBackListener(FeedbackResultActivity activity) {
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
