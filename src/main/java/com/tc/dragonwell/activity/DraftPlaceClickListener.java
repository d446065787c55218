/*
 * Opens the time picker on a click; DraftPlaceFocusListener opens the same picker when timeEdit
 * gains focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DraftPlaceClickListener implements View.OnClickListener {
	final YuyueDraftEditActivity activity;

	DraftPlaceClickListener(
			YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showTimePicker();
	}
}
