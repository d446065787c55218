/*
 * Resizes the day wheel whenever the month wheel moves, so only days that exist in that month can
 * be picked. Months listed in monthNumbers get 31 days and those in shortMonths get 30. Any other
 * month gets 29 or 28, depending on whether the year wheel's current year is a leap year.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.NumericWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.WheelView;

import java.util.List;

class DraftMonthWheelListener implements OnWheelChangedListener {

	DraftMonthWheelListener(final YuyueDraftEditActivity act,
			final List monthNumbers, final WheelView dayWheel,
			final List shortMonths, final WheelView yearWheel) {
		activity = act;
		this.monthNumbers = monthNumbers;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
		this.yearWheel = yearWheel;
	}

	final YuyueDraftEditActivity activity;
	private final List monthNumbers;
	private final WheelView dayWheel;
	private final List shortMonths;
	private final WheelView yearWheel;

	@Override
	public void onChanged(final WheelView wheel, final int oldValue,
			final int newValue) {
		// Wheel indices start at 0 and the lists hold month numbers as strings, so index 1 is
		// looked up as "2".
		final int month = newValue + 1;
		if (monthNumbers.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if (((yearWheel.getCurrentItem() + YuyueDraftEditActivity.minYear) % 4 == 0)
				&& ((yearWheel.getCurrentItem() + YuyueDraftEditActivity.minYear) % 100 != 0)
				|| ((yearWheel.getCurrentItem() + YuyueDraftEditActivity.minYear) % 400 == 0)) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		// The day always resets to the first entry, even when the range did not change.
		dayWheel.setCurrentItem(0);
	}
}
