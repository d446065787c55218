/*
 * Validates the new password pair and sends the reset request. Both fields must be non-empty and
 * equal, and must pass InputValidator.isValidPassword, with each failure showing its own string
 * resource toast. The request carries the phone saved in application storage, the confirmed
 * password and the launching intent's CheckCode extra, and its reply goes to requestListener.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.util.InputValidator;

class ResetPasswordClickListener implements OnClickListener {

	final  ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        String newPassword = activity.newPasswordInput.getText().toString();
        String renewPassword = activity.confirmPasswordInput.getText().toString();
        // The code comes from the intent that started this activity; getStringExtra gives null
        // when the extra is absent.
        final String verifyCode = activity.getIntent().getStringExtra("CheckCode");
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(renewPassword)) {
            if (newPassword.equals(renewPassword)) {
                if (InputValidator.isValidPassword(newPassword)) {
                    ApiService.getInstance().resetPwd(
                            DragonWellApplication.storage.getString("phone", ""), 
                            renewPassword, verifyCode, activity.requestListener);
                } else {
                    Toast.makeText(activity, R.string.resetpassword_content, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, R.string.resetpassword_no_same, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.resetpassword_input, Toast.LENGTH_SHORT).show();
        }
    }

}
