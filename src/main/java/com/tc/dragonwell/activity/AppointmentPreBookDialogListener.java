/*
 * Handles the pre-booking dialog: confirm opens YuyueDraftEditActivity with the ADD_TO_EDIT action
 * and a start date in a bundle, while cancel closes the pre-book screen.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.util.DateUtil;

class AppointmentPreBookDialogListener implements DialogActionListener {
	final AppointmentPreBookActivity activity;

	AppointmentPreBookDialogListener(
			AppointmentPreBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Only userRole 1 may open the editor; any other role gets a fixed refusal toast and stays
		// on the screen.
		if (this.activity.userRole == 1) {
			Intent intent = new Intent(this.activity
					.getApplicationContext(), YuyueDraftEditActivity.class);
			Bundle bundle = new Bundle();
			// a date in the past is replaced by today, for the editor only
			String date = this.activity.dateText;
			if ((DateUtil.now() > DateUtil.parse(this.activity.dateText,
					"yyyy-MM-dd")))
				date = DateUtil.formatDate(DateUtil.now(),
						"yyyy-MM-dd");
			// The editor receives the date under key time_stamp inside the draft_bundle extra.
			bundle.putString("time_stamp", date);
			intent.putExtra("draft_bundle", bundle);
			intent
					.setAction("com.tc.dragonwell.activity.Appointment_ADD_TO_EDIT");
			this.activity.startActivity(intent);
		} else {
			Toast.makeText(this.activity,
					"\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u4e0d\u80fd\u4f7f\u7528\u8be5\u529f\u80fd", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel() {
		// Cancel leaves the pre-book screen entirely rather than just closing the dialog.
		this.activity.finish();
	}
}
