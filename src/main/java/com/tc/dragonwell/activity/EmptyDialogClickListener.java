/*
 * Dialog click handler that ignores every press; the activity it keeps is never read.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final YuyueDraftEditActivity activity;

	EmptyDialogClickListener(
			YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
