/*
 * Each change saves the voice-warning switch as a boolean under TYPE_VOICEWARN, in a preference
 * store of the same name.
 */
package com.tc.dragonwell.activity;

import android.widget.CompoundButton;

import com.tc.dragonwell.prefs.PreferenceHelper;

class PushVoiceWarnToggleListener implements CompoundButton.OnCheckedChangeListener {
	final BDPushActivity activity;

	PushVoiceWarnToggleListener(BDPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceHelper.getInstance("TYPE_VOICEWARN", activity.getApplicationContext())
				.putBoolean("TYPE_VOICEWARN", isChecked);
	}
}
