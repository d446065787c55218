/*
 * Receives events from a recording that VoiceRecordTouchListener started, and shows them on the
 * edit screen. A failure message appears as a toast, and a saved recording is put first in the
 * list. The volume is shown by up to four indicator icons. It reaches the activity through the
 * touch listener's activity field.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.audio.RecordCallback;
import com.tc.dragonwell.voice.VoiceRecord;

class VoiceRecordCallback implements RecordCallback {

	VoiceRecordCallback(final VoiceRecordTouchListener holder) {
		this.holder = holder;
	}

	final VoiceRecordTouchListener holder;

	@Override
	public void onRecordFailed(final String path) {
		// The string passed in is shown as the toast text.
		Toast.makeText(holder.activity.getApplicationContext(), path,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRecordSaved(final VoiceRecord item) {
		// Inserting at index 0 puts the newest recording first. The list height is adjusted before
		// the adapter is told the data changed.
		holder.activity.voiceItems.add(0, item);
		new ListViewHeightHelper()
				.adjustListViewHeight(holder.activity.recordListView);
		holder.activity.recordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onVolumeChanged(final int volume) {
		// Volume 0 hides all four icons; 1 shows one; 2–5 show two; 6–8 show three; and 9 shows
		// all four. Any other value, such as 10, leaves the icons as they were. The icons are the
		// ones the touch listener took from the popup just before recording started.
		switch (volume) {
		case 0:
			holder.activity.levelIcon1.setVisibility(View.INVISIBLE);
			holder.activity.levelIcon2.setVisibility(View.INVISIBLE);
			holder.activity.levelIcon3.setVisibility(View.INVISIBLE);
			holder.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.activity.levelIcon1.setVisibility(View.VISIBLE);
			holder.activity.levelIcon2.setVisibility(View.INVISIBLE);
			holder.activity.levelIcon3.setVisibility(View.INVISIBLE);
			holder.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			holder.activity.levelIcon1.setVisibility(View.VISIBLE);
			holder.activity.levelIcon2.setVisibility(View.VISIBLE);
			holder.activity.levelIcon3.setVisibility(View.INVISIBLE);
			holder.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 6:
		case 7:
		case 8:
			holder.activity.levelIcon1.setVisibility(View.VISIBLE);
			holder.activity.levelIcon2.setVisibility(View.VISIBLE);
			holder.activity.levelIcon3.setVisibility(View.VISIBLE);
			holder.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 9:
			holder.activity.levelIcon1.setVisibility(View.VISIBLE);
			holder.activity.levelIcon2.setVisibility(View.VISIBLE);
			holder.activity.levelIcon3.setVisibility(View.VISIBLE);
			holder.activity.levelIcon4.setVisibility(View.VISIBLE);
			break;
		}
	}
}
