/*
 * Dialog actions for the personal home page: confirm does nothing, and back closes the activity.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class PersonalHomeDialogListener implements DialogActionListener {

    final  PersonalHomePageActivity activity;

    PersonalHomeDialogListener(PersonalHomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onBack() {
		activity.finish();
		
	}

}
