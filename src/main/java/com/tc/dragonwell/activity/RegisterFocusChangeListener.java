/*
 * When the job title field gains focus and job titles are loaded, it hides the soft keyboard and
 * opens the picker dialog, so a title is chosen rather than typed. Losing focus, or an empty list,
 * does nothing.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

class RegisterFocusChangeListener implements OnFocusChangeListener {

	final  RegisterActivity activity;

    RegisterFocusChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean flag) {
		InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
		if (flag) {
			if(activity.jobTitles.size()>0){
				imm.hideSoftInputFromWindow(activity.jobTitleInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				activity.showJobTitleDialog();
			}
		}
	}

}
