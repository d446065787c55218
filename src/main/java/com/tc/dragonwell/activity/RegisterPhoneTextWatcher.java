/*
 * Keeps passwordInput at no more than 11 characters, counted by String.length. It detaches
 * passwordWatcher while trimming so the deletions are not re-handled.
 */
package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPhoneTextWatcher implements TextWatcher {

	final  RegisterActivity activity;

    RegisterPhoneTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	private int editStart;
    private int editEnd;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = activity.passwordInput.getSelectionStart();
        editEnd = activity.passwordInput.getSelectionEnd();
        activity.passwordInput.removeTextChangedListener(activity.passwordWatcher);
        // Example: typing a twelfth digit at the end gives a start and end of 12. One pass deletes
        // index 11, and the cursor ends at 11.
        while (s.toString().length() > 11) {
            s.delete(editStart - 1, editEnd);
            editStart--;
            editEnd--;
        }
        activity.passwordInput.setSelection(editStart);
        activity.passwordInput.addTextChangedListener(activity.passwordWatcher);
    }

}
