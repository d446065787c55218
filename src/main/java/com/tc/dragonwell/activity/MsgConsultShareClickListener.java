/*
 * Handles the two platform buttons of the share popup opened by MsgConsultBroadcastReceiver.
 * Either button starts ShareActivity with the shared text, consultation id and sender heading that
 * the receiver stored, then dismisses the popup. Other view ids do nothing.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tc.dragonwell.R;

class MsgConsultShareClickListener implements View.OnClickListener {
	final MsgConsultActivity activity;

	MsgConsultShareClickListener(MsgConsultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Platform 1 (Tencent Weibo) is sent for this button and 0 (Sina Weibo) for the other;
			// ShareActivity reads it from the "bundle" extra.
			case R.id.tv_msg_consult_platform_weixin :
				// The two branches build the same bundle and differ only in the platform number,
				// so a change to the keys must be made in both.
				Intent tencentIntent = new Intent(activity.getApplicationContext(), ShareActivity.class);
				Bundle tencentBundle = new Bundle();
				tencentBundle.putString("problem", activity.shareContent);
				tencentBundle.putString("consultId", activity.shareConsultId);
				tencentBundle.putString("head", activity.shareUserNick);
				tencentBundle.putInt("platform", 1);
				tencentIntent.putExtra("bundle", tencentBundle);
				activity.startActivity(tencentIntent);
				
				// The popup dismissed here is the one the receiver created, so sharePopup must be
				// set before these buttons can be clicked.
				activity.sharePopup.dismiss();
				break;
			case R.id.tv_msg_consult_platform_sina :
				Intent sinaIntent = new Intent(activity.getApplicationContext(), ShareActivity.class);
				Bundle sinaBundle = new Bundle();
				sinaBundle.putString("problem", activity.shareContent);
				sinaBundle.putString("consultId", activity.shareConsultId);
				sinaBundle.putString("head", activity.shareUserNick);
				sinaBundle.putInt("platform", 0);
				sinaIntent.putExtra("bundle", sinaBundle);
				activity.startActivity(sinaIntent);
				
				activity.sharePopup.dismiss();
				break;
			default : break;
		}
	}

}
