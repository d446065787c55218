/*
 * Confirm button of the date picker: reads the year, month and day wheels, writes a "year-MM-dd"
 * string into dateInput and closes the shared picker dialog.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

import java.text.DecimalFormat;

class DateConfirmListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    DateConfirmListener(final YuyueReserveEditActivity target, final WheelView yearPicker, final WheelView monthPicker, final WheelView dayPicker) {
        super();
        activity = target;
        yearWheel = yearPicker;
        monthWheel = monthPicker;
        dayWheel = dayPicker;
    }

    @Override
    public void onClick(final View v) {
        // Wheel items are zero-based while months and days start at 1, hence the +1, and "00" pads
        // to two digits: month index 8 and day index 4 give "09" and "05". The year is minYear
        // plus the year wheel's index.
        final DecimalFormat decimalFormatter = new DecimalFormat("00");
        activity.dateInput.setText(((yearWheel.getCurrentItem()
                + YuyueReserveEditActivity.minYear) + "-"
                + decimalFormatter.format((monthWheel.getCurrentItem() + 1)) + "-"
                + decimalFormatter.format((dayWheel.getCurrentItem() + 1))));
        activity.pickerDialog.dismiss();
    }
}
