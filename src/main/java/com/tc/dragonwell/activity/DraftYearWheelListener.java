/*
 * Rebuilds the day wheel when the year wheel moves, using the month shown on the month wheel. Only
 * months outside both lists depend on the year, getting 29 days in a leap year and 28 otherwise.
 * For months in monthNumbers or shortMonths the range is the same as before, yet the day is still
 * reset.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.NumericWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.WheelView;

import java.util.List;

class DraftYearWheelListener implements OnWheelChangedListener {

	DraftYearWheelListener(final YuyueDraftEditActivity act,
			final List monthNumbers, final WheelView monthWheel,
			final WheelView dayWheel, final List shortMonths) {
		activity = act;
		this.monthNumbers = monthNumbers;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
	}

	final YuyueDraftEditActivity activity;
	private final List monthNumbers;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final List shortMonths;

	@Override
	public void onChanged(final WheelView wheel, final int oldValue,
			final int newValue) {
		// The changed wheel is the year; refresh the day range for the selected month
		final int year = YuyueDraftEditActivity.minYear + newValue;

		// The month is the month wheel's index plus 1, turned into a string to match the list
		// entries; for example, index 10 is checked as "11".
		if (monthNumbers.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Here the year is minYear plus newValue. For example, 2100 is divisible by 100 but
			// not by 400, so it gets 28 days.
			if (((year % 4 == 0) && (year % 100 != 0))
					|| (year % 400 == 0)) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		// The day is reset to 1 on every year change, including when the month's range stayed the
		// same.
		dayWheel.setCurrentItem(0);
	}
}
