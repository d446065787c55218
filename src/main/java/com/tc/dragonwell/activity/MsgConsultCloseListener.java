/*
 * Dialog listener for MsgConsultActivity: cancelling finishes the activity, and confirming does
 * nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class MsgConsultCloseListener implements DialogActionListener {
	final MsgConsultActivity activity;

	MsgConsultCloseListener(MsgConsultActivity activity) {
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
