package com.tc.dragonwell.activity;

import android.view.View;

/**
 * The button reloads the messages of the current type.
 */
class RefreshMessageClickListener implements View.OnClickListener {
    final MainMessageActivity activity;

    RefreshMessageClickListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.refreshMessages();
    }
}
