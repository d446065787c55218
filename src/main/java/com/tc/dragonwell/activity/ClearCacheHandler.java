/*
 * Shows the outcome of a cache clear sent by ClearCacheRunnable: message code 0 shows the success
 * string and 1 the failure string, while any other code shows nothing.
 */
package com.tc.dragonwell.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tc.dragonwell.R;

class ClearCacheHandler extends Handler {
    final MainSettingsActivity activity;

    ClearCacheHandler(MainSettingsActivity main) {
        this.activity = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.clear_cache_success), Toast.LENGTH_SHORT)
                    .show();
        } else if (msg.what == 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.clear_cache_failure), Toast.LENGTH_SHORT)
                    .show();
        }
    }
};
