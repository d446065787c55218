/*
 * Decides what leaving the appointment edit screen does once the user answers the exit dialog.
 * onCancel releases the record adapter and closes the screen without saving. onConfirm copies the
 * trimmed form fields and the current doctor's ids into activity fields, which later steps such as
 * submitReserve and AppointmentSaveCallback read. When the required fields are all filled it
 * submits the reservation; otherwise it saves a draft and finishes.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.prefs.PreferenceHelper;

class ConfirmExitListener implements DialogActionListener {

	ConfirmExitListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onCancel() {
		activity.recordAdapter.release();
		activity.finish();

	}

	@Override
	public void onConfirm() {
		activity.recordAdapter.release();
		activity.dateText = activity.dateEdit.getText().toString().trim();
		activity.timeText = activity.timeEdit.getText().toString().trim();
		activity.durationText = activity.durationEdit.getText().toString()
				.trim();
		activity.patientNameText = activity.customerNameEdit.getText().toString()
				.trim();
		activity.contactPhone = activity.contactEdit.getText().toString().trim();
		activity.triageTypeText = activity.treatmentTypeEdit.getText().toString()
				.trim();
		activity.remarkText = activity.draftTextView.getText().toString()
				.trim();
		activity.dataService = activity.dataManager.getCurrentDoctor();
		activity.docId = activity.dataService.getDocId();
		activity.doctorId = activity.dataService.getDocId();
		activity.docCode = activity.dataService.getDocCode();

		// Date, time, duration and patient name are required; contact, treatment type and remark
		// may be empty.
		if ((activity.dateText.length() > 0)
				&& (activity.timeText.length() > 0)
				&& (activity.durationText.length() > 0)
				&& (activity.patientNameText.length() > 0)) {
			// If yuyue_syn is true the reservation is submitted straight away. Otherwise a
			// YUE_SYN_DIALOG value of 1 submits without asking, and any other value (such as 0 or
			// 2) shows the sync prompt.
			final boolean synStatus = PreferenceHelper.getInstance(
					"YUYUE_SET_TOGGLE", activity.getApplicationContext())
					.getBoolean("yuyue_syn", false);
			final int synDialogFlag = PreferenceHelper.getInstance(
					"YUYUE_SET_TOGGLE", activity.getApplicationContext())
					.getInt("YUE_SYN_DIALOG");
			if (!synStatus) {
				switch (synDialogFlag) {
				case 1:
					activity.submitReserve();
					break;
				default:
					activity.showActionPopup(activity, activity
							.findViewById(R.id.yuyue_draft_edit_layout));
					break;
				}
			} else {
				activity.submitReserve();
			}
		} else {
			// For example, a form with an empty time field is kept as a draft instead of being
			// submitted.
			activity.saveDraft();
			activity.finish();
		}

	}
}
