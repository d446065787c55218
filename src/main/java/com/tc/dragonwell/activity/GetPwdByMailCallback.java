/*
 * Drives the email password-reset request for GetPwdByMailActivity. onStart shows dialog 3, and
 * onFinish dismisses the activity's progressDialog. The body is parsed as a StatusResponse. Status
 * code 0 shows the server message and opens MailActivity with the entered address; any other code
 * only shows the message. A network failure shows request_data_error.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.model.StatusResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 通过邮箱重置密码的回调
 */
class GetPwdByMailCallback extends ResponseCallback {

    private final GetPwdByMailActivity activity;

    GetPwdByMailCallback(GetPwdByMailActivity activity) {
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
            StatusResponse statusResponse = new StatusResponse(content);
            if (statusResponse.getStatus().getCode() == 0) {

                Toast.makeText(
                        activity,
                        statusResponse.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT
                ).show();

                Intent intent = new Intent(activity, MailActivity.class);
                // The address is read again from the input field when the response arrives. So
                // MailActivity gets whatever the field holds at that moment, including any edits
                // made while the request ran.
                intent.putExtra("Email", activity.emailInput.getText().toString());
                activity.startActivity(intent);

            } else {

                Toast.makeText(
                        activity,
                        statusResponse.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT
                ).show();

            }

        } catch (JSONException e) {
            // A body that cannot be parsed is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Logger.log(
                GetPwdByMailActivity.class.getSimpleName(),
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
