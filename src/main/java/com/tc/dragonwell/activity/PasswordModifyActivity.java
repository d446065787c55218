/*
 * Shows a form for changing the signed-in doctor's password. When views are built it reads the
 * default doctor from the local doctor store and keeps that doctor's stored password in
 * savedPassword. The submit button and top bar are wired to listener objects that are built with
 * this activity. submitPasswordChange writes the new password back to the store, and a cancelable
 * progress dialog is built on request under id 3.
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
import com.tc.dragonwell.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于填写修改密码的界面,需要输入原有密码
 */
public class PasswordModifyActivity extends Activity {

	private TopBar topBar;
	private Button submitButton;
	/**
	 * Fields without an access modifier are visible to other classes in this package, including
	 * the listener and callback objects constructed with this activity.
	 */
	DoctorInfoDao accountManager;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	// 用于保存当前用户已保存的密码
	String savedPassword = "";
	// 用于保存当前登录的医生用户
	UserInfo user;

	ResponseCallback requestListener = new PasswordModifyCallback(this);

	/**
	 * 初始化显示界面，包括标题栏和内容区域
	 */
	private void initViews() {

		// 初始化帐号管理器
		accountManager = DoctorInfoDao.getInstance(this);
		user = accountManager.getDefaultDoctor();
		// savedPassword keeps its empty initial value when no default doctor is stored.
		if (user != null) {
			savedPassword = user.getPassword();
		}

		oldPasswordInput = (EditText) findViewById(R.id.oriPwdInput);
		newPasswordInput = (EditText) findViewById(R.id.newPwdInput);
		confirmPasswordInput = (EditText) findViewById(R.id.reNewPwdInput);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new PasswordModifyClickListener(this));
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setTopBarClickListener(new PasswordModifyCloseListener(this));
	}

	/**
	 * 修改用户密码
	 */
	final void submitPasswordChange() {
		// Requires that initViews found a default doctor, since user is used here without a null
		// check; a null account skips the update and nothing is stored.
		String account = user.getAccount();
		if (account != null) {
			accountManager.updatePassword(account, newPasswordInput.getText().toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_password_modify);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 3:
			ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage(this.getResources().getString(R.string.loader_text)); // 取值更新loader中的文字信息
			progress.setCancelable(true);
			progress.show();
			dialog = progress;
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
