/*
 * Stores the sync switch as yuyue_syn in the YUYUE_SET_TOGGLE preference store that
 * YuyueSetToggleListener also writes, so the two keys must stay distinct.
 */
package com.tc.dragonwell.activity;

import android.widget.CompoundButton;

import com.tc.dragonwell.prefs.PreferenceHelper;

class YuyueSyncToggleListener implements CompoundButton.OnCheckedChangeListener {
	final YuyueSetActivity activity;

	YuyueSyncToggleListener(YuyueSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext())
				.putBoolean("yuyue_syn", isChecked);
	}
}
