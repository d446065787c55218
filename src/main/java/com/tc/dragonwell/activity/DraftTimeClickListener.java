/*
 * Opens the date picker on a click; DraftTimeFocusListener does the same when dateEdit gains
 * focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DraftTimeClickListener implements View.OnClickListener {
	final YuyueDraftEditActivity activity;

	DraftTimeClickListener(YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showDatePicker();
	}
}
