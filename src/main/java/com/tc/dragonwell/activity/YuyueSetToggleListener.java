/*
 * Turning the switch on sends "1" and off sends "0" to the server for the activity's user phone,
 * with userListener handling the reply. The new state is also saved locally as yuyue_set_toggle.
 */
package com.tc.dragonwell.activity;

import android.widget.CompoundButton;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.prefs.PreferenceHelper;

class YuyueSetToggleListener implements CompoundButton.OnCheckedChangeListener {
	final YuyueSetActivity activity;

	YuyueSetToggleListener(YuyueSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ApiService.getInstance().turnOnOrOffApplySwitch(activity.userPhone, "1", activity.userListener);
		} else {
			ApiService.getInstance().turnOnOrOffApplySwitch(activity.userPhone, "0", activity.userListener);
		}
		
		// Saved without waiting for the server, so the stored value follows the switch even if the
		// request fails.
		PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext())
				.putBoolean("yuyue_set_toggle", isChecked);
	}
}
