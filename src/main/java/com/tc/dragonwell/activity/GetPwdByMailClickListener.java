/*
 * Validates the email field when the reset button is clicked. The reset request goes through
 * ApiService with the activity's callback only if the field is non-empty and passes
 * InputValidator.isValidEmail. Otherwise a toast names the problem.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.util.InputValidator;

class GetPwdByMailClickListener implements View.OnClickListener {

    private final GetPwdByMailActivity activity;

    GetPwdByMailClickListener(final GetPwdByMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Empty input is checked first, so it gets its own message rather than the invalid-format
        // one.
        if(TextUtils.isEmpty(activity.emailInput.getText().toString())) {

            Toast.makeText(activity, R.string.email_cannot_be_null,
                    Toast.LENGTH_SHORT).show();

        } else {

            if(InputValidator.isValidEmail(activity.emailInput.getText().toString())) {
                ApiService.getInstance().resetPwdByEmail(
                        activity.emailInput.getText().toString(),
                        activity.callback
                );
            } else {
                Toast.makeText(activity, R.string.email_not_valid,
                        Toast.LENGTH_SHORT).show();
            }

        }

    }
}
