/*
 * Shows the result of the medical-record test request. Each lifecycle step is logged, and on
 * success the body is parsed into a MedicalRecordList whose toString replaces the activity's
 * content view.
 */
package com.tc.dragonwell.test;

import android.widget.TextView;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.MedicalRecordList;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class MedicalRecordCallback extends ResponseCallback {

    final TestMedicalRecordActivity activity;

    MedicalRecordCallback(TestMedicalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger.log("TestMedicalRecordActivity =========== ", "onStart()");
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("TestMedicalRecordActivity =========== ", "onSuccess() ------------------ content > >" + content);
        TextView text = new TextView(activity);
        try {
            MedicalRecordList list = new MedicalRecordList(content);
            text.setText(list.toString());
            // Reached only when parsing succeeds; a JSONException is swallowed below and the
            // screen stays as it was.
            activity.setContentView(text);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Only logs; the error and body are not shown.
        Logger.log("TestMedicalRecordActivity =========== ", "onFailure()");
    }

    @Override
    public void onFinish() {
        Logger.log("TestMedicalRecordActivity =========== ", "onFinish()");
    }
}
