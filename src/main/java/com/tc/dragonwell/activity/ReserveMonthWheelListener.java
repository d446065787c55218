/*
 * Keeps the day wheel's range in step with the month wheel. Each month change picks a 1–31, 1–30,
 * 1–29 or 1–28 adapter from the two month lists and the year wheel's current value, then resets
 * the day wheel to its first item.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.NumericWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.WheelView;

import java.util.List;

class ReserveMonthWheelListener implements OnWheelChangedListener {

    final YuyueReserveEditActivity activity;
    private final WheelView dayWheel;
    private final WheelView yearWheel;
    /**
     * Checked with String.valueOf(month number), so entries must be month numbers written as plain
     * strings with no leading zero.
     */
    private final List shortMonths;
    private final List longMonths;

    ReserveMonthWheelListener(final YuyueReserveEditActivity target, final List longMonthList, final WheelView dayPicker,
                             final List shortMonthList, final WheelView yearPicker) {
        super();
        activity = target;
        longMonths = longMonthList;
        dayWheel = dayPicker;
        shortMonths = shortMonthList;
        yearWheel = yearPicker;
    }

    /**
     * newValue is the zero-based month index, so newValue 1 is looked up as "2". If neither list
     * holds it, the Gregorian rule on minYear plus the year wheel's index decides: year 2000 gets
     * 29 days (divisible by 400), 1900 gets 28 (divisible by 100 but not by 400).
     */
    @Override
    public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
        // 监听月份滚轮,动态改变日期的最大数
        if (longMonths.contains(String.valueOf(newValue + 1))) {
            // 31天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(newValue + 1))) {
            // 30天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if (((yearWheel.getCurrentItem() + YuyueReserveEditActivity.minYear) % 4 == 0)
                && ((yearWheel.getCurrentItem() + YuyueReserveEditActivity.minYear) % 100 != 0)
                || ((yearWheel.getCurrentItem() + YuyueReserveEditActivity.minYear) % 400 == 0)) {
            // 29天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            // 普通年份28天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // Resetting to the first day keeps the selection inside the new range, for example when
        // day 31 was chosen and the new month has 30 days.
        dayWheel.setCurrentItem(0);
    }
}
