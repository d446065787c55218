/*
 * Closes the sync popup, stores 1 in YUE_SYN_DIALOG and submits while leaving yuyue_syn unchanged.
 * From then on ConfirmExitListener submits without showing the prompt.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.prefs.PreferenceHelper;

class SynDialogNotPromptListener implements View.OnClickListener {

	SynDialogNotPromptListener(final YuyueDraftEditActivity act) {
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
				activity.getApplicationContext()).putInt("YUE_SYN_DIALOG", 1);
		activity.submitReserve();
	}

}
