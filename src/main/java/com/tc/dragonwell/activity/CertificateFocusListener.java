package com.tc.dragonwell.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * When the area field gains focus, hides the keyboard and opens the picker instead of allowing
 * typing.
 */
class CertificateFocusListener implements View.OnFocusChangeListener {
	final CertificateActivity activity;

	CertificateFocusListener(CertificateActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		if (hasFocus) {
			imm.hideSoftInputFromWindow(activity.areaEdit.getWindowToken(), 2);
			activity.showAreaPicker();
		}

	}

}
