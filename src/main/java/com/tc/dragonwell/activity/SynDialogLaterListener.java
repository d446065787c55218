/*
 * Closes the sync popup, stores 2 in YUE_SYN_DIALOG and submits. ConfirmExitListener skips the
 * prompt only for a value of 1, so the prompt appears again next time.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.prefs.PreferenceHelper;

class SynDialogLaterListener implements View.OnClickListener {

	SynDialogLaterListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onClick(final View v) {
		if ((activity.popupWindow != null)
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		PreferenceHelper.getInstance("YUYUE_SET_TOGGLE",
				activity.getApplicationContext()).putInt("YUE_SYN_DIALOG", 2);
		activity.submitReserve();
	}
}
