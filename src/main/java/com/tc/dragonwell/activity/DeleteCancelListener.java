/*
 * Cancel handler for the delete dialog; it does nothing itself and leaves the dialog to close.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final CustomerDetailLongClickListener listener;

	DeleteCancelListener(CustomerDetailLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
