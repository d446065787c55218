/*
 * Pages through the appointment sync, handling one response per call. Each page is merged into
 * pendingCustomers, and on a zero status it is cached in AppointmentCache. The next page is then
 * requested through startSync until pageIndex times 9 reaches the server total. Every path that
 * ends the sync broadcasts appointment_refresh_complete so the receiver can stop the scroll view's
 * refresh: the last page, a nonzero status, an unparsable body and a request failure.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.model.ReserveInfoList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * 同步预约响应的回调
 */
class AppointmentSyncCallback extends ResponseCallback {
    final MainEyarActivity activity;

    AppointmentSyncCallback(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onSuccess(String content) {
        try {
            Logger.log("MainEyarActivity===================================", ">>>>>>>--------" + content);
            ReserveInfoList reserveInfoList = new ReserveInfoList(content);

            List<ReserveInfo> items = reserveInfoList.getReserveInfos();
            // This runs before the status check, so the items of a response with a nonzero code
            // are still copied.
            activity.copyNewAppointments(activity.pendingCustomers, items);
            for (int i = 0; i < items.size(); i++) {
                Logger.log("MainEyarActivity===================================", ">>>>>>>--------" + items.get(i).toString());
            }
            if (reserveInfoList.getStatus().getCode() == 0) {
                // pageCount takes the total from the page info, which the test below compares
                // against. Example with a total of 20: pageIndex 1 and 2 continue because 9 and 18
                // are below 20, and at 3 the value 27 ends the sync.
                activity.pageCount = reserveInfoList.getPageInfo().getTotal();
                AppointmentCache.getInstance().saveAll(reserveInfoList.getReserveInfos());
                // 每页 9 条，还有未取完的页时继续同步下一页
                if (activity.pageIndex * 9 < activity.pageCount) {
                    activity.pageIndex += 1;
                    activity.startSync();
                } else {
                    // The flag is set only once the last page is stored.
                    DragonWellApplication.storage.putBoolean("FIRST_LOAD_APPOINTMENT_OK", true);
                    Logger.log("MainEyarActivity===================================", ">>>>>>>>>>同步成功<<<<<<<<<<");
                    activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));
                    // Customer sync starts only after the whole appointment sync has finished
                    // successfully.
                    activity.syncPendingIfNeeded();
                }
            } else {
                Toast.makeText(activity, reserveInfoList.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));
            }
        } catch (JSONException e) {
            activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));
    }
}
