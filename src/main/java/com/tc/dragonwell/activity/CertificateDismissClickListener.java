/*
 * Closes the activity's current picker dialog without changing any field.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class CertificateDismissClickListener implements View.OnClickListener {
	final CertificateActivity activity;
	
	CertificateDismissClickListener(CertificateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pickerDialog.dismiss();

	}

}
