/*
 * Loads the department list for CertificateActivity. On status code 0 it empties departments and
 * refills it in server order from the parsed OfficeList. WheelPickClickListener later indexes that
 * list by wheel position.
 */
package com.tc.dragonwell.activity;

import java.util.Iterator;

import org.json.JSONException;

import com.tc.dragonwell.model.Office;
import com.tc.dragonwell.model.OfficeList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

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
	public void onSuccess(String content) {
		Logger.log("CertificateActivity", content);
		try {
			OfficeList officeList = new OfficeList(content);
			if (officeList.getStatus().getCode() == 0) {
				// The list is cleared only on code 0, so a nonzero or unparsable reply keeps the
				// previous departments.
				this.activity.departments.clear();
				if (officeList.getOffices().size() > 0) {
					Iterator it = officeList.getOffices().iterator();
					while (it.hasNext()) {
						Office office = (Office) it.next();
						this.activity.departments.add(office);
					}
				}
			}
		} catch (JSONException e) {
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
