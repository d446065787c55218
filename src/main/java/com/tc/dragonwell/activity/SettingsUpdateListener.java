/*
 * Reacts to an update check for MainSettingsActivity by showing updateTip when an update exists;
 * every other status leaves the tip as it was, so it is never hidden here.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本检测更新
 */
class SettingsUpdateListener implements UmengUpdateListener {
	final MainSettingsActivity activity;

	SettingsUpdateListener(MainSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			activity.updateTip.setVisibility(View.VISIBLE);
			break;
		case 1: // has no update
		case 3: // time out
		default:
			break;
		}
	}

}
