/*
 * Handles the reply to the code check. When ResultResponse reports true, it opens
 * CertificateActivity with a bundle built from the fields the submit listener stored on the
 * activity. A false result or a parse error shows the same toast. Transport failures are only
 * logged.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.model.ResultResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class RegisterVerifyResponseHandler extends ResponseCallback {

	final  RegisterActivity activity;

    RegisterVerifyResponseHandler(RegisterActivity activity) {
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
            ResultResponse result = new ResultResponse(content);
            if (result.isResult()) {
                Intent intent;
                intent = new Intent(activity.getApplicationContext(), CertificateActivity.class);
                Bundle bundle = new Bundle();
                // Keys map to activity fields as follows: realname from phoneNumber, telphone from
                // password, smscode from verifyCode and password from name. technical is the item
                // id chosen in the job title wheel, and sex is the gender index set on submit.
                bundle.putString("realname", activity.phoneNumber);
                bundle.putString("telphone", activity.password);
                bundle.putString("smscode", activity.verifyCode);
                bundle.putString("password", activity.name);
                bundle.putInt("technical", activity.selectedIndex);
                bundle.putInt("sex", activity.currentIndex);
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
        }
	}

    @Override
    public void onFailure(Throwable error, String message) {
    	Logger.log("Eyar", "onFailure()");
    }


	@Override
	public void onFinish() {
	    super.onFinish();
	}

}
