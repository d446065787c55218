package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Opens the duration picker when the duration field is tapped.
 */
class OpenThirdPickerClickListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    OpenThirdPickerClickListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.showDurationPicker();
    }
}
