/*
 * Handles the choice in the forgot-password dialog: item 0 opens GetPwdByPhoneActivity, and every
 * other index opens GetPwdByMailActivity.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    private final LoginActivity activity;

    LoginDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any which value other than 0, including negative button constants such as
        // DialogInterface.BUTTON_NEGATIVE, falls into the email branch.
        if(which == 0) {

            Intent intent = new Intent(activity, GetPwdByPhoneActivity.class);
            activity.startActivity(intent);

        } else {

            Intent intent = new Intent(activity, GetPwdByMailActivity.class);
            activity.startActivity(intent);

        }
    }
}
