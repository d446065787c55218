/*
 * Shows the phone number saved under "phone" and wires the screen for entering a verification
 * code. The submit button gets a click listener holding that number, and the top bar gets a dialog
 * listener; both receive this activity. onCreateDialog builds a cancelable loading dialog for id
 * 3. validateCallback is created with the activity and is held for server replies.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.umeng.analytics.MobclickAgent;

public class ValidateCodeActivity extends Activity {

	private TopBar topBar;
	private TextView phoneHint;
	EditText codeInput;
	private Button submitButton;
	ProgressDialog progressDialog;

	public void initViews() {
		topBar = (TopBar) findViewById(R.id.smsTopBar);

		phoneHint = (TextView) findViewById(R.id.phoneHint);
		codeInput = (EditText) findViewById(R.id.codeInput);
		submitButton = (Button) findViewById(R.id.submitButton);

		// Defaults to "", in which case the hint shows only its label.
		final String phone = DragonWellApplication.storage.getString("phone", "");
		phoneHint.setText("你的手机号：" + phone);

		topBar.setTopBarClickListener(new ValidateCodeDialogListener(this));

		submitButton.setOnClickListener(
				new ValidateCodeClickListener(this, phone)
		);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.yuyue_sms_layout);
		initViews();
	}

	ResponseCallback validateCallback = new ValidateCodeCallback(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
			// Only id 3 is handled. Other ids fall to Activity's default, which returns null.
			case 3:
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.loading));
				progressDialog.setCancelable(true);
				progressDialog.show();
				dialog = progressDialog;
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);		
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);		
	}
}
