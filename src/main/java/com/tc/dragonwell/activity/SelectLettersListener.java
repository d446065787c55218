/*
 * Closes the message-type popup and sets type 2, the number that selects letters in the currentTab
 * switches of the message listeners.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class SelectLettersListener implements View.OnClickListener {
    final MainMessageActivity activity;

    SelectLettersListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.setMessageType(2);
    }
}
