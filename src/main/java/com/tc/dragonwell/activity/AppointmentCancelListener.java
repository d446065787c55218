/*
 * Dialog click listener that holds the appointment detail activity but takes no action when a
 * button is pressed.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

class AppointmentCancelListener implements android.content.DialogInterface.OnClickListener {
	final AppointmentPreBookDetailActivity activity;

	AppointmentCancelListener(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
