/*
 * Resets a password with a fixed phone number, password and code when created; ResetTelCallback
 * shows the parsed response.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestResetPwdByTelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ApiService.getInstance().resetPwd("13000000000", "<password>", "0123", new ResetTelCallback(this));
	}
}
