/*
 * Turns share outcomes posted as messages into toasts, reading the outcome from arg1. A value of 1
 * shows success and closes the activity, 2 shows failure and 3 shows cancelled. Any other value is
 * ignored.
 */
package com.tc.dragonwell.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {

	final  ShareActivity activity;

    ShareResultHandler(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {

		case 1:
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		case 2:
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			break;

		case 3:
			Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
