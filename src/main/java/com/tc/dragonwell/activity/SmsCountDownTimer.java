/*
 * Locks the activity's code button while a code request is pending. Each tick shows the whole
 * seconds left, sets the pressed background and disables the button. When time runs out, the
 * original text, the normal background and the enabled state are restored.
 */
package com.tc.dragonwell.activity;

import android.os.CountDownTimer;

import com.tc.dragonwell.R;

/**
 * 重发验证码定时器
 */
class SmsCountDownTimer extends CountDownTimer {
    
    final RegisterActivity activity;

    public SmsCountDownTimer(final RegisterActivity activity,
            long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.registerButton.setText("获取验证码");
        activity.registerButton.setBackgroundResource(R.drawable.button_bg_normal);
        activity.registerButton.setEnabled(true);
        
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms left shows as 59 seconds.
        activity.registerButton.setText(millisUntilFinished / 1000 + "s后恢复");
        activity.registerButton.setBackgroundResource(R.drawable.button_bg_pressed);
        activity.registerButton.setEnabled(false);
    }

}
