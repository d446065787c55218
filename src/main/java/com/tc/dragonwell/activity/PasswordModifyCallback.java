/*
 * Tracks the password-change request sent by PasswordModifyClickListener. A progress dialog with
 * id 3 is shown on start and removed on finish. A success opens MainSettingsActivity and closes
 * this screen, a non-zero status or a failed request shows a failure toast, and malformed data is
 * only printed.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.CommonResponse;

import org.json.JSONException;

/**
 * 修改密码
 */
class PasswordModifyCallback extends ResponseCallback {
	final PasswordModifyActivity activity;

	PasswordModifyCallback(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showDialog(3);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			CommonResponse resp = new CommonResponse(content);
			if (resp.getStatus().getCode() == 0) {
				Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT)
						.show();

				Intent intent = new Intent(activity,
						MainSettingsActivity.class);
				activity.startActivity(intent);
				// submitPasswordChange runs after the settings screen is started and before finish
				// closes this one.
				activity.submitPasswordChange();
				activity.finish();
			} else {
				Toast.makeText(activity, "密码修改失败", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Toast.makeText(activity, "密码修改失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.removeDialog(3);
	}

}
