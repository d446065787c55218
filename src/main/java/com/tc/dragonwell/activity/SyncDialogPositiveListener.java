/*
 * Closes the popup if it is showing, records 1 under YUE_SYN_DIALOG in the YUYUE_SET_TOGGLE
 * preferences and calls startSync; the negative listener stores 2 instead.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.prefs.PreferenceHelper;

class SyncDialogPositiveListener implements View.OnClickListener {
    final MainEyarActivity activity;

    SyncDialogPositiveListener(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
        }
        PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext())
                .putInt("YUE_SYN_DIALOG", 1);
        activity.startSync();
    }
}
