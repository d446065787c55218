/*
 * Checks the phone field on click. Empty input and input that InputValidator.isValidPhone rejects
 * each get their own toast. Only a valid number is sent through ApiService.findPasswordByTel with
 * the activity's callback, whose lifecycle methods show and hide the progress dialog.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.util.InputValidator;

class GetPwdByPhoneClickListener implements View.OnClickListener {

    private final GetPwdByPhoneActivity activity;

    GetPwdByPhoneClickListener(final GetPwdByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if(TextUtils.isEmpty(activity.phoneInput.getText().toString())) {

            Toast.makeText(activity, R.string.phone_can_not_be_null, Toast.LENGTH_SHORT).show();

        } else {

            if(InputValidator.isValidPhone(activity.phoneInput.getText().toString())) {

                // The text is read from the field again here, so the request sends exactly what
                // was just validated.
                ApiService.getInstance().findPasswordByTel(
                        activity.phoneInput.getText().toString(),
                        activity.callback
                );

            } else {
                Toast.makeText(activity, R.string.phone_not_valid,
                        Toast.LENGTH_SHORT).show();
            }

        }

    }
}
