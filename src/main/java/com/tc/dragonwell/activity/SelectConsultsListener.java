/*
 * Closes the message-type popup and sets type 1, the number that selects consults in the
 * currentTab switches of the message listeners.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class SelectConsultsListener implements View.OnClickListener {
    final MainMessageActivity activity;

    SelectConsultsListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.setMessageType(1);
    }
}
