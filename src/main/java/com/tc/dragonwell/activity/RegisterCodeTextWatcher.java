/*
 * Caps the text in the activity's phoneInput. After each change it deletes characters before the
 * cursor until Logger.calculateLength reports 4 or less. It detaches the activity's phoneWatcher
 * while doing this, so its own deletions are not seen as new edits.
 */
package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.tc.dragonwell.util.Logger;

class RegisterCodeTextWatcher implements TextWatcher {

	final  RegisterActivity activity;

    RegisterCodeTextWatcher(RegisterActivity activity) {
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
        editStart = activity.phoneInput.getSelectionStart();
        editEnd = activity.phoneInput.getSelectionEnd();
        activity.phoneInput.removeTextChangedListener(activity.phoneWatcher);
        // Each pass deletes the character just before the cursor and moves both selection ends
        // back one. With start and end at 6, the first pass removes index 5 and the next removes
        // index 4.
        while (Logger.calculateLength(s.toString()) > 4) {
            s.delete(editStart - 1, editEnd);
            editStart--;
            editEnd--;
        }
        activity.phoneInput.setSelection(editStart);
        activity.phoneInput.addTextChangedListener(activity.phoneWatcher);
    }

}
