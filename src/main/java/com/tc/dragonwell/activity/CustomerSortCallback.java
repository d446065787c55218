/*
 * Handles the server reply to saving a customer's sort tags. On status code 0 it writes the
 * adapter's joined ids to the patient record and broadcasts refresh actions for the customer list
 * and the detail screen. On any other code it shows the server message.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class CustomerSortCallback extends ResponseCallback {
	final CustomerSortActivity activity;

	CustomerSortCallback(CustomerSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			CommonResponse customerSortResponse = new CommonResponse(
					response);
			Logger.log("CustomerSortActivity",
					customerSortResponse.toString());
			if (customerSortResponse.getStatus().getCode() == 0) {
				// Reads the selectedIds field directly, so getSelectedIds must already have run to
				// fill it.
				PatientDao.getInstance(activity).updatePatientTagIds(
						activity.sortAdapter.selectedIds,
						activity.customerId);

			activity.sendBroadcast(new Intent(
					"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));
			activity.sendBroadcast(new Intent(
					"com.tc.dragonwell.activity.CustomerDetailActivity.update_sort"));
			} else {
				Toast.makeText(activity,
						customerSortResponse.getStatus()
								.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		super.onFailure(throwable, response);
		Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The sort screen is finished once the request completes.
		activity.finish();
	}
}
