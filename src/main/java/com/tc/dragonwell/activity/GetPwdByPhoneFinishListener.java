/*
 * Dialog listener for GetPwdByPhoneActivity: its back action finishes the activity, and its
 * primary action does nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class GetPwdByPhoneFinishListener implements DialogActionListener {
    private final GetPwdByPhoneActivity activity;

    GetPwdByPhoneFinishListener(GetPwdByPhoneActivity activity) {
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
