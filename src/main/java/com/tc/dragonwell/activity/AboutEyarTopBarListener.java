/*
 * Top bar handler for AboutEyarActivity: the back button finishes the activity, and the action
 * button does nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class AboutEyarTopBarListener implements DialogActionListener {
	final AboutEyarActivity activity;
	
	AboutEyarTopBarListener(AboutEyarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {

	}

	@Override
	public void onBack() {
		activity.finish();
	}

}
