package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Tapping the date field opens the date picker.
 */
class DraftTimeClickListener implements View.OnClickListener {
	final YuyueDraftEditActivity activity;

	DraftTimeClickListener(YuyueDraftEditActivity paramYuyueDraftEditActivity) {
		this.activity = paramYuyueDraftEditActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.showDatePicker();
	}
}
