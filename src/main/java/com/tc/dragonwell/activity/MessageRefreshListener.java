/*
 * Reloads the list of the current message tab on refresh and always passes true, whereas the
 * footer taps in MessageItemClickListener call the same loaders with false.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.RefreshListener;

/**
 * Maps currentTab 0, 1 and 2 to their loaders; other values do nothing.
 */
class MessageRefreshListener implements RefreshListener {
    final MainMessageActivity activity;

    MessageRefreshListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onRefresh() {
        switch (activity.currentTab) {
            case 0:
                activity.loadNewConsults(true);
                break;
            case 1:
                activity.loadConsults(true);
                break;
            case 2:
                activity.loadPersonLetters(true);
                break;
        }
    }
}
