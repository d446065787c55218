/*
 * Dialog listener for PasswordModifyActivity: cancelling finishes the activity, while confirming
 * is an empty handler.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class PasswordModifyCloseListener implements DialogActionListener {
	final PasswordModifyActivity activity;

	PasswordModifyCloseListener(PasswordModifyActivity activity) {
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
