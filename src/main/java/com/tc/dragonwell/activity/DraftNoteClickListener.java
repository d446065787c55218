/*
 * Opens the duration picker on a click; DraftNoteFocusListener opens the same picker when the
 * field gains focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DraftNoteClickListener implements View.OnClickListener {
	final YuyueDraftEditActivity activity;

	DraftNoteClickListener(YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showDurationPicker();
	}
}
