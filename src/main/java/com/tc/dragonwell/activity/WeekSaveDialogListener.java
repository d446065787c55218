/*
 * Saves the weekly rest-day choice from WeekActivity's seven toggles. It encodes them as a string,
 * caches it under yuyue_set_week and sends it through setOffDayByWeek with the activity's
 * weekQueryCallback.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.prefs.PreferenceHelper;

class WeekSaveDialogListener implements DialogActionListener {
	final WeekActivity activity;

	WeekSaveDialogListener(WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The order runs Saturday first down to Sunday, with '0' for checked and '1' otherwise.
		// With only Saturday and Sunday checked the result is 0111110.
		String str = this.activity.saturdayToggle.isChecked() ? "0" : "1";
		str = str
				+ (this.activity.fridayToggle.isChecked() ? "0" : "1");
		str = str
				+ (this.activity.thursdayToggle.isChecked() ? "0" : "1");
		str = str
				+ (this.activity.wednesdayToggle.isChecked() ? "0" : "1");
		str = str
				+ (this.activity.tuesdayToggle.isChecked() ? "0" : "1");
		str = str
				+ (this.activity.mondayToggle.isChecked() ? "0" : "1");
		str = str
				+ (this.activity.sundayToggle.isChecked() ? "0" : "1");
		// The string is cached locally before the request, so it is kept even if the server call
		// fails.
		PreferenceHelper.getInstance("YUYUE_SET_WEEK",
				this.activity.getApplicationContext()).putString("yuyue_set_week",
				str);
		ApiService.getInstance().setOffDayByWeek(this.activity.accountId,
				str, this.activity.weekQueryCallback);
	}

	@Override
	public void onCancel() {
		this.activity.finish();
	}
}
