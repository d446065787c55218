/*
 * Writes the date picked on three wheels into the date field as year-month-day and closes the
 * picker dialog.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

import java.text.DecimalFormat;

class DatePickerConfirmListener implements View.OnClickListener {

	DatePickerConfirmListener(final YuyueDraftEditActivity act,
			final WheelView yearWheel, final WheelView monthWheel,
			final WheelView dayWheel) {
		activity = act;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	final YuyueDraftEditActivity activity;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;

	@Override
	public void onClick(final View v) {
		final DecimalFormat formatter = new DecimalFormat("00");
		// The year index is offset by minYear, while the month and day indices start at 0, so 1 is
		// added to each. The "00" format pads them: month index 0 and day index 8 give "-01-09".
		activity.dateEdit.setText(yearWheel.getCurrentItem()
				+ YuyueDraftEditActivity.minYear
				+ "-"
				+ formatter.format(monthWheel.getCurrentItem() + 1)
				+ "-"
				+ formatter.format(dayWheel.getCurrentItem() + 1));
		activity.dialog.dismiss();
	}
}
