/*
 * Recomputes the day wheel's range when the year wheel moves. The month wheel's current item
 * chooses between the 31-day and 30-day lists; for other months the new year's leap status chooses
 * 29 or 28 days. The day wheel then returns to its first item.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.NumericWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.WheelView;

import java.util.List;

class ReserveYearWheelListener implements OnWheelChangedListener {

    final YuyueReserveEditActivity activity;
    private final List shortMonths;
    private final WheelView dayWheel;
    private final WheelView monthWheel;
    private final List longMonths;

    ReserveYearWheelListener(final YuyueReserveEditActivity target, final List longMonthList, final WheelView monthPicker,
                            final WheelView dayPicker, final List shortMonthList) {
        super();
        activity = target;
        longMonths = longMonthList;
        monthWheel = monthPicker;
        dayWheel = dayPicker;
        shortMonths = shortMonthList;
    }

    /**
     * The year is minYear plus the new index. For month index 1, looked up as "2", when it is in
     * neither list, a year divisible by 4 but not by 100, such as 1996, gets 29 days and 1999 gets
     * 28.
     */
    @Override
    public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
        // 监听年份滚轮,动态改变日期的最大数
        final int year = YuyueReserveEditActivity.minYear + newValue;
        if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            // 31天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            // 30天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            // 29天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            // 普通年份28天
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        // The selection is reset even when the range did not change, so the chosen day goes back
        // to the first item on every year change.
        dayWheel.setCurrentItem(0);
    }
}
