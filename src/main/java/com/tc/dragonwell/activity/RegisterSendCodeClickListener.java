/*
 * Requests a registration SMS code for the number typed in passwordInput. An entry of exactly 11
 * trimmed characters starts a 60-second SmsCountDownTimer that ticks every second. The timer is
 * stored as pendingRegistration, and the code is then requested with jobListListener as the
 * callback. Any other length only shows a toast.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;

class RegisterSendCodeClickListener implements OnClickListener {

	final  RegisterActivity activity;

    RegisterSendCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        String phone = activity.passwordInput.getText().toString().trim();
        if (phone.length() == 11) {
            activity.pendingRegistration = new SmsCountDownTimer(activity, Long.valueOf(60 * 1000), 1000);
            activity.pendingRegistration.start();
            ApiService.getInstance().getRegistCheckCode(activity.passwordInput.getText().toString().trim(), activity.jobListListener);
        } else {
            Toast.makeText(activity.getApplicationContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
        }

    }

}
