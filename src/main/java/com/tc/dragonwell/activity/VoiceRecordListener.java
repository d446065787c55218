/*
 * Receives recorder callbacks for a voice note and reaches the activity through the
 * VoiceTouchListener that created it. Volume changes light up to four level icons in the recording
 * popup. A saved recording is uploaded from the voice folder, with the activity's
 * voiceUploadCallback handling the reply.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.audio.RecordCallback;
import com.tc.dragonwell.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class VoiceRecordListener implements RecordCallback {
	final VoiceTouchListener touchListener;

	VoiceRecordListener(VoiceTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	// 实现RecordCallback接口，用于录音回调。
	// 音量改变的时候回调
	@Override
	public void onVolumeChanged(int value) {
		// Levels map to icon counts: 0 shows none, 1 shows A, 2 to 5 show A and B, 6 to 8 add C,
		// and 9 shows all four. Any other value leaves the icons as they were.
		switch (value) {
			case 0:
				touchListener.activity.voiceIconA.setVisibility(View.INVISIBLE);
				touchListener.activity.voiceIconB.setVisibility(View.INVISIBLE);
				touchListener.activity.voiceIconC.setVisibility(View.INVISIBLE);
				touchListener.activity.voiceIconD.setVisibility(View.INVISIBLE);
				break;
			case 1:
				touchListener.activity.voiceIconA.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconB.setVisibility(View.INVISIBLE);
				touchListener.activity.voiceIconC.setVisibility(View.INVISIBLE);
				touchListener.activity.voiceIconD.setVisibility(View.INVISIBLE);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				touchListener.activity.voiceIconA.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconB.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconC.setVisibility(View.INVISIBLE);
				touchListener.activity.voiceIconD.setVisibility(View.INVISIBLE);
				break;
			case 6:
			case 7:
			case 8:
				touchListener.activity.voiceIconA.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconB.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconC.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconD.setVisibility(View.INVISIBLE);
				break;
			case 9:
				touchListener.activity.voiceIconA.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconB.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconC.setVisibility(View.VISIBLE);
				touchListener.activity.voiceIconD.setVisibility(View.VISIBLE);
				break;
		}
	}

	// 录音保存的时候回调
	@Override
	public void onRecordSaved(final VoiceRecord record) {
		// Stored first because CustomerDetailVoiceCallback builds its remark from dataSource when
		// the upload reply arrives.
		touchListener.activity.dataSource = record;
		FileInputStream fis = null;
		try {
			// 上传到服务器
			fis = new FileInputStream(new File(Constants.VOICE_PATH + record.getLocalName()));
			// The description joins the local name, the record time divided by 1000 and the time
			// divided by 1000, separated by commas. If the file cannot be opened, no upload is
			// made and nothing is shown.
			ApiService.getInstance().insertResource(fis,
					record.getLocalName() + "," + (record.getRecordTime() / 1000) + "," +
							(record.getTime() / 1000), "0", "voice.amr",
					touchListener.activity.voiceUploadCallback);
		} catch (FileNotFoundException e) {
		}
	}

	// 录音失败的时候回调
	@Override
	public void onRecordFailed(String msg) {

	}
}
