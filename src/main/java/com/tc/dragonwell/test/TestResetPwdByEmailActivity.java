/*
 * Requests a password reset for a fixed email address when created; ResetEmailCallback shows the
 * parsed response on this untitled screen.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestResetPwdByEmailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ApiService.getInstance().resetPwdByEmail("tester@mail.example", new ResetEmailCallback(this));
	}
	
}
