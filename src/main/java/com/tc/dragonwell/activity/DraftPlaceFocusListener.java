package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the time picker when the time field gains focus.
 */
class DraftPlaceFocusListener implements View.OnFocusChangeListener {
	final YuyueDraftEditActivity activity;

	DraftPlaceFocusListener(
			YuyueDraftEditActivity paramYuyueDraftEditActivity) {
		this.activity = paramYuyueDraftEditActivity;
	}

	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (paramBoolean) {
			// Flag 2 is HIDE_NOT_ALWAYS; the keyboard is hidden so it does not cover the picker.
			localInputMethodManager.hideSoftInputFromWindow(
					this.activity.timeEdit.getWindowToken(), 2);
			this.activity.showTimePicker();
		}
	}
}
