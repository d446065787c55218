/*
 * Maps two refresh actions to reloads on TabHostActivity: refresh_customer calls loadCustomerList
 * and refresh_appointment calls loadAppointmentList, while any other action is only logged.
 */
package com.tc.dragonwell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tc.dragonwell.util.Logger;

/**
 * Turns refresh broadcasts into reloads on the tab host, which registers only refresh_customer.
 */
class RefreshBroadcastReceiver extends BroadcastReceiver {
	final TabHostActivity activity;

	RefreshBroadcastReceiver(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		Logger.log("TabHostActivity ----------------> ", "action>>>>>>>-----------"
				+ intent.getAction());
		if (str.equals("com.tc.dragonwell.activity.MainEyarActivity.refresh_customer"))
			this.activity.loadCustomerList();
		// The loop body runs at most once, returning for every action other than
		// refresh_appointment, so it behaves as an if.
		while (!str
				.equals("com.tc.dragonwell.activity.MainEyarActivity.refresh_appointment"))
			return;
		this.activity.loadAppointmentList();
	}
}
