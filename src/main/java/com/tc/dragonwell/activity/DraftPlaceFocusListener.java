/*
 * Focus handler for timeEdit in YuyueDraftEditActivity. On gaining focus it hides the soft
 * keyboard and shows the time picker instead.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DraftPlaceFocusListener implements View.OnFocusChangeListener {
	final YuyueDraftEditActivity activity;

	DraftPlaceFocusListener(
			YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; losing focus does nothing.
			imm.hideSoftInputFromWindow(
					this.activity.timeEdit.getWindowToken(), 2);
			this.activity.showTimePicker();
		}
	}
}
