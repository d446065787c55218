/*
 * When the area field gains focus, hides the soft keyboard and opens the area picker. Losing focus
 * does nothing.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CertificateFocusListener implements View.OnFocusChangeListener {
	final CertificateActivity activity;

	CertificateFocusListener(CertificateActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
			imm.hideSoftInputFromWindow(activity.areaEdit.getWindowToken(), 2);
			activity.showAreaPicker();
		}

	}

}
