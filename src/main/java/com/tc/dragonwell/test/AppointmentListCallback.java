/*
 * Shows the result of the appointment-list test request. Each lifecycle step is logged, and on
 * success the response body is parsed into a ReserveInfoList whose toString replaces the
 * activity's whole content view.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.ReserveInfoList;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class AppointmentListCallback extends ResponseCallback {

    final TestQueryAppointmentListActivity activity;
    
    AppointmentListCallback(TestQueryAppointmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger.log("TestQueryAppointmentListActivity =========== ", "onStart()");
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("TestQueryAppointmentListActivity =========== ", "onSuccess() ------------------ content > >" + content);
        TextView text = new TextView(activity);
        try {
            ReserveInfoList list = new ReserveInfoList(content);
            text.setText(list.toString());
            // Reached only when parsing succeeds; a JSONException is swallowed below and the
            // screen stays as it was.
            activity.setContentView(text);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Only logs; neither the error nor the body is shown.
        Logger.log("TestQueryAppointmentListActivity =========== ", "onFailure()");
    }

    @Override
    public void onFinish() {
        Logger.log("TestQueryAppointmentListActivity =========== ", "onFinish()");
    }
}
