package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Closes the shared picker dialog without changing any field.
 */
class DialogDismissListenerB implements View.OnClickListener {

    final YuyueReserveEditActivity activity;

    DialogDismissListenerB(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final View v) {
        activity.pickerDialog.dismiss();
    }
}
