/*
 * Handles the popup's confirm tap. It closes the popup if it is showing, then stores yuyue_syn as
 * true and resets YUE_SYN_DIALOG to 0 in the YUYUE_SET_TOGGLE preferences. Last, it starts the
 * customer sync walk with syncSelectedCustomer, but only when pendingCustomers is not empty.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.prefs.PreferenceHelper;

class SyncConfirmClickListener implements View.OnClickListener {
    final MainEyarActivity activity;

    SyncConfirmClickListener(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
        }
        PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext()).putBoolean("yuyue_syn", true);
        PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext()).putInt("YUE_SYN_DIALOG", 0);
        if (activity.pendingCustomers.size() != 0) {
            activity.syncSelectedCustomer();
        }
    }
}
