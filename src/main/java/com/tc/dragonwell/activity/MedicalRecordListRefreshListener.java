/*
 * Each pull-to-refresh gesture calls loadMedicalRecords; MedicalRecordListCallback.onFinish later
 * ends the list's refresh state.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.RefreshListener;

class MedicalRecordListRefreshListener implements RefreshListener {
	final MedicalRecordListActivity activity;

	MedicalRecordListRefreshListener(MedicalRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMedicalRecords();
	}
}
