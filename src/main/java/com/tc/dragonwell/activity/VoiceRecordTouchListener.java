/*
 * Turns press-and-hold on the voice button into a voice recording. A press sets up a popup with
 * four level icons and starts the recorder with a VoiceRecordCallback. A release or cancel stops
 * the recorder, notes the release time and closes the popup. startMillis, endMillis and
 * sinceRelease live on the activity, so whether a press is accepted depends on the time of the
 * previous release.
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

class VoiceRecordTouchListener implements View.OnTouchListener {

	VoiceRecordTouchListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		// 用户按下
		case MotionEvent.ACTION_DOWN:
			activity.startMillis = System.currentTimeMillis();
			// For example, a release at 5000 ms and a press at 5800 ms give sinceRelease 800. That
			// is at most 1000, so a toast is shown and no recording starts. While endMillis is
			// still 0 the check is skipped.
			activity.sinceRelease = activity.startMillis
					- activity.endMillis;
			if ((activity.sinceRelease <= 1000)
					&& (activity.startMillis != 0)
					&& (activity.endMillis != 0)) {
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.too_short_audio),
						Toast.LENGTH_SHORT).show();
				// Returning here consumes the press. The later UP still runs its branch: it stops
				// the recorder and sets endMillis again.
				return true;
			}
			activity.voiceButton.setBackgroundResource(R.drawable.chat_button);
			final ViewGroup parent = (ViewGroup) activity
					.findViewById(R.id.yuyue_draft_edit_layout);
			final View calendarView = LayoutInflater.from(activity).inflate(
					R.layout.voice_update_icon_popupwindow, null);
			// The popup is fixed at 200 by 200 pixels and is replaced on every accepted press.
			activity.calendarPopup = new PopupWindow(calendarView, 200, 200);
			calendarView.findViewById(R.id.voice_prompt_layout)
					.setVisibility(View.VISIBLE);
			calendarView
					.setBackgroundResource(R.drawable.scan_popupwindow_bg_pic);
			// The icons must be assigned before startRecording, because VoiceRecordCallback
			// changes their visibility as the volume changes.
			activity.levelIcon1 = (ImageView) calendarView
					.findViewById(R.id.imageview_indicator1);
			activity.levelIcon2 = (ImageView) calendarView
					.findViewById(R.id.imageview_indicator2);
			activity.levelIcon3 = (ImageView) calendarView
					.findViewById(R.id.imageview_indicator3);
			activity.levelIcon4 = (ImageView) calendarView
					.findViewById(R.id.imageview_indicator4);
			activity.calendarPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
			// The callback is given this listener, and reaches the activity through it.
			activity.voiceRecorder.startRecording(new VoiceRecordCallback(this));
			break;
		// 用户抬起
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activity.voiceButton.setBackgroundResource(R.drawable.chat_talk);
			activity.endMillis = System.currentTimeMillis();
			activity.voiceRecorder.stopRecording();
			// An UP can arrive before any press has created a popup, so the null check is needed.
			if (activity.calendarPopup != null) {
				activity.calendarPopup.dismiss();
			}
			break;
		}

		// The listener returns true for every action, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

}
