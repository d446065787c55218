/*
 * Receives a recorder's volume levels, its saved recording, or a failure message.
 */
package com.tc.dragonwell.audio;

import com.tc.dragonwell.voice.VoiceRecord;

public interface RecordCallback {

	public void onVolumeChanged(int volume);
	public void onRecordSaved(VoiceRecord record);
	public void onRecordFailed(String reason);
	
}
