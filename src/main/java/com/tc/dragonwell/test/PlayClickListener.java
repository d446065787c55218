/*
 * On a click, plays the activity's recordedFile from Constants.VOICE_DIR through the activity's
 * player; an IOException is only logged.
 */
package com.tc.dragonwell.test;

import android.view.View;

import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.util.Logger;

import java.io.IOException;

/**
 * Plays the last saved recording from the voice folder.
 */
class PlayClickListener implements View.OnClickListener {

	final TestRecordActivity activity;

	PlayClickListener(TestRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The path is the folder and file name joined with no separator added.
			activity.player.play(Constants.VOICE_DIR + activity.recordedFile);
		} catch (IOException e) {
			Logger.log("TestRecordActivity>>>>>>>>>>>>>>>tester", "------------------playFailed = " + e.getMessage());
		}
	}
}
