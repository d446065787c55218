/*
 * Reacts to the "BROADCAST_FLAG" action inside MsgConsultActivity by hiding the keyboard, copying
 * the message to share from the intent extras into the activity's share fields, and opening the
 * share popup at the bottom of the main layout. MsgConsultShareClickListener later reads those
 * fields when a platform is picked. Any other action is ignored.
 */
package com.tc.dragonwell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.CustomDialog;

/**
 * 消息中心-图文咨询
 */
class MsgConsultBroadcastReceiver extends BroadcastReceiver {
	final MsgConsultActivity activity;

	MsgConsultBroadcastReceiver(MsgConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("BROADCAST_FLAG")) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (imm.isActive()) {
		      imm.hideSoftInputFromWindow(activity.contentInput.getWindowToken(), 0);
		    }
			activity.shareContent = intent.getStringExtra("BROADCAST_CONTENT");
			activity.shareConsultId = intent.getStringExtra("BROADCAST_CONSULTID");
			activity.shareUserId = intent.getIntExtra("BROADCAST_USERID", 0);
			// A user type of 0, which is also the default when the extra is missing, shows the
			// sender as "我"; any other type uses the nickname extra.
			if (intent.getIntExtra("BROADCAST_USERTYPE", 0) == 0) {
				activity.shareUserNick = "我";
			} else {
				activity.shareUserNick = intent.getStringExtra("BROADCAST_USERNICK");
			}
			activity.sharePopup = new CustomDialog(activity, activity.shareClickListener);
			activity.sharePopup.showAtLocation((View) activity.findViewById(R.id.rl_msg_consult_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
