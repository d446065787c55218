/*
 * Puts the array entry at the wheel's current index into the treatment type field, then closes the
 * dialog. The array must line up with the wheel's entries, because the index is read straight into
 * it.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

class SetEditTextFromWheelOnClickListener implements View.OnClickListener {

	SetEditTextFromWheelOnClickListener(final YuyueDraftEditActivity act,
			final String[] items, final WheelView wheel) {
		activity = act;
		this.items = items;
		this.wheel = wheel;
	}

	final YuyueDraftEditActivity activity;

	private final String[] items;
	private final WheelView wheel;

	@Override
	public void onClick(final View v) {
		activity.treatmentTypeEdit.setText(items[wheel.getCurrentItem()]);
		activity.dialog.dismiss();
	}
}
