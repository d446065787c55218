package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tc.dragonwell.R;

/**
 * Sends the shared consultation to ShareActivity; the two buttons differ only in the platform
 * value.
 */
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
				Intent weixinWeiyiIntent = new Intent(activity.getApplicationContext(), ShareActivity.class);
				Bundle wbundle1 = new Bundle();
				wbundle1.putString("problem", activity.shareContent);
				wbundle1.putString("consultId", activity.shareConsultId);
				wbundle1.putString("head", activity.shareUserNick);
				wbundle1.putInt("platform", 1);
				weixinWeiyiIntent.putExtra("bundle", wbundle1);
				activity.startActivity(weixinWeiyiIntent);
				
				// Dismisses after starting the share, so the popup is gone when the user returns.
				activity.sharePopup.dismiss();
				break;
			case R.id.tv_msg_consult_platform_sina :
				Intent sinaWeiyiIntent = new Intent(activity.getApplicationContext(), ShareActivity.class);
				Bundle sbundle1 = new Bundle();
				sbundle1.putString("problem", activity.shareContent);
				sbundle1.putString("consultId", activity.shareConsultId);
				sbundle1.putString("head", activity.shareUserNick);
				sbundle1.putInt("platform", 0);
				sinaWeiyiIntent.putExtra("bundle", sbundle1);
				activity.startActivity(sinaWeiyiIntent);
				
				activity.sharePopup.dismiss();
				break;
			default : break;
		}
	}

}
