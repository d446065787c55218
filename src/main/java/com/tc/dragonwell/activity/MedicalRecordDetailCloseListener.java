/*
 * Dialog listener for MedicalRecordDetailActivity: cancelling finishes the activity, while
 * confirming is an empty handler and leaves it open.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class MedicalRecordDetailCloseListener implements DialogActionListener {
	final MedicalRecordDetailActivity activity;

	MedicalRecordDetailCloseListener(MedicalRecordDetailActivity activity) {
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
