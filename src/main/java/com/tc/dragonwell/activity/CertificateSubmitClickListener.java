/*
 * Opens the department picker when departments are loaded. Otherwise it shows a short toast about
 * a weak network.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.Toast;

class CertificateSubmitClickListener implements View.OnClickListener {
	final CertificateActivity activity;
	
	CertificateSubmitClickListener(CertificateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.departments.size() > 0) {
			activity.showDepartmentPicker();
		} else {
			Toast.makeText(activity.getApplicationContext(), "网络不给力哦", Toast.LENGTH_SHORT).show();
		}
	}

}
