/*
 * Wraps the activity's checkSyncDialog in a Runnable, so the check can be posted or delayed.
 */
package com.tc.dragonwell.activity;

class RefreshRunnable implements Runnable {
    final MainEyarActivity activity;

    RefreshRunnable(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        activity.checkSyncDialog();
    }
}
