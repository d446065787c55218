package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Tapping this field opens the duration picker.
 */
class DraftNoteClickListener implements View.OnClickListener {
	final YuyueDraftEditActivity activity;

	DraftNoteClickListener(YuyueDraftEditActivity paramYuyueDraftEditActivity) {
		this.activity = paramYuyueDraftEditActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.showDurationPicker();
	}
}
