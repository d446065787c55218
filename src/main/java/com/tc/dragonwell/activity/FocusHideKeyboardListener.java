/*
 * When the treatment type field gains focus, it hides the soft keyboard and opens the treatment
 * picker, so the value is picked rather than typed; losing focus does nothing.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideKeyboardListener implements View.OnFocusChangeListener {

	FocusHideKeyboardListener(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			// The field's window token is used, and HIDE_NOT_ALWAYS leaves a keyboard that was
			// opened explicitly on screen.
			imm.hideSoftInputFromWindow(
					activity.treatmentTypeEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			activity.showTreatmentPicker();
		}
	}
}
