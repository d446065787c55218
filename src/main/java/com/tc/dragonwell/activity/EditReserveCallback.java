/*
 * Handles the server reply to an appointment edit. onStart opens progress dialog 0x01; status code
 * 0 rebuilds the appointment from the values SaveCancelActionListener copied into the activity,
 * replaces its entry in reserveCache and finishes the activity. Any other code, a JSON error or a
 * transport failure closes the progress dialog and leaves the screen open.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.model.ReservationResponse;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class EditReserveCallback extends ResponseCallback {

    final YuyueReserveEditActivity activity;

    EditReserveCallback(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showDialog(0x01); // 显示进度框
    }

    @Override
    public void onSuccess(final String content) {
        try {
            // 解析返回的JSON字符串
            final ReservationResponse response = new ReservationResponse(content, true);
            // Code 0 is the only success case; for any other code the server's own message is
            // shown as a toast.
            if (response.getStatus().getCode() == 0) {
                // The values "1", "4", "1", "" after durationMinutes are the same ones
                // modifyAppointment sent, so the cached entry matches the request.
                final ReserveInfo appointment = activity.buildAppointment(activity.appointmentId, activity.docId,
                        activity.doctorId, "0", "", activity.patientNameText, activity.phoneText, activity.startTimeText,
                        activity.durationMinutes, "1", "4", "1", "", activity.timeStamp, activity.remarkText, activity.userLogo, activity.triageTypeText);
                // The old entry is deleted before the new one is saved, so the stored list keeps a
                // single entry for this appointmentId.
                activity.reserveCache.deleteReserve(activity.appointmentId);
                activity.reserveCache.saveReserve(appointment);
                Toast.makeText(activity.getApplicationContext(), "编辑成功", Toast.LENGTH_SHORT).show();
                // Dismissed before finish() so the activity does not close while the progress
                // dialog is still shown.
                activity.progressDialog.dismiss();
                activity.finish();
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (final JSONException e) {
            // A reply that cannot be parsed only closes the progress dialog; no toast is shown and
            // the activity stays open.
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        Logger.log("Corin", "onFailure()");
        // On a transport failure the raw response content becomes the toast text.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
