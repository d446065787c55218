/*
 * Feeds one recording's events from VoiceRecorder into TestRecordActivity, reaching the activity
 * through the touch listener that created it. Volumes are logged and shown, a saved recording's
 * name is kept for playback, and failures are only logged.
 */
package com.tc.dragonwell.test;

import com.tc.dragonwell.audio.RecordCallback;
import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.util.Logger;

class RecordCallbackLogger implements RecordCallback {

	final RecordTouchListener touchListener;
	
	RecordCallbackLogger(RecordTouchListener listener) {
		this.touchListener = listener;
	}
	
	@Override
	public void onVolumeChanged(int volume) {
		Logger.log("TestRecordActivity>>>>>>>>>>>>>>>tester", "------------------sound = " + volume);
		// Safe for a TextView here because RecorderHandler delivers these calls on the looper
		// thread that built the recorder.
		touchListener.activity.volumeText.setText(volume+"");
	}

	@Override
	public void onRecordSaved(VoiceRecord recordInfo) {
		Logger.log("TestRecordActivity>>>>>>>>>>>>>>>tester", "------------------fileName = " + recordInfo.getFileName());
		Logger.log("TestRecordActivity>>>>>>>>>>>>>>>tester", "------------------VoiceTime = " + recordInfo.getDuration());
		Logger.log("TestRecordActivity>>>>>>>>>>>>>>>tester", "------------------DateTime = " + recordInfo.getDateTime());
		// The play button reads this field, so it always plays the most recently saved take.
		touchListener.activity.recordedFile = recordInfo.getFileName();
	}

	@Override
	public void onRecordFailed(String message) {
		Logger.log("TestRecordActivity>>>>>>>>>>>>>>>tester", "------------------recordFailed = " + message);
	}

}
