/*
 * Writes the time picked on the hour and minute wheels into the time field as hour:minute and
 * closes the picker dialog.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

import java.text.DecimalFormat;

class TimePickerConfirmListener implements View.OnClickListener {

	TimePickerConfirmListener(final YuyueDraftEditActivity act,
			final WheelView hourWheel, final String[] minuteStrings,
			final WheelView minuteWheel) {
		activity = act;
		this.hourWheel = hourWheel;
		this.minutes = minuteStrings;
		this.minuteWheel = minuteWheel;
	}

	final YuyueDraftEditActivity activity;
	private final WheelView hourWheel;
	private final String[] minutes;
	private final WheelView minuteWheel;

	@Override
	public void onClick(final View v) {
		final DecimalFormat formatter = new DecimalFormat("00");
		// The hour index is used as the hour and padded to two digits. The minute text is taken
		// from the array unchanged, so hour index 9 with "30" gives "09:30".
		activity.timeEdit.setText(formatter.format(hourWheel.getCurrentItem())
				+ ":" + minutes[minuteWheel.getCurrentItem()]);
		activity.dialog.dismiss();
	}
}
