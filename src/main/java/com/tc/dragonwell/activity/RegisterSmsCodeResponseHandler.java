/*
 * Reports the outcome of a send-code request. A zero status code shows a "code sent" toast, and
 * any other code shows the server's own status message. A transport failure logs and shows a
 * network error toast. A reply that fails to parse only prints the stack trace and shows nothing.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.model.MobileResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class RegisterSmsCodeResponseHandler extends ResponseCallback {

	final  RegisterActivity activity;

    RegisterSmsCodeResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onSuccess(String content) {
		Logger.log("RegisterActivity", content);
	    try {
            MobileResponse result = new MobileResponse(content);
            if (result.getStatus().getCode() == 0) {
            	Toast.makeText(activity.getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
            } else {
            	Toast.makeText(activity.getApplicationContext(), result.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
            	
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

	}

    @Override
    public void onFailure(Throwable error, String message) {
    	Logger.log("Eyar", "onFailure()");
    	Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }


	@Override
	public void onFinish() {
	    super.onFinish();
	}

}
