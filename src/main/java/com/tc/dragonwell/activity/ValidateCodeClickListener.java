/*
 * Handles the submit button of ValidateCodeActivity. An empty code field gets the
 * input_validatecode toast; otherwise the stored mobile and the entered code go to
 * ApiService.validateCode with the activity's validateCallback.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;

class ValidateCodeClickListener implements View.OnClickListener {
	final ValidateCodeActivity activity;
	/**
	 * Fixed when the listener is built; every click sends this same number.
	 */
	private final String mobile;

	ValidateCodeClickListener(ValidateCodeActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty checks only the length, so a code made of spaces passes on to the
		// server.
		if (TextUtils.isEmpty(this.activity.codeInput.getText()
				.toString())) {
			Toast.makeText(this.activity, R.string.input_validatecode, Toast.LENGTH_SHORT).show();
			return;
		}
		ApiService.getInstance().validateCode(
				this.mobile, this.activity.codeInput.getText()
						.toString(), this.activity.validateCallback);
	}
}
