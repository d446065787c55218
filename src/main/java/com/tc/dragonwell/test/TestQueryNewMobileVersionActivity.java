/*
 * Asks for the newest mobile version when created; NewVersionCallback shows the raw response once
 * it parses.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestQueryNewMobileVersionActivity extends Activity {
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ApiService.getInstance().queryNewMobileVersion(new NewVersionCallback(this));
	}
}
