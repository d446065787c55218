package com.tc.dragonwell.custom;

import android.view.View;

/**
 * The right (action/confirm/save) button of a TopBar: tells the bar's current listener.
 */
class TopBarRightClickListener implements View.OnClickListener {
	final TopBar topBar;

	TopBarRightClickListener(TopBar topBar) {
		this.topBar = topBar;
	}

	@Override
	public void onClick(View v) {
		if (topBar.clickListener != null) {
			// All three run in this order; implementers override only the one they use.
			topBar.clickListener.onAction();
			topBar.clickListener.onConfirm();
			topBar.clickListener.onSave();
		}
	}
}
