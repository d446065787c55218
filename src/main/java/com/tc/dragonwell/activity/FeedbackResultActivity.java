package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.TopBar;

/**
 * Shown once feedback has been sent. Back on the top bar closes it.
 */
public class FeedbackResultActivity extends Activity {
	// 标题栏
	TopBar topBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback_result);

		this.topBar = (TopBar) this.findViewById(R.id.topBar);
		this.topBar.setTopBarClickListener(new FeedbackResultBackListener(this));
	}
}
