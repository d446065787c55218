/*
 * Queries doctor topics with an empty argument when created; DoctorTopicsCallback later shows the
 * parsed list on this untitled screen.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestQueryDoctorTopicsActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ApiService.getInstance().queryDoctorTopics("", new DoctorTopicsCallback(this));
	}
}
