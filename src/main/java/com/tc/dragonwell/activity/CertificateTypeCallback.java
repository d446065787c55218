package com.tc.dragonwell.activity;

import java.util.Iterator;

import org.json.JSONException;

import com.tc.dragonwell.model.Office;
import com.tc.dragonwell.model.OfficeList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

/**
 * Loads the list of offices the activity shows as departments.
 */
class CertificateTypeCallback extends ResponseCallback
{
	final CertificateActivity activity;

	CertificateTypeCallback(CertificateActivity activity) {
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
			OfficeList localOfficeList = new OfficeList(paramString);
			// The departments list is replaced only when the status code is 0. Any other code
			// leaves the previous list in place.
			if (localOfficeList.getStatus().getCode() == 0) {
				this.activity.departments.clear();
				// An empty office list with code 0 leaves departments empty, because the list was
				// already cleared above.
				if (localOfficeList.getOffices().size() > 0) {
					Iterator localIterator = localOfficeList.getOffices().iterator();
					while (localIterator.hasNext()) {
						Office localOffice = (Office) localIterator.next();
						this.activity.departments.add(localOffice);
					}
				}
			}
		} catch (JSONException localJSONException) {
			// A parse failure is only logged, and departments stays unchanged.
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
