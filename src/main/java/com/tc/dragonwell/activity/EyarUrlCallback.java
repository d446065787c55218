/*
 * Handles the response to the request that fetches service URLs for LoginActivity. The body is
 * parsed as JSON into UrlData. Its three URLs and the current time are then saved in the eyarUrl
 * preferences. A failed request only shows a toast.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.model.UrlData;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 获取EyarUrl的回调
 */
class EyarUrlCallback extends ResponseCallback {

    private final LoginActivity activity;

    EyarUrlCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log(LoginActivity.class.getSimpleName(), ">>>>>>>>>>>>>>>>>>>>>>>>>>> URL:" + content);

        try {
            UrlData urlData = new UrlData(content);

            // Every write reopens PreferenceHelper under the same eyarUrl name. A JSONException
            // thrown by the UrlData constructor happens before any write, so the stored values
            // stay as they were.
            PreferenceHelper.getInstance("eyarUrl", activity).putString("EYAR_DW_URL", urlData.getDwUrl());
            PreferenceHelper.getInstance("eyarUrl", activity).putString("EYAR_ETL_URL", urlData.getEtlUrl());
            PreferenceHelper.getInstance("eyarUrl", activity).putString(
                    "EYAR_MOBILE_URL",
                    urlData.getMobileUrl()
            );
            PreferenceHelper.getInstance("eyarUrl", activity).putLong(
                    "UPDATE_TIME",
                    System.currentTimeMillis()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        Toast.makeText(activity.context, "请求数据失败", Toast.LENGTH_SHORT).show();
    }
}
