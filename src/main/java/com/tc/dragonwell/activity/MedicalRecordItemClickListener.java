/*
 * Opens MedicalRecordDetailActivity for the tapped record, passing its id as an extra.
 * activity.records is the same list that MedicalRecordListCallback hands to the adapter, so
 * positions line up apart from the header.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.MedicalRecord;

class MedicalRecordItemClickListener implements AdapterView.OnItemClickListener {
	final MedicalRecordListActivity activity;

	MedicalRecordItemClickListener(MedicalRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, MedicalRecordDetailActivity.class);
		// the list has a header row, so item positions start at 1
		intent.putExtra("medcial_record_id", ((MedicalRecord) activity.records
				.get(position - 1)).getRecordId());
		activity.startActivity(intent);
	}

}
