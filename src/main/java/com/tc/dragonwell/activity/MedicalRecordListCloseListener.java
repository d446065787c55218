/*
 * Dialog listener for MedicalRecordListActivity: cancelling finishes the activity, while
 * confirming is an empty handler and leaves it open.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class MedicalRecordListCloseListener implements DialogActionListener {
	final MedicalRecordListActivity activity;

	MedicalRecordListCloseListener(MedicalRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {
		activity.finish();
	}

}
