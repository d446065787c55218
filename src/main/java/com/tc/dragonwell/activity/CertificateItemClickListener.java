/*
 * When a hospital suggestion is picked, fills the address and phone fields and the hospital id. It
 * does this by matching the text now in the hospital box against the activity's pending hospital
 * list.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.Hospital;

import java.util.ArrayList;

class CertificateItemClickListener implements AdapterView.OnItemClickListener {
	final CertificateActivity activity;

	CertificateItemClickListener(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String content = activity.hospitalEdit.getText().toString();

		// The tapped position is ignored: the first hospital whose name exactly equals the box
		// text wins, and no match leaves all fields unchanged.
		for (Hospital item : (ArrayList<Hospital>) activity.pendingList) {
			if (item.getHospitalName().equals(content)) {
				activity.titleEdit.setText(item.getFullAddress());
				activity.idEdit.setText(item.getPhones());
				// The id is kept as text, the form CertificateHospitalCallback passes on.
				activity.hospitalId = String.valueOf(item.getHospitalId());
				break;
			}
		}
	}

}
