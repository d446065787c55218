/*
 * Negative button for the tag dialog. The handler is empty, so pressing it changes no field and
 * the existing tag text stays as it was.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

class TagReplaceCancelListener implements DialogInterface.OnClickListener {

    final YuyueReserveEditActivity activity;

    TagReplaceCancelListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
