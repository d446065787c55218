/*
 * Each click calls showDatePicker on the YuyueReserveEditActivity passed to the constructor; the
 * clicked view is not used.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class OpenDatePickerClickListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    OpenDatePickerClickListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.showDatePicker();
    }
}
