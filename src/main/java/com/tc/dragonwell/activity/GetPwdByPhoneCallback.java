/*
 * Handles the phone password-reset request for GetPwdByPhoneActivity. onStart shows dialog 1,
 * onFinish dismisses progressDialog, and the body is parsed as an AckResponse. Status code 0 shows
 * the server message, stores the entered phone number and opens ValidateCodeActivity. Any other
 * code only shows the message, and a network failure shows request_data_error.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.model.AckResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 通过手机重置密码的回调
 */
class GetPwdByPhoneCallback extends ResponseCallback {

    private final GetPwdByPhoneActivity activity;

    GetPwdByPhoneCallback(GetPwdByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showDialog(1);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger.log(
                GetPwdByPhoneActivity.class.getSimpleName(),
                "----------------content"+ content
        );

        try {
            AckResponse ackResponse = new AckResponse(content);
            if(ackResponse.getStatus().getCode() == 0) {

                Toast.makeText(
                        activity,
                        ackResponse.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT
                ).show();

                Intent intent = new Intent(activity, ValidateCodeActivity.class);
                // The number goes to the next screen through DragonWellApplication.storage under
                // the phone key, not through an intent extra. It is written before startActivity,
                // so it is already there when the next screen starts.
                DragonWellApplication.storage.putString(
                        "phone",
                        activity.phoneInput.getText().toString()
                );
                activity.startActivity(intent);

            } else {

                Toast.makeText(
                        activity,
                        ackResponse.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT
                ).show();

            }

        } catch (JSONException e) {
            // A body that cannot be parsed is only printed, which leaves the user on this screen
            // with no message.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Logger.log(
                GetPwdByPhoneActivity.class.getSimpleName(),
                "onFailure()"
        );

        Toast.makeText(
                activity,
                R.string.request_data_error,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

}
