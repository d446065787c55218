/*
 * Press-and-hold recording on the activity's button: a press opens a popup with level icons and
 * starts voiceRecorder, and a release or cancel stops it and closes the popup. pressTime,
 * releaseTime and sinceRelease live on the activity so they persist between touches, and a press
 * within one second of the last release is refused with a toast.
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

class ReserveVoiceTouchListener implements View.OnTouchListener {

    final YuyueReserveEditActivity activity;

    ReserveVoiceTouchListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.pressTime = System.currentTimeMillis();
                activity.sinceRelease = activity.pressTime - activity.releaseTime;
                // Example: a release at time T and a new press at T + 600 ms give sinceRelease
                // 600, which is not over 1000, so only the cancel_click toast appears. A
                // releaseTime of 0 means no release has been recorded yet, so that press records.
                if ((activity.sinceRelease > 1000) || (activity.pressTime == 0) || (activity.releaseTime == 0)) {
                    activity.moreButton.setBackgroundResource(R.drawable.more1);
                    final ViewGroup parent = (ViewGroup) activity.findViewById(R.id.appointment_detail_layout);
                    final View popupLayout = LayoutInflater.from(activity).inflate(R.layout.voice_record_popup, null);
                    // The popup is 200 by 200 pixels and shown centered over
                    // appointment_detail_layout. A new popup is made for each accepted press and
                    // kept in popupWindow so the release branch can close it.
                    activity.popupWindow = new PopupWindow(popupLayout, 200, 200);
                    popupLayout.findViewById(R.id.record_layout).setVisibility(View.VISIBLE);
                    popupLayout.setBackgroundResource(R.drawable.blacktrans_round);
                    // These four icons are the volume level bars that ReserveVoiceRecordCallback shows
                    // and hides.
                    activity.levelIcon1 = (ImageView) popupLayout.findViewById(R.id.recordButton);
                    activity.levelIcon2 = (ImageView) popupLayout.findViewById(R.id.playButton);
                    activity.levelIcon3 = (ImageView) popupLayout.findViewById(R.id.videoButton);
                    activity.levelIcon4 = (ImageView) popupLayout.findViewById(R.id.cancelButton);
                    activity.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                    // The callback gets this listener so it can reach the activity's level icons
                    // and currentVoiceItem.
                    activity.voiceRecorder.startRecording(new ReserveVoiceRecordCallback(this));
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.cancel_click), Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.moreButton.setBackgroundResource(R.drawable.more0);
                // Stamped on every release, including one after a refused press, so quick repeated
                // taps keep being refused until a full second has passed since the latest release.
                activity.releaseTime = System.currentTimeMillis();
                activity.voiceRecorder.stopRecording();
                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
        // Returning true consumes the whole gesture, so this view keeps receiving the UP or CANCEL
        // that stops the recording.
        return true;
    }
}
