/*
 * Drives the UI around the reset password request, with loading dialog 3 shown in onStart and
 * dismissed in onFinish. A zero status code shows a success toast, opens LoginActivity and calls
 * the activity's resetPassword. A nonzero code shows a failure toast, a parse error only prints
 * the trace, and a transport failure shows the network_error string.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.R;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class ResetPasswordResponseHandler extends ResponseCallback {

	final  ResetPasswordActivity activity;

    ResetPasswordResponseHandler(ResetPasswordActivity activity) {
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
        Logger.log("ResetPasswordActivity","---------------content"+ content);
        try {
            CommonResponse status = new CommonResponse(content);
            Logger.log("ResetPasswordActivity",status.toString());
            if (status.getStatus().getCode() == 0) {
                Toast.makeText(activity, "密码重置成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the
                // front and closes the activities above it. This avoids stacking a second login
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.resetPassword();
            } else {
                Toast.makeText(activity, "密码重置失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	

	@Override
	public void onFailure(Throwable error, String message) {
	    super.onFailure(error, message);
		Logger.log("ResetPasswordActivity" , "onFailure()");
		Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
	    super.onFinish();
	    activity.loadingDialog.dismiss();
	}

}
