package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.util.DateUtil;

/**
 * Handles the save and cancel buttons of the edit dialog; both first release the adapter.
 */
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
        activity.phone = activity.timeInput.getText().toString().trim();
        activity.remark = activity.durationInput.getText().toString().trim();
        activity.reserveDate = activity.patientNameInput.getText().toString().trim();
        activity.tagName = activity.phoneInput.getText().toString().trim();
        activity.reserveTime = activity.noteInput.getText().toString().trim();
        activity.tagValue = activity.tagText.getText().toString().trim();
        // 获取预约信息
        activity.userAccount = activity.dataManager.getCurrentUser(); // 查询用户信息
        activity.reason = activity.userAccount.getDocId();
        activity.timeSlot = activity.userAccount.getDocId();
        activity.duration = activity.userAccount.getUserLogo();
        // 准备医生信息
        activity.doctor = activity.appointment.getApplyCode();
        activity.hospital = activity.appointment.getPatientSex();
        activity.department = String.valueOf(activity.appointment.getPatientAge());
        activity.requestId = String.valueOf(activity.appointment.getApplyTime());
        // 判断信息是否被完善
        if ((activity.dateValue.length() > 0) && (activity.phone.length() > 0) && (activity.remark.length() > 0)
                && (activity.reserveDate.length() > 0)) {
            // Date and time are joined as "yyyy-MM-dd HH:mm", for example "2023-03-05 09:30",
            // before parsing.
            activity.patientId = String.valueOf(DateUtil.parseTime(activity.dateValue + " " + activity.phone, "yyyy-MM-dd HH:mm"));
            activity.reserveKind = activity.toDurationCode(activity.remark);
            // Update reserve
            ApiService.getInstance().updateReserve(String.valueOf(activity.appointmentType), activity.doctor, "", "",
                    activity.duration, activity.hospital, activity.department, activity.reserveDate, activity.tagName,
                    activity.patientId, activity.reserveKind, "1", "4", "1", "", activity.requestId, activity.tagValue,
                    activity.patientDataListener);
        } else {
            Toast.makeText(activity.getApplicationContext(), "请认真编辑预约信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        activity.appointmentAdapter.release();
        activity.finish();
    }
}
