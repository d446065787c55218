/*
 * Click handler that opens the treatment-type picker through the activity, the tap counterpart of
 * TreatmentPickerFocusListener, which opens it on focus.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class OpenTreatmentPickerClickListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    OpenTreatmentPickerClickListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.showTreatmentPicker();
    }
}
