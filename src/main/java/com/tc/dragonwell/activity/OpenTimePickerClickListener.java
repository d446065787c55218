/*
 * Click handler that opens the time picker through the activity, the tap counterpart of
 * TimePickerFocusListener, which opens it on focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class OpenTimePickerClickListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    OpenTimePickerClickListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.showTimePicker();
    }
}
