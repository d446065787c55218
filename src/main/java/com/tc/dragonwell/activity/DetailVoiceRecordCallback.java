/*
 * Receives recorder events for the appointment detail voice button. Volume changes toggle four
 * level icons in the recording popup. A saved recording is stored on the activity and its file
 * uploaded, and a failure is shown as a toast. The upload result goes to the activity's
 * voiceUploadCallback, which reads the recordedVoice set here.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.audio.RecordCallback;
import com.tc.dragonwell.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class DetailVoiceRecordCallback implements RecordCallback {
	final DetailVoiceTouchListener touchListener;

	DetailVoiceRecordCallback(DetailVoiceTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onVolumeChanged(int volume) {
		// Volume maps to bars: 0 shows none, 1 one, 2 to 5 two, 6 to 8 three, 9 all four; any
		// other value leaves the icons as they were.
		switch (volume) {
		case 0:
			touchListener.activity.levelIcon1.setVisibility(View.INVISIBLE);
			touchListener.activity.levelIcon2.setVisibility(View.INVISIBLE);
			touchListener.activity.levelIcon3.setVisibility(View.INVISIBLE);
			touchListener.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 1:
			touchListener.activity.levelIcon1.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon2.setVisibility(View.INVISIBLE);
			touchListener.activity.levelIcon3.setVisibility(View.INVISIBLE);
			touchListener.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			touchListener.activity.levelIcon1.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon2.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon3.setVisibility(View.INVISIBLE);
			touchListener.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 6:
		case 7:
		case 8:
			touchListener.activity.levelIcon1.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon2.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon3.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon4.setVisibility(View.INVISIBLE);
			break;
		case 9:
			touchListener.activity.levelIcon1.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon2.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon3.setVisibility(View.VISIBLE);
			touchListener.activity.levelIcon4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRecordSaved(VoiceRecord voiceRecord) {
		// Stored before the upload starts so the upload callback can build its remark from this
		// recording.
		touchListener.activity.recordedVoice = voiceRecord;
		// If the file cannot be opened, nothing is uploaded and no message appears, though
		// recordedVoice has already been replaced.
		try {
			FileInputStream inStream = new FileInputStream(new File(Constants.VOICE_DIR
					+ voiceRecord.getFileName()));
			// The description joins the file name with start and end times in whole seconds,
			// comma-separated; start 5400 ms and end 12900 ms give name,5,12.
			ApiService.getInstance().insertResource(inStream,
					voiceRecord.getFileName() + ","
							+ (voiceRecord.getStartTime() / 1000) + ","
							+ (voiceRecord.getEndTime() / 1000), "0",
					"voice.amr", touchListener.activity.voiceUploadCallback);
		} catch (FileNotFoundException e) {
		}
	}

	@Override
	public void onRecordFailed(String failInfo) {
		Toast.makeText(touchListener.activity.getApplicationContext(), failInfo, Toast.LENGTH_SHORT)
				.show();
	}
}
