/*
 * Drives press-to-talk recording on the customer detail screen. A press stops any playback and
 * refuses presses within a second of the last release; otherwise it shows a recording popup and
 * starts the recorder with a VoiceRecordListener. Release or cancel stops recording and closes the
 * popup.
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

class VoiceTouchListener implements View.OnTouchListener {
	final CustomerDetailActivity activity;

	VoiceTouchListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				activity.listAdapter.stopPlay();
				activity.listAdapter.setPlayState(3);
				// releaseTime holds the last release time; a press within 1000 ms of it is refused,
				// e.g. release at 5000 and press at 5800 gives 800.
				activity.pressTime = System.currentTimeMillis();
				activity.sinceRelease = activity.pressTime - activity.releaseTime;
				// The zero checks let the very first press through, since releaseTime is still 0.
				if (activity.sinceRelease <= 1000 && activity.pressTime != 0 && activity.releaseTime != 0) {
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.click_again), Toast.LENGTH_SHORT).show();
				} else {
					activity.touchIcon
							.setBackgroundResource(R.drawable.voice_icon_selector_pressed);

					// The 200 by 200 popup is centred over the rl_list view.
					ViewGroup parent = (ViewGroup) activity.findViewById(R.id.rl_list);
					View view = LayoutInflater.from(activity).inflate(R.layout.voice_dialog,
							null);
					activity.popup = new PopupWindow(view, 200, 200);
					view.findViewById(R.id.ll_voice_icon).setVisibility(View.VISIBLE);
					view.setBackgroundResource(R.drawable.bg_voice_dialog);

					// The level icons are looked up again on every accepted press so that
					// VoiceRecordListener updates the popup now on screen, and they must be set
					// before startRecording.
					activity.voiceIconA = (ImageView) view.findViewById(R.id.icon_voice_a);
					activity.voiceIconB = (ImageView) view.findViewById(R.id.icon_voice_b);
					activity.voiceIconC = (ImageView) view.findViewById(R.id.icon_voice_c);
					activity.voiceIconD = (ImageView) view.findViewById(R.id.icon_voice_d);

					activity.popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
					activity.recordHolder.startRecording(new VoiceRecordListener(this));
				}
			}
			break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activity.touchIcon.setBackgroundResource(R.drawable.voice_icon_selector_normal);
				// 设置开始按下进程，用于防止重复点击
				activity.releaseTime = System.currentTimeMillis();
				activity.recordHolder.stopRecording();
				// popup stays null until the first accepted press.
				if (activity.popup != null)
					activity.popup.dismiss();
				break;
		}

		// Returning true consumes every event, including a refused press, so the matching release
		// still reaches this listener.
		return true;
	}
}
