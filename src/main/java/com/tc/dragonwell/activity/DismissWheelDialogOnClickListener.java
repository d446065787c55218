/*
 * A click closes the activity's current dialog; the listener itself holds only the activity
 * reference.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DismissWheelDialogOnClickListener implements View.OnClickListener {

	DismissWheelDialogOnClickListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onClick(final View v) {
		activity.dialog.dismiss();
	}

}
