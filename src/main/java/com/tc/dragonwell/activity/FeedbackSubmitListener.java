/*
 * Submits the feedback text when tapped, after checking that it is not blank.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Text that is only whitespace counts as empty and only shows the content_request toast;
		// otherwise the trimmed text is sent with the activity's callback.
		if (activity.contentInput.getText().toString().trim().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.content_request),
					Toast.LENGTH_SHORT).show();
		} else {
			ApiService.getInstance().insertFeedback(
					activity.contentInput.getText().toString().trim(), activity.callback);
		}
	}
}
