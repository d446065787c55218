/*
 * A click on this view opens the area picker again and has no other effect.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class CertificateRefreshClickListener implements View.OnClickListener {
	final CertificateActivity activity;
	
	CertificateRefreshClickListener(CertificateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showAreaPicker();
	}
	
}
