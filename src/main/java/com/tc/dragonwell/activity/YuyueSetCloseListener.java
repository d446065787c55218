/*
 * Close listener for YuyueSetActivity: cancelling finishes the activity, and confirming does
 * nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class YuyueSetCloseListener implements DialogActionListener {
	final YuyueSetActivity activity;

	YuyueSetCloseListener(YuyueSetActivity activity) {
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
