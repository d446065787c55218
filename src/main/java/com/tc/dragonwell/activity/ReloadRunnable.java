/*
 * Wraps the activity's showFirstTimeDialog in a Runnable, so showing it can be posted or delayed.
 */
package com.tc.dragonwell.activity;

class ReloadRunnable implements Runnable {
    final MainEyarActivity activity;

    ReloadRunnable(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        activity.showFirstTimeDialog();
    }
}
