/*
 * Closes the dialog stored on the activity when clicked, without reading any wheel or changing any
 * field.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DismissWheelOnClickListener implements View.OnClickListener

{

	DismissWheelOnClickListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onClick(final View v) {
		activity.dialog.dismiss();
	}

}
