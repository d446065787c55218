/*
 * When the dialog button is pressed, shows the remark area filled with the given text, clears the
 * note input and passes the text to the activity's saveRemark.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;
import android.view.View;

class AppointmentConfirmListener implements android.content.DialogInterface.OnClickListener {
	final AppointmentPreBookDetailActivity activity;
	private final String text;

	AppointmentConfirmListener(AppointmentPreBookDetailActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.remarkLayout.setVisibility(View.VISIBLE);
		activity.noteInput.setText("");
		activity.remarkText.setText(text);
		// The remark time copies whatever the activity's date view currently displays, not the
		// clock.
		activity.remarkTimeText.setText(activity.dateText.getText().toString());
		activity.saveRemark(text);
	}
}
