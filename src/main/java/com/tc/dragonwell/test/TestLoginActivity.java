/*
 * Logs in with fixed credentials when created; LoginCallback keeps the session cookie and shows
 * the parsed user info.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestLoginActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				
		ApiService.getInstance().login("user01", "<password>", "0", new LoginCallback(this));
	}
}
