/*
 * Click handler that closes the job title dialog without changing the current selection.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RegisterDialogCancelListener implements OnClickListener {

	final  RegisterActivity activity;

    RegisterDialogCancelListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.jobTitleDialog.dismiss();
	}

}
