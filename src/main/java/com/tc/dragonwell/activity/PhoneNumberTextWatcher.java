/*
 * Caps the contact field at 13 characters by deleting characters just before the cursor after each
 * edit. The cursor position is kept in two fields that are refreshed on every change.
 */
package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberTextWatcher implements TextWatcher {

	PhoneNumberTextWatcher(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;
	private int selectionEnd;
	private int selectionStart;

	@Override
	public void afterTextChanged(final Editable s) {
		selectionStart = activity.contactEdit.getSelectionStart();
		selectionEnd = activity.contactEdit.getSelectionEnd();

		// Cut characters before the cursor until at most 13 remain
		activity.contactEdit.removeTextChangedListener(activity.contactTextWatcher);
		// For example, with 15 characters and the cursor at 15, the loop deletes 14–15 and then
		// 13–14, leaving 13 characters with the cursor at 13. If a range is selected, the first
		// pass removes the selection plus one more character.
		while (s.toString().length() > 13) {
			s.delete((selectionStart - 1), selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		// The cursor is placed where the trimmed text ends up, using the adjusted start.
		activity.contactEdit.setSelection(selectionStart);
		// The watcher is attached again only after trimming; it was removed first so the deletes
		// do not call this method again.
		activity.contactEdit.addTextChangedListener(activity.contactTextWatcher);

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}
}
