/*
 * Confirm button of the time picker: writes "HH:mm" into timeInput from the hour and minute wheels
 * and closes the picker dialog.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

import java.text.DecimalFormat;

class TimeConfirmListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final String[] minuteOptions;

    TimeConfirmListener(final YuyueReserveEditActivity target, final WheelView hourPicker, final String[] minuteLabels,
                        final WheelView minutePicker) {
        super();
        activity = target;
        hourWheel = hourPicker;
        minuteOptions = minuteLabels;
        minuteWheel = minutePicker;
    }

    @Override
    public void onClick(final View v) {
        // The hour wheel's index is the hour itself, padded to two digits, so index 9 gives "09".
        // The minute part is the label at the minute wheel's index, used as is, so labels must
        // already be two-digit strings to fit the "HH:mm" parse in SaveCancelActionListener.
        final DecimalFormat decimalFormatter = new DecimalFormat("00");
        activity.timeInput.setText(decimalFormatter.format(hourWheel.getCurrentItem()) + ":"
                + minuteOptions[minuteWheel.getCurrentItem()]);
        activity.pickerDialog.dismiss();
    }
}
