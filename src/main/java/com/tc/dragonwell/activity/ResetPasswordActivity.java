/*
 * Lets a user set a new password without entering the old one. The submit button and top bar are
 * handled by listener objects built with this activity. resetPassword finds the local account by
 * the phone number saved under "phone" in the application storage and writes the new password to
 * it. A cancelable progress dialog is created for id 3.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于重置密码的界面
 */
public class ResetPasswordActivity extends Activity {

	private TopBar topBar;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private Button submitButton;
	// loading dialog
	ProgressDialog loadingDialog;

	/**
	 * Created with this activity at field initialization, so it exists before onCreate runs.
	 */
	ResponseCallback requestListener = new ResetPasswordResponseHandler(this);

	/**
	 * 初始化页面元素，包括标题栏和内容区域
	 */
	public void initViews() {
		topBar = (TopBar) findViewById(R.id.resetpassword_top_bar);
		newPasswordInput = (EditText) findViewById(R.id.resetpassword_text1);
		confirmPasswordInput = (EditText) findViewById(R.id.resetpassword_text2);
		submitButton = (Button) findViewById(R.id.resetpassword_confirm_btn);
		topBar.setTopBarClickListener(new ResetPasswordDialogListener(this));
		submitButton.setOnClickListener(new ResetPasswordClickListener(this));
	}

	/**
	 * 重置登录密码
	 */
	public void resetPassword() {
		DoctorInfoDao accountManager = DoctorInfoDao.getInstance(this);
		// An empty string is used when no phone is saved; when no account matches, the lookup
		// gives null and no password is written.
		String account = accountManager.getAccountByMobile(DragonWellApplication.storage.getString("phone", ""));
		if (account != null) {
			// Only the first password field is saved; confirmPasswordInput is not read in this
			// method.
			accountManager.updatePassword(account, newPasswordInput.getText().toString());
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_password);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 3:
			// Keeps a reference in loadingDialog besides returning it.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(this.getResources().getString(R.string.loader_text)); // 取值更新loader中的文字信息
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			dialog = loadingDialog;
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
