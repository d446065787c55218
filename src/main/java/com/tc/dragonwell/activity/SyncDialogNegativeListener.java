/*
 * Closes a showing popup and makes it unfocusable, records 2 under YUE_SYN_DIALOG in the
 * YUYUE_SET_TOGGLE preferences, then calls startSync. The positive listener stores 1 instead and
 * leaves focusability unchanged.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.prefs.PreferenceHelper;

class SyncDialogNegativeListener implements View.OnClickListener {
    final MainEyarActivity activity;

    SyncDialogNegativeListener(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
            activity.popup.setFocusable(false);
        }
        PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext())
                .putInt("YUE_SYN_DIALOG", 2);
        activity.startSync();
    }
}
