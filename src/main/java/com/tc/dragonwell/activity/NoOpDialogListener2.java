package com.tc.dragonwell.activity;

import android.content.DialogInterface;

/**
 * Button handler that leaves the dialog to close with no other effect.
 */
class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    final YuyueReserveEditActivity activity;

    NoOpDialogListener2(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
