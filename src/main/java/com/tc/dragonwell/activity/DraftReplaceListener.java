/*
 * When the dialog is confirmed, it clears the input field and puts the given text into the draft
 * view. It also copies the date field into the draft date view and stores that date, parsed as
 * yyyy-MM-dd, in draftTimeMillis.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

import com.tc.dragonwell.util.DateUtil;

class DraftReplaceListener implements DialogInterface.OnClickListener {

	DraftReplaceListener(final YuyueDraftEditActivity act,
			final String text) {
		activity = act;
		draftText = text;
	}

	final YuyueDraftEditActivity activity;
	private final String draftText;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.inputEdit.setText("");
		activity.draftTextView.setText(draftText);
		activity.draftDateView.setText(activity.dateEdit.getText().toString());
		// This parses the view set just above, so draftTimeMillis always follows the date field's
		// current text.
		activity.draftTimeMillis = DateUtil.parse(activity.draftDateView
				.getText().toString().trim(), "yyyy-MM-dd");
	}
}
