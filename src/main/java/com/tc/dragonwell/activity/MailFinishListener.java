/*
 * Dialog listener for MailActivity: its back action finishes the activity, and its primary action
 * does nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class MailFinishListener implements DialogActionListener {
    private final MailActivity activity;

    MailFinishListener(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
