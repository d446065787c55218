/*
 * Turns press-and-hold on the appointment voice button into a recording session on
 * MainAppointmentActivity. A press shows a centred popup with four volume icons and starts
 * recording with an AppointmentRecordListener. Release or cancel stops recording and dismisses the
 * popup. State is shared through the activity's fields: downTime and upTime throttle repeated
 * presses, and popupWindow and the icon fields are replaced on each accepted press.
 */
package com.tc.dragonwell.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tc.dragonwell.R;

/**
 * 预约语音触摸事件监听
 */
class AppointmentTouchListener implements View.OnTouchListener {

    final MainAppointmentActivity activity;

    AppointmentTouchListener(MainAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                activity.downTime = System.currentTimeMillis();

                // This is the time since the last release. For example, a release at 10000 ms and
                // a press at 10800 ms give 800, which is within 1000, so the press is rejected
                // with a toast. While upTime is still 0, the check is skipped and the press is
                // accepted.
                activity.pressInterval = activity.downTime - activity.upTime;

                if (activity.pressInterval <= 1000 && activity.downTime != 0 && activity.upTime != 0) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getString(R.string.press_too_quickly),
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    activity.promoButton.setBackgroundResource(
                            R.drawable.appointment_promo_voice_on
                    );

                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.calendar_layout);
                    View popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_calendar_icon, null);
                    // The popup is a fixed 200 by 200 and is shown centred on calendar_layout. The
                    // icons are looked up from this popup view before recording starts, because
                    // the record callback writes to them.
                    activity.popupWindow = new PopupWindow(popupView, 200/* width */, 200/* height */);

                    View layout = popupView.findViewById(R.id.calendar_laytoutmaxvoice);
                    layout.setVisibility(View.VISIBLE);

                    popupView.setBackgroundResource(R.drawable.range_act_bg);

                    activity.leftIcon = (ImageView) popupView.findViewById(R.id.iv_left);
                    activity.rightIcon = (ImageView) popupView.findViewById(R.id.iv_right);
                    activity.todayIcon = (ImageView) popupView.findViewById(R.id.iv_today);
                    activity.calendarIcon = (ImageView) popupView.findViewById(R.id.iv_calendar);

                    activity.popupWindow.showAtLocation(
                            viewGroup,
                            Gravity.CENTER,
                            0,
                            0
                    );

                    //监听录音状态，音量变化
                    activity.voiceRecorder.startRecording(new AppointmentRecordListener(this));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A rejected press still reaches here on release. So upTime is refreshed and
                // stopRecording is called even when this press started no recording. The null
                // check covers a release before any popup has been created.
                activity.upTime = System.currentTimeMillis();

                activity.promoButton.setBackgroundResource(
                        R.drawable.appointment_promo_voice_off
                );

                // 停止录音
                activity.voiceRecorder.stopRecording();

                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                }

                break;
        }
        return true;
    }

}
