/*
 * Dialog action listener for AnnouceActivity: its back action finishes the activity, and its
 * primary action does nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class AnnouceFinishListener implements DialogActionListener {

    private final AnnouceActivity activity;

    AnnouceFinishListener(AnnouceActivity activity) {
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
