/*
 * Handles the choice in the sync prompt that turns syncing on. It closes the popup, sets yuyue_syn
 * to true, resets YUE_SYN_DIALOG to 0 and submits. Because yuyue_syn is now true,
 * ConfirmExitListener later submits without reading the flag.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.prefs.PreferenceHelper;

class SynDialogEnableListener implements View.OnClickListener {

	SynDialogEnableListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onClick(final View v) {
		// The popup may not exist or may already be closed, so it is dismissed only when showing.
		if ((activity.popupWindow != null)
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		PreferenceHelper.getInstance("YUYUE_SET_TOGGLE",
				activity.getApplicationContext()).putBoolean("yuyue_syn", true);
		PreferenceHelper.getInstance("YUYUE_SET_TOGGLE",
				activity.getApplicationContext()).putInt("YUE_SYN_DIALOG", 0);
		activity.submitReserve();

	}
}
