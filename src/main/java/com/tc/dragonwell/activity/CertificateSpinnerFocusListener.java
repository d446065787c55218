/*
 * When the department field gains focus and departments are loaded, hides the keyboard and opens
 * the department picker. If no departments are loaded, gaining focus does nothing.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CertificateSpinnerFocusListener implements View.OnFocusChangeListener {
	final CertificateActivity activity;

	CertificateSpinnerFocusListener(CertificateActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			if (activity.departments.size() > 0) {
				imm.hideSoftInputFromWindow(activity.departmentEdit.getWindowToken(), 2);
				activity.showDepartmentPicker();
			}
		}
	}

}
