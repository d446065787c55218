/*
 * Validates the three password fields when the change button is clicked and, only if every check
 * passes, asks ApiService to change the password with the activity's request listener.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.util.InputValidator;

class PasswordModifyClickListener implements View.OnClickListener {
	final PasswordModifyActivity activity;

	PasswordModifyClickListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String oldPwd = activity.oldPasswordInput.getText()
				.toString();
		String newPwd = activity.newPasswordInput.getText()
				.toString();
		String newPwd2 = activity.confirmPasswordInput
				.getText().toString();

		// Checks run in order, and the first failure shows its toast and stops: empty fields, the
		// old password against savedPassword, the format of the new one, then a match.
		if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(activity, "请输入旧密码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(activity, "请输入新密码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(newPwd2)) {
			Toast.makeText(activity, "请再次输入新密码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!oldPwd
				.equals(activity.savedPassword)) {
			Toast.makeText(activity, "旧密码不正确",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!InputValidator.isValidPassword(newPwd)) {
			Toast.makeText(activity,
					R.string.hint_password_format_wrong,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, a new password that passes the format check but differs from the
		// confirmation gets "两次密码不一致" and no request is sent.
		if (!newPwd
				.equals(newPwd2)) {
			Toast.makeText(activity, "两次密码不一致",
					Toast.LENGTH_SHORT).show();
			return;
		}
		ApiService.getInstance().changePwd(oldPwd, newPwd,
				activity.requestListener);
	}

}
