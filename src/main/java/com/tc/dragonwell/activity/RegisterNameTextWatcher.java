/*
 * Limits the text in the activity's verifyCodeInput. After each edit it trims characters before
 * the cursor until Logger.calculateLength is at most 2. It removes verifyCodeWatcher while
 * trimming, so the deletions do not fire it again.
 */
package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.tc.dragonwell.util.Logger;

class RegisterNameTextWatcher implements TextWatcher {

	final  RegisterActivity activity;

    RegisterNameTextWatcher(RegisterActivity activity) {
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
        editStart = activity.verifyCodeInput.getSelectionStart();
        editEnd = activity.verifyCodeInput.getSelectionEnd();
        activity.verifyCodeInput.removeTextChangedListener(activity.verifyCodeWatcher);
        // Each pass removes one character before the cursor and steps both selection ends back, so
        // text is cut at the insertion point rather than at the end. The cursor is set to the
        // final start afterwards.
        while (Logger.calculateLength(s.toString()) > 2) {
            s.delete(editStart - 1, editEnd);
            editStart--;
            editEnd--;
        }
        activity.verifyCodeInput.setSelection(editStart);
        activity.verifyCodeInput.addTextChangedListener(activity.verifyCodeWatcher);
    }

}
