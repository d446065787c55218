/*
 * Handles the reply to saving a remark on an appointment. On status code 0 it shows the remark
 * already held on the activity's appointment, copies it into the shared appointment cache, clears
 * the note box and hides the keyboard. The remark shown comes from the appointment object on the
 * activity, not from the server reply.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class AppointmentDetailLoadCallback extends ResponseCallback {
	final AppointmentPreBookDetailActivity activity;

	AppointmentDetailLoadCallback(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String s) {
		Logger.log("AppointmentPreBookDetailActivity ================ ", ">>>>>>>--------" + s);
		// A body that is not valid JSON is caught and ignored, leaving the screen unchanged.
		try {
			CommonResponse response = new CommonResponse(s);
			if (response.getStatus().getCode() == 0) {
				// A null or empty remark leaves the remark area as it was, but the cache below is
				// still updated.
				if (!TextUtils.isEmpty(activity.appointment.getRemark())) {
					activity.remarkLayout.setVisibility(View.VISIBLE);
					activity.remarkText.setText(activity.appointment.getRemark());
					activity.remarkTimeText.setText(activity.dateText.getText().toString());
				}
				AppointmentCache.getInstance().updateRemark(activity.appointment.getRemark(),
						activity.appointment.getId());
				activity.noteInput.setText("");
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Hiding the keyboard needs the input's window token; flag 0 asks for no special
				// behaviour.
				imm.hideSoftInputFromWindow(activity.noteInput.getWindowToken(), 0);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFinish() {
	}
}
