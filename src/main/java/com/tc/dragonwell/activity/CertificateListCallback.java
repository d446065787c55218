package com.tc.dragonwell.activity;

import java.util.ArrayList;

import org.json.JSONException;

import com.tc.dragonwell.model.Hospital;
import com.tc.dragonwell.model.HospitalList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

/**
 * Fills the activity's pending hospital list and its list of hospital names from the server
 * response.
 */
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
	public void onSuccess(String paramString) {
		Logger.log("CertificateActivity", paramString);
		try {
			HospitalList localHospitalList = new HospitalList(paramString);
			// The list is cleared before refilling, so each response replaces the old entries. The
			// hospitals names list is only appended to, so repeated responses can repeat names.
			this.activity.pendingList.clear();
			this.activity.pendingList.addAll(localHospitalList.getHospitals());
			Logger.log("CertificateActivity", this.activity.pendingList
					.toString());
			// An empty response leaves the pending list empty and adds no names.
			if (this.activity.pendingList.size() > 0)
				for (Hospital localHospital : (ArrayList<Hospital>) this.activity.pendingList)
					this.activity.hospitals.add(localHospital.getHospitalName());
		} catch (JSONException localJSONException) {
			// A malformed response is only logged, and the lists keep whatever state they reached.
			localJSONException.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		Logger.log("Acme", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
