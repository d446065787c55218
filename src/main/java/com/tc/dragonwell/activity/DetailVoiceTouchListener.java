/*
 * Drives press-to-talk recording on the appointment detail screen. A press starts the recorder and
 * shows a popup with four level icons, unless it comes within a second of the last release.
 * Release or cancel stops the recorder, resets the button image and closes the popup. Press and
 * release times are kept on the activity so the spacing check spans separate touches.
 * DetailVoiceRecordCallback receives the recorder's events.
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

class DetailVoiceTouchListener implements View.OnTouchListener {
	final AppointmentPreBookDetailActivity activity;

	DetailVoiceTouchListener(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.pressTime = System.currentTimeMillis();
			activity.sinceRelease = activity.pressTime - activity.releaseTime;
			// ignore presses that follow the previous recording within a second
			if (activity.sinceRelease <= 1000
					&& activity.pressTime != 0 && activity.releaseTime != 0) {
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.voicewarn), Toast.LENGTH_SHORT).show();
				// A blocked press starts nothing, yet its later UP still calls stopRecording and
				// records a new release time.
				break;
			}
			activity.voiceButton.setBackgroundResource(R.drawable.main_appointment_activity_voice_pressed);
			ViewGroup parent = (ViewGroup) activity.findViewById(R.id.amend_root_view);
			View contentView = LayoutInflater.from(activity).inflate(R.layout.audio_recorder_ring, null);
			// The popup is 200 by 200 pixels, shown centred over the root view.
			activity.popupWindow = new PopupWindow(contentView, 200, 200);
			contentView.findViewById(R.id.voice_amr).setVisibility(View.VISIBLE);
			contentView.setBackgroundResource(R.drawable.pls_talk);
			// The level icons are looked up fresh in each popup, so DetailVoiceRecordCallback always
			// updates the visible one.
			activity.levelIcon1 = (ImageView) contentView.findViewById(R.id.photo_icon1);
			activity.levelIcon2 = (ImageView) contentView.findViewById(R.id.photo_icon2);
			activity.levelIcon3 = (ImageView) contentView.findViewById(R.id.photo_icon3);
			activity.levelIcon4 = (ImageView) contentView.findViewById(R.id.photo_icon4);
			activity.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

			activity.voiceRecorder.startRecording(new DetailVoiceRecordCallback(this));
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activity.voiceButton.setBackgroundResource(R.drawable.main_appointment_activity_voice_normal);
			activity.releaseTime = System.currentTimeMillis();
			activity.voiceRecorder.stopRecording();
			// The null check covers a release before any popup was ever created.
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}

		// Returning true consumes every event, so this view keeps getting the later move and up
		// events of the gesture.
		return true;
	}
}
