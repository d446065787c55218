/*
 * Reacts to the booking dialog's two actions. Confirm opens the edit screen for the same
 * appointment; cancel just closes. Either way the dialog is dismissed and the detail activity
 * finishes.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;

import com.tc.dragonwell.custom.DialogActionListener;

class AppointmentEditDialogListener implements DialogActionListener {
	final AppointmentPreBookDetailActivity activity;

	AppointmentEditDialogListener(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.bookingAdapter.dismiss();
		Intent it = new Intent(activity, YuyueReserveEditActivity.class);
		it.putExtra("appointment_obj", activity.appointment);
		// The appointment goes under the appointment_obj extra, and a custom action string tags
		// the intent.
		it.setAction("com.tc.dragonwell.activity.Appointment_DETAIL_TO_EDIT");
		activity.startActivity(it);
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.bookingAdapter.dismiss();
		activity.finish();
	}
}
