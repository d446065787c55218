/*
 * Closes the message-type popup and sets type 0, the number that selects new consults in the
 * currentTab switches of the message listeners.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class SelectNewConsultsListener implements View.OnClickListener {
    final MainMessageActivity activity;

    SelectNewConsultsListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.setMessageType(0);
    }
}
