/*
 * Each change saves the push-receive switch as a boolean under TYPE_RECEIVE, in a preference store
 * of the same name.
 */
package com.tc.dragonwell.activity;

import android.widget.CompoundButton;

import com.tc.dragonwell.prefs.PreferenceHelper;

class PushReceiveToggleListener implements CompoundButton.OnCheckedChangeListener {
	final BDPushActivity activity;

	PushReceiveToggleListener(BDPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceHelper.getInstance("TYPE_RECEIVE", activity.getApplicationContext())
				.putBoolean("TYPE_RECEIVE", isChecked);
	}
}
