package com.tc.dragonwell.activity;

import android.content.DialogInterface;

/**
 * Button handler that does nothing.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final YuyueDraftEditActivity activity;

	EmptyDialogClickListener(
			YuyueDraftEditActivity paramYuyueDraftEditActivity) {
		this.activity = paramYuyueDraftEditActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
