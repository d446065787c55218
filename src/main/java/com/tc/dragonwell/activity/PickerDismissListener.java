/*
 * Closes the shared pickerDialog on click, the same action as DialogCancelListener, leaving every
 * input field unchanged.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class PickerDismissListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    PickerDismissListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.pickerDialog.dismiss();
    }
}
