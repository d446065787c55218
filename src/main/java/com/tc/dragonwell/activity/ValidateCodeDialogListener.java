/*
 * Dialog actions for ValidateCodeActivity: confirm does nothing and cancel closes the activity.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class ValidateCodeDialogListener implements DialogActionListener {
	final ValidateCodeActivity activity;

	ValidateCodeDialogListener(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		this.activity.finish();
	}
}
