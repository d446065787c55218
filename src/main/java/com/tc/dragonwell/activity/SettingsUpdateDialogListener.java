/*
 * Reports the outcome of an update check for MainSettingsActivity. An available update opens the
 * library's update dialog, no update shows a toast, and any other status, such as a timeout, is
 * silent.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本检测更新
 */
class SettingsUpdateDialogListener implements UmengUpdateListener {
	final MainSettingsActivity activity;

	SettingsUpdateDialogListener(MainSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
		default:
			break;
		}
	}

}
