/*
 * Save and cancel actions for the edit screen. onSave copies every form field and the current
 * doctor's and appointment's data into activity fields, checks that date, time, duration and
 * patient name are filled in, and sends modifyAppointment with patientDataListener.
 * EditReserveCallback reads these same fields when it rebuilds the cached appointment. onCancel
 * just closes the screen, and both actions call appointmentAdapter.release() first.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.util.DateUtil;

class SaveCancelActionListener implements DialogActionListener {

    final YuyueReserveEditActivity activity;

    SaveCancelActionListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onSave() {
        activity.appointmentAdapter.release();
        // 获取各个编辑项的当前信息
        activity.dateValue = activity.dateInput.getText().toString().trim();
        activity.timeText = activity.timeInput.getText().toString().trim();
        activity.durationLabel = activity.durationInput.getText().toString().trim();
        activity.patientNameText = activity.patientNameInput.getText().toString().trim();
        activity.phoneText = activity.phoneInput.getText().toString().trim();
        activity.triageTypeText = activity.treatmentTypeInput.getText().toString().trim();
        activity.remarkText = activity.tagText.getText().toString().trim();
        // 获取预约信息
        activity.userAccount = activity.dataManager.getCurrentDoctor(); // 查询用户信息
        // docId and doctorId are both taken from getDocId().
        activity.docId = activity.userAccount.getDocId();
        activity.doctorId = activity.userAccount.getDocId();
        activity.userLogo = activity.userAccount.getUserLogo();
        // 准备医生信息
        activity.applyCode = activity.appointment.getApplyCode();
        activity.gender = activity.appointment.getPatientSex();
        activity.age = String.valueOf(activity.appointment.getPatientAge());
        activity.timeStamp = String.valueOf(activity.appointment.getApplyTime());
        // 判断信息是否被完善
        if ((activity.dateValue.length() > 0) && (activity.timeText.length() > 0) && (activity.durationLabel.length() > 0)
                && (activity.patientNameText.length() > 0)) {
            // dateInput holds "yyyy-MM-dd" from DateConfirmListener and timeInput "HH:mm" from
            // TimeConfirmListener, so joining them with a space matches the parse pattern, and the
            // parsed value is sent as a string. Phone, treatment type and remark may be empty.
            activity.startTimeText = String.valueOf(DateUtil.parse(activity.dateValue + " " + activity.timeText, "yyyy-MM-dd HH:mm"));
            // The visible duration label is turned into the value to send by the activity's
            // toDurationCode.
            activity.durationMinutes = activity.toDurationCode(activity.durationLabel);
            // Update reserve
            ApiService.getInstance().modifyAppointment(String.valueOf(activity.appointmentId), activity.applyCode, "", "",
                    activity.userLogo, activity.gender, activity.age, activity.patientNameText, activity.phoneText,
                    activity.startTimeText, activity.durationMinutes, "1", "4", "1", "", activity.timeStamp, activity.remarkText,
                    activity.patientDataListener);
        } else {
            // Nothing is sent and the screen stays open, so the user can complete the form.
            Toast.makeText(activity.getApplicationContext(), "请认真编辑预约信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        activity.appointmentAdapter.release();
        activity.finish();
    }
}
