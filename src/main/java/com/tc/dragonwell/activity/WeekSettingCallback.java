/*
 * Loads the saved weekly rest-day string into WeekActivity's seven toggles and caches it under
 * yuyue_set_week. It uses the same Saturday-first, '0'-means-checked layout that
 * WeekSaveDialogListener writes.
 */
package com.tc.dragonwell.activity;

import org.json.JSONException;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.SettingsResponse;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Logger;

class WeekSettingCallback extends ResponseCallback {
	final WeekActivity activity;

	WeekSettingCallback(WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		try {
			SettingsResponse response = new SettingsResponse(
					content);
			if (response.getStatus().getCode() == 0) {
				// Position 0 is Saturday through position 6 Sunday; for example 0111110 checks
				// only Saturday and Sunday. The string needs at least seven characters, or
				// substring throws StringIndexOutOfBoundsException.
				String str = response.getSettings();
				this.activity.sundayToggle.setChecked(str.substring(6, 7)
						.equals("0"));
				this.activity.mondayToggle.setChecked(str.substring(5, 6)
						.equals("0"));
				this.activity.tuesdayToggle.setChecked(str.substring(4, 5)
						.equals("0"));
				this.activity.wednesdayToggle.setChecked(str
						.substring(3, 4).equals("0"));
				this.activity.thursdayToggle.setChecked(str.substring(2, 3)
						.equals("0"));
				this.activity.fridayToggle.setChecked(str.substring(1, 2)
						.equals("0"));
				this.activity.saturdayToggle.setChecked(str.substring(0, 1)
						.equals("0"));
				// The cache is written only after all seven toggles are set from the same string.
				PreferenceHelper
						.getInstance("YUYUE_SET_WEEK",
								this.activity.getApplicationContext())
						.putString("yuyue_set_week", str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A failure is only logged, and the toggles keep their current state.
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
