/*
 * Each click opens WeekActivity without finishing YuyueSetActivity.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;

class YuyueSetWeekClickListener implements View.OnClickListener {
	final YuyueSetActivity activity;

	YuyueSetWeekClickListener(YuyueSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), WeekActivity.class);
		activity.startActivity(intent);
	}
}
