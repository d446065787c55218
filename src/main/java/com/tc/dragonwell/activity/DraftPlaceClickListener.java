package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Tapping this field opens the time picker.
 */
class DraftPlaceClickListener implements View.OnClickListener {
	final YuyueDraftEditActivity activity;

	DraftPlaceClickListener(
			YuyueDraftEditActivity paramYuyueDraftEditActivity) {
		this.activity = paramYuyueDraftEditActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.showTimePicker();
	}
}
