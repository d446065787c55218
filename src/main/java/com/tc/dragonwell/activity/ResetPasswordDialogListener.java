/*
 * Dialog actions for the reset password screen: confirm does nothing, and back finishes the
 * activity.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class ResetPasswordDialogListener implements DialogActionListener {

	final  ResetPasswordActivity activity;

    ResetPasswordDialogListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onBack() {
		activity.finish();
	}

}
