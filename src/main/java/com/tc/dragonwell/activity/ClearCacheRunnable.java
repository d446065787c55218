/*
 * Deletes the cache and data directories and reports the result through the activity's
 * clearCacheHandler instead of touching the UI itself.
 */
package com.tc.dragonwell.activity;

import java.io.File;

import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.util.DataPath;
import com.tc.dragonwell.util.FileUtil;

class ClearCacheRunnable implements Runnable {
    final MainSettingsActivity activity;

    ClearCacheRunnable(MainSettingsActivity main) {
        this.activity = main;
    }

    @Override
    public void run() {
        try {
            // If this deletion throws, the data directory is left in place and code 1 is sent.
            FileUtil.deleteRecursively(new File(Constants.cacheDir));
            FileUtil.deleteRecursively(new File(DataPath.dataDir));
            activity.clearCacheHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            activity.clearCacheHandler.sendEmptyMessage(1);
        }
    }
}
