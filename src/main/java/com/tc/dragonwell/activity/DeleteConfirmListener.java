/*
 * Confirm handler for the delete dialog shown by CustomerDetailLongClickListener.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CustomerDetailLongClickListener listener;

	DeleteConfirmListener(CustomerDetailLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// hasNote is set before addNote runs, so addNote already sees it as true.
		listener.activity.hasNote = true;
		listener.activity.addNote("", "");
	}
}
