/*
 * Validates a fixed code for a fixed phone number when created; TestValidateCodeCallback receives
 * the result on this untitled screen.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestValidateCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ApiService.getInstance().validateCode("13000000000", "0123", new TestValidateCodeCallback(this));
	}
	
}
