/*
 * Applies a confirmed appointment deletion on AppointmentPreBookActivity. On a zero status it
 * drops the selected entry from the activity's lists and the cache and rebinds the adapter. It
 * then broadcasts appointment_refresh_complete so the main screen updates its counts. The server
 * message is shown either way, and a failed request shows one of two messages depending on whether
 * the network is connected.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

/**
 * 删除预约的回调
 */
class DeleteAppointmentCallback extends ResponseCallback {
    final AppointmentPreBookActivity activity;

    DeleteAppointmentCallback(AppointmentPreBookActivity main) {
        this.activity = main;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger.log("AppointmentPreBookActivity ================ ", "删除content----->" + content);
        try {
            CommonResponse commonResponse = new CommonResponse(content);
            if (commonResponse.getStatus().getCode() == 0) {
                // Only a position inside scheduledItems is removed there and deleted from
                // AppointmentCache by selectedAppointmentId. For example, with two scheduled items
                // and selectedPosition 3, only allItems loses its entry at index 3.
                if (activity.selectedPosition < activity.scheduledItems.size()) {
                    activity.scheduledItems.remove(activity.selectedPosition);
                    AppointmentCache.getInstance().deleteReserve(activity.selectedAppointmentId);
                }
                activity.allItems.remove(activity.selectedPosition);
                activity.bindAdapter();
                activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));
                Toast.makeText(activity, commonResponse.getStatus().getMessage().toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, commonResponse.getStatus().getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if(Logger.isNetworkConnected(activity.getApplicationContext())) {
            Toast.makeText(activity, "服务器返回异常", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity, "网络连接不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
