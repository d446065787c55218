/*
 * Parses a hospital-list reply into CertificateActivity's pendingList and appends each hospital's
 * name to the activity's hospitals list. CertificateSubmitListener later checks the typed hospital
 * name against that list to choose between creating a hospital and registering directly.
 */
package com.tc.dragonwell.activity;

import java.util.ArrayList;

import org.json.JSONException;

import com.tc.dragonwell.model.Hospital;
import com.tc.dragonwell.model.HospitalList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class CertificateListCallback extends ResponseCallback
{
	final CertificateActivity activity;

	CertificateListCallback(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("CertificateActivity", content);
		try {
			HospitalList hospitalList = new HospitalList(content);
			// pendingList is replaced as a whole on each reply, but hospitals is only appended to
			// here, so names from earlier replies stay in it.
			this.activity.pendingList.clear();
			this.activity.pendingList.addAll(hospitalList.getHospitals());
			Logger.log("CertificateActivity", this.activity.pendingList
					.toString());
			if (this.activity.pendingList.size() > 0)
				for (Hospital hospital : (ArrayList<Hospital>) this.activity.pendingList)
					this.activity.hospitals.add(hospital.getHospitalName());
		} catch (JSONException e) {
			// If the HospitalList constructor throws, this happens before the clear, so both lists
			// keep their previous contents.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("Acme", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
