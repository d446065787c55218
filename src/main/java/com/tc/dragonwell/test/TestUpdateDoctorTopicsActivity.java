/*
 * Sends an update-doctor-topics request with the argument 10 when created;
 * TestUpdateDoctorTopicsCallback receives the result on this untitled screen.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestUpdateDoctorTopicsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ApiService.getInstance().updateDoctorTopics("10", new TestUpdateDoctorTopicsCallback(this));
	}
}
