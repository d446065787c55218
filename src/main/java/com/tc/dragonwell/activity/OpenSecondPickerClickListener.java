package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Opens the time picker when the time field is tapped.
 */
class OpenSecondPickerClickListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    OpenSecondPickerClickListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.showTimePicker();
    }
}
