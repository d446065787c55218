/*
 * Close listener for BDPushActivity: cancelling finishes the activity, and confirming does
 * nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class BDPushCloseListener implements DialogActionListener {
	final BDPushActivity activity;

	BDPushCloseListener(BDPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
