/*
 * Focus handler for the duration field of YuyueDraftEditActivity. On gaining focus it hides the
 * soft keyboard and opens the duration picker, so the value is picked rather than typed.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DraftNoteFocusListener implements View.OnFocusChangeListener {
	final YuyueDraftEditActivity activity;

	DraftNoteFocusListener(YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; losing focus does nothing.
			imm.hideSoftInputFromWindow(
					this.activity.durationEdit.getWindowToken(), 2);
			this.activity.showDurationPicker();
		}
	}
}
