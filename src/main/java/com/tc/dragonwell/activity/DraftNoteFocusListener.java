package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the duration picker when the duration field gains focus.
 */
class DraftNoteFocusListener implements View.OnFocusChangeListener {
	final YuyueDraftEditActivity activity;

	DraftNoteFocusListener(YuyueDraftEditActivity paramYuyueDraftEditActivity) {
		this.activity = paramYuyueDraftEditActivity;
	}

	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (paramBoolean) {
			// Flag 2 is HIDE_NOT_ALWAYS; the keyboard is hidden before the picker opens.
			localInputMethodManager.hideSoftInputFromWindow(
					this.activity.durationEdit.getWindowToken(), 2);
			this.activity.showDurationPicker();
		}
	}
}
