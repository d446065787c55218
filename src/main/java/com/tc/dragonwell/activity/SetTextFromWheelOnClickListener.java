/*
 * Copies the array entry at the wheel's selected index into the duration field, then closes the
 * dialog. An index past the array's end would throw.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

class SetTextFromWheelOnClickListener implements View.OnClickListener {

	SetTextFromWheelOnClickListener(final YuyueDraftEditActivity act,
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
		activity.durationEdit.setText(items[wheel.getCurrentItem()]);
		activity.dialog.dismiss();
	}
}
