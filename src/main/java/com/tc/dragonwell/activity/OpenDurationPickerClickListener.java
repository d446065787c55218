/*
 * Click handler that opens the duration picker through the activity; it is the tap counterpart of
 * DurationPickerFocusListener, which opens it on focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class OpenDurationPickerClickListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    OpenDurationPickerClickListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.showDurationPicker();
    }
}
