// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent (SDK not available here).
// update() answers "no update" (status 1) on the main looper, unless a test has set a response with
// setTestResponse, then it answers "has update" (status 0) with that response.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static boolean autoPopup = true;
	private static UpdateResponse testResponse;

	/** For tests only: the update the next checks report (null: no update). */
	public static void setTestResponse(UpdateResponse response) {
		testResponse = response;
	}

	public static void update(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UpdateResponse response = testResponse;
				if (response != null && autoPopup) {
					showUpdateDialog(context, response);
				}
				if (listener != null) {
					listener.onUpdateReturned(response != null ? 0 : 1, response);
				}
			}
		});
	}

	public static void setUpdateAutoPopup(boolean auto) {
		autoPopup = auto;
	}

	/**
	 * Ignored in this stub; in Umeng, true limits update checks to wifi.
	 */
	public static void setUpdateOnlyWifi(boolean wifiOnly) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(response.version)
				.setPositiveButton("确定", null).show();
	}
}
