/*
 * Dialog listener for MsgPersonLetterActivity: cancelling finishes the activity, while confirming
 * is an empty handler.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class MsgPersonLetterCloseListener implements DialogActionListener {
	final MsgPersonLetterActivity activity;

	MsgPersonLetterCloseListener(MsgPersonLetterActivity activity) {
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
