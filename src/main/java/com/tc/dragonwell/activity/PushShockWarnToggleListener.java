/*
 * Each change saves the shock-warning switch as a boolean under TYPE_SHOCKWARN, in a preference
 * store of the same name.
 */
package com.tc.dragonwell.activity;

import android.widget.CompoundButton;

import com.tc.dragonwell.prefs.PreferenceHelper;

class PushShockWarnToggleListener implements CompoundButton.OnCheckedChangeListener {
	final BDPushActivity activity;

	PushShockWarnToggleListener(BDPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceHelper.getInstance("TYPE_SHOCKWARN", activity.getApplicationContext())
				.putBoolean("TYPE_SHOCKWARN", isChecked);
	}
}
