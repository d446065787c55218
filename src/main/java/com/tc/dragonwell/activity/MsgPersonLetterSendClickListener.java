/*
 * Send button handler that hands the whole click to MsgPersonLetterActivity.submit, whichever view
 * was clicked.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class MsgPersonLetterSendClickListener implements View.OnClickListener {
	final MsgPersonLetterActivity activity;

	MsgPersonLetterSendClickListener(MsgPersonLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}

}
