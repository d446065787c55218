/*
 * Dialog listener for GetPwdByMailActivity: its back action finishes the activity, and its primary
 * action does nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class GetPwdByMailFinishListener implements DialogActionListener {

    private final GetPwdByMailActivity activity;

    GetPwdByMailFinishListener(GetPwdByMailActivity activity) {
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
