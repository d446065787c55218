/*
 * Sends a find-password request for a fixed phone number when created, and leaves the screen
 * untitled and empty until FindPasswordByTelCallback shows the result.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestFindPasswordByTelActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				
		ApiService.getInstance().findPasswordByTel("13000000000",
		        new FindPasswordByTelCallback(this));
	}
}
