package com.tc.dragonwell.custom;

import android.view.View;

/**
 * The left (back/cancel) button of a TopBar: tells the bar's current listener.
 */
class TopBarLeftClickListener implements View.OnClickListener {
	final TopBar topBar;

	TopBarLeftClickListener(TopBar topBar) {
		this.topBar = topBar;
	}

	@Override
	public void onClick(View v) {
		// With no listener the click does nothing; otherwise onBack runs, then onCancel.
		if (topBar.clickListener != null) {
			topBar.clickListener.onBack();
			topBar.clickListener.onCancel();
		}
	}
}
