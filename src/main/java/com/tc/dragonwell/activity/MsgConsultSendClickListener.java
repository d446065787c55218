/*
 * Send button handler that hands the whole click to MsgConsultActivity.submit, whichever view was
 * clicked.
 */
package com.tc.dragonwell.activity;

import android.view.View;

/**
 * 消息中心-提问界面
 */
class MsgConsultSendClickListener implements View.OnClickListener {
	final MsgConsultActivity activity;

	MsgConsultSendClickListener(MsgConsultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.submit();
	}

}
