/*
 * Opens the treatment type picker on click, the same call FocusHideKeyboardListener makes when
 * that field gains focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class ShowPickerOnClickListener implements View.OnClickListener {

	ShowPickerOnClickListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onClick(final View v) {
		activity.showTreatmentPicker();
	}
}
