/*
 * On confirm, copies the trimmed text of six registration fields into activity fields and records
 * the checked gender radio as currentIndex. It then runs the checks in order and shows the toast
 * of the first one that fails. Only when every check passes does it call validateCode with
 * password, verifyCode and sendCodeListener. Back closes the activity.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;

class RegisterSubmitListener implements DialogActionListener {

	final  RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// Fields are paired as phoneInput to phoneNumber, passwordInput to password,
		// verifyCodeInput to verifyCode, nameInput to name, and hospitalInput to hospital.
		// RegisterVerifyResponseHandler later builds its bundle from these same activity fields,
		// so changing a pairing changes what reaches CertificateActivity.
		activity.phoneNumber = activity.phoneInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        activity.verifyCode = activity.verifyCodeInput.getText().toString().trim();
        activity.name = activity.nameInput.getText().toString().trim();
        activity.hospital = activity.hospitalInput.getText().toString().trim();
        activity.jobTitle = activity.jobTitleInput.getText().toString().trim();
        // If neither radio button is checked, currentIndex keeps whatever value it already held.
        switch (activity.genderGroup.getCheckedRadioButtonId()) {
            case R.id.radiomale:
                activity.currentIndex = 0;
                break;

            case R.id.radiofemale:
                activity.currentIndex = 1;
                break;

            default:
                break;
        }
        // Checks stop at the first failure: phoneNumber must be 1 to 5 characters, password
        // exactly 11 and verifyCode exactly 4.
        if(activity.phoneNumber.length()<1 || activity.phoneNumber.length()>5){
        	Toast.makeText(activity.getApplicationContext(), "姓名必须小于5位", Toast.LENGTH_SHORT).show();
        }else if (activity.password.length() != 11) {
            Toast.makeText(activity.getApplicationContext(), "手机号码必须11位", Toast.LENGTH_SHORT).show();

        } else if (activity.verifyCode.length() != 4) {
            Toast.makeText(activity.getApplicationContext(), "验证码必须是4位", Toast.LENGTH_SHORT).show();

        } else if (!activity.name.equals(activity.hospital) || activity.name.length()<6|| activity.name.length()==0 || activity.name.length()>12) {
            Toast.makeText(activity.getApplicationContext(), "密码不一致", Toast.LENGTH_SHORT).show();

        } else if (activity.jobTitle.length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "职位不能为空", Toast.LENGTH_SHORT).show();

        } else {
        	// password holds the 11-character passwordInput text that was checked above. The reply
        	// goes to sendCodeListener.
        	ApiService.getInstance().validateCode(activity.password, activity.verifyCode, activity.sendCodeListener);
        }

	}

	@Override
	public void onBack() {
		activity.finish();

	}

}
