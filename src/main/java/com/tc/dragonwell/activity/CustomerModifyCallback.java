/*
 * Handles the reply to a patient update from CustomerDetailActivity. On status code 0 it hides the
 * note layout when hasNote is set and writes the activity's customer to PatientDao. It then
 * broadcasts the customer refresh action and shows the server message. Failures and other codes
 * only show a message.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.http.ResponseCallback;

class CustomerModifyCallback extends ResponseCallback {
	final CustomerDetailActivity activity;

	CustomerModifyCallback(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			CommonResponse commonResponse = new CommonResponse(response);
			if (commonResponse.getStatus().getCode() == 0) {
				if (this.activity.hasNote)
					this.activity.noteLayout.setVisibility(View.GONE);
				// The local row is written only after the server returns code 0, so the store is
				// left unchanged on an error reply.
				PatientDao.getInstance(activity).updatePatient(this.activity.customer);
				this.activity
						.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));
				Toast.makeText(this.activity, commonResponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity, commonResponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		Toast.makeText(this.activity, content, Toast.LENGTH_SHORT).show();
	}
}
