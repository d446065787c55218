/*
 * Handles the login response for LoginActivity. On status code 0, it compares the saved doctor
 * with the typed account and password. If they differ, it wipes the saved user, the skill tag
 * tables and application storage. It then stores the Set-Cookie header, opens TabHostActivity,
 * saves the new login, starts the push service and finishes the login screen. If the request
 * fails, a saved doctor matching the typed account and password still gets into TabHostActivity.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.tc.dragonwell.R;
import com.tc.dragonwell.bdpush.PushConfig;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 登录的回调
 */
class LoginCallback extends ResponseCallback {

    private final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        activity.showDialog(1);
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Logger.log(LoginActivity.class.getSimpleName(),
                "onSuccess() ------------------ content > >" +response.getContent());
        // Only whether a Set-Cookie header arrived is logged, not its value.
        Logger.log(LoginActivity.class.getSimpleName(),
                "onSuccess() ------------------ > >"
                        + (response.getHeaders().get("Set-Cookie") != null ? "Set-Cookie received" : "no Set-Cookie"));

        try {
            UserInfo userInfo = new UserInfo(response.getContent());
            Logger.log(LoginActivity.class.getSimpleName(), userInfo.toString());

            if(userInfo.getStatus().getCode() == 0) {   /* login success */

                UserInfo temp = activity.userManager.getCurrentDoctor();     /* saved UserInfo object, maybe null */
                //之前存在用户记录
                if(temp != null) {
                    // A mismatch in either the account or the password counts as a different user.
                    // For example, the same account with a changed password also triggers the
                    // wipe.
                    if(!temp.getAccount().equals(activity.accountInput.getText().toString()) || !temp.getPassword().equals(activity.passwordInput.getText().toString())) {
                        //之前登录用户和本次登录不一致，清空所有缓存
                        activity.userManager.deleteUser(temp); /* delete the old saved user info */
                        // Errors during cleanup are caught and printed, so a failing wipe does not
                        // stop the login from going on.
                        try {
                            SkillTagDao.getInstance(activity.context).clearAllTables();
                            DragonWellApplication.storage.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // This is stored after the possible storage.clear() above, so the new cookie is
                // not wiped along with the old user's data.
                DragonWellApplication.storage.putString(
                        "Set-Cookie",
                        response.getHeaders().get("Set-Cookie")
                );


                Intent intent = new Intent(
                        activity,
                        TabHostActivity.class
                );

                activity.startActivity(intent);

                activity.saveLogin(userInfo);

                PushManager.startWork(
                        activity.getApplicationContext(),
                        PushConstants.LOGIN_TYPE_API_KEY,
                        PushConfig.getMetaValue(activity, "api_key")
                );
                activity.finish();

            } else {
                Toast.makeText(activity, userInfo.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A body that is not valid JSON shows json_parse_exception and leaves the user on the
            // login screen.
            Toast.makeText(activity, activity.getString(R.string.json_parse_exception),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable throwable, final String content) {
        Logger.log(LoginActivity.class.getSimpleName(), "--------------------onFailure()");

        UserInfo data = activity.userManager.getCurrentDoctor();

        // Unlike the success path, this path does not finish the login screen or start the push
        // service.
        if(data != null) {
            if(data.getAccount().equals(
                            activity.accountInput.getText().toString()
                    )
                    && data.getPassword().equals(
                            activity.passwordInput.getText().toString()
                    )) {

                activity.startActivity(
                        new Intent(activity, TabHostActivity.class)
                );

                activity.saveLogin(data);
            } else {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        Logger.log(
                LoginActivity.class.getSimpleName(),
                "--------------------onFinish()"
        );

        activity.progressDialog.dismiss();
    }

}
