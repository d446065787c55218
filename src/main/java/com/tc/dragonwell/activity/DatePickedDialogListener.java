package com.tc.dragonwell.activity;

import android.content.DialogInterface;

import com.tc.dragonwell.util.DateUtil;

/**
 * On confirming, clears the input and shows the chosen draft text along with the date from the
 * date field.
 */
class DatePickedDialogListener implements DialogInterface.OnClickListener {

	DatePickedDialogListener(final YuyueDraftEditActivity act,
			final String text) {
		activity = act;
		dateText = text;
	}

	final YuyueDraftEditActivity activity;
	private final String dateText;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.inputEdit.setText("");
		activity.draftTextView.setText(dateText);
		activity.draftDateView.setText(activity.dateEdit.getText().toString());
		activity.draftTimeMillis = DateUtil.parse(activity.draftDateView
				.getText().toString().trim(), "yyyy-MM-dd");
	}
}
