/*
 * Receives recording callbacks started by AppointmentTouchListener and shows them on
 * MainAppointmentActivity. Volume levels light up the four popup icons in turn, and a saved
 * recording opens YuyueDraftEditActivity with the voice file's details. It reaches the activity
 * and its icon fields through the touch listener's activity field. Those icons must already have
 * been assigned in the touch handler's ACTION_DOWN branch before any volume callback arrives. A
 * recording failure is only logged.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tc.dragonwell.audio.RecordCallback;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.voice.VoiceRecord;

class AppointmentRecordListener implements RecordCallback {

    private final AppointmentTouchListener touchListener;

    AppointmentRecordListener(AppointmentTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onVolumeChanged(int vol) {
        // Maps the volume level to how many icons show, from left to right: 0 shows none, 1 shows
        // left, 2 to 5 add right, 6 to 8 add today, and 9 shows all four. For example, a level of
        // 4 shows left and right and hides today and calendar. Any value outside 0 to 9 matches no
        // case and leaves the icons as they were.
        switch (vol) {
            case 0:
                touchListener.activity.leftIcon.setVisibility(View.INVISIBLE);
                touchListener.activity.rightIcon
                        .setVisibility(View.INVISIBLE);
                touchListener.activity.todayIcon
                        .setVisibility(View.INVISIBLE);
                touchListener.activity.calendarIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                touchListener.activity.leftIcon.setVisibility(View.VISIBLE);
                touchListener.activity.rightIcon
                        .setVisibility(View.INVISIBLE);
                touchListener.activity.todayIcon
                        .setVisibility(View.INVISIBLE);
                touchListener.activity.calendarIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                touchListener.activity.leftIcon.setVisibility(View.VISIBLE);
                touchListener.activity.rightIcon
                        .setVisibility(View.VISIBLE);
                touchListener.activity.todayIcon
                        .setVisibility(View.INVISIBLE);
                touchListener.activity.calendarIcon.setVisibility(View.INVISIBLE);
                break;
            case 6:
            case 7:
            case 8:
                touchListener.activity.leftIcon.setVisibility(View.VISIBLE);
                touchListener.activity.rightIcon
                        .setVisibility(View.VISIBLE);
                touchListener.activity.todayIcon
                        .setVisibility(View.VISIBLE);
                touchListener.activity.calendarIcon.setVisibility(View.INVISIBLE);
                break;
            case 9:
                touchListener.activity.leftIcon.setVisibility(View.VISIBLE);
                touchListener.activity.rightIcon
                        .setVisibility(View.VISIBLE);
                touchListener.activity.todayIcon
                        .setVisibility(View.VISIBLE);
                touchListener.activity.calendarIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRecordSaved(VoiceRecord voiceRecord) {

        // The saved file name, duration and timestamp go to the draft editor inside one bundle
        // under the extra key calendar_bundle. The receiving screen must read these exact keys.
        Intent intent = new Intent(
                touchListener.activity.getApplicationContext(),
                YuyueDraftEditActivity.class
        );

        Bundle bundle = new Bundle();

        bundle.putString(
                "voice_filename",
                voiceRecord.getFileName()
        );
        bundle.putLong("voice_time", voiceRecord.getDuration());
        bundle.putLong(
                "voice_datetime",
                voiceRecord.getDateTime()
        );

        intent.putExtra("calendar_bundle", bundle);
        // The action string is set alongside the explicit class target. It does not change which
        // activity starts, but the started screen can read it.
        intent.setAction("com.tc.dragonwell.activity.Appointment_CANLENDAR_TO_EDIT");

        touchListener.activity.startActivity(intent);

    }

    @Override
    public void onRecordFailed(String failInfo) {
        Logger.log("MainAppointmentActivity===========", "------------------recordFailed = " + failInfo);
    }
}
