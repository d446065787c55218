/*
 * Hands the messages that VoiceRecorder's worker thread posts to the recorder's current callback,
 * on the thread whose looper this handler was created on.
 */
package com.tc.dragonwell.audio;

import android.os.Handler;
import android.os.Message;

import com.tc.dragonwell.voice.VoiceRecord;

class RecorderHandler extends Handler {

	final VoiceRecorder recorder;
	
	RecorderHandler(VoiceRecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public void handleMessage(Message msg) {
		
		// Any other code is dropped without calling the callback.
		switch(msg.what) {
		
			case 4:
				recorder.callback.onVolumeChanged(msg.arg1);
				break;
			
			case 3:
				recorder.callback.onRecordSaved((VoiceRecord) msg.obj);
				break;
				
			case 1:
				recorder.callback.onRecordFailed((String) msg.obj);
				break;
		
		}
		
	}

}
