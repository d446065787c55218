/*
 * Forwards each onRefresh to the activity's checkSyncDialog rather than starting a sync directly.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.OnSyncListener;

class MainEyarRefreshListener implements OnSyncListener {
    final MainEyarActivity activity;

    MainEyarRefreshListener(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onRefresh() {
        activity.checkSyncDialog();
    }
}
