/*
 * Applies a successful customer edit locally. On status code 0 it copies the screen's values into
 * the cached customer, writes it through PatientDao and broadcasts the customer refresh action.
 * For both a zero and a non-zero code the server's message is shown as a toast, and the screen is
 * closed when the request finishes.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class CustomerEditSaveCallback extends ResponseCallback {
	final CustomerEditActivity activity;

	CustomerEditSaveCallback(CustomerEditActivity activity) {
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
			CommonResponse customerSingleResponse = new CommonResponse(
					response);
			Logger.log("CustomerEditActivity", customerSingleResponse.toString());

			if (customerSingleResponse.getStatus().getCode() == 0) {
				activity.customer.setName(activity.nameInput.getText().toString());
				activity.customer.setSex(String.valueOf(activity.gender));

				int year = Integer.valueOf(DateUtil.formatDate(
						System.currentTimeMillis(), "yyyy"));
				// Only the year is derived: an age of 30 gives a year 30 below the current one,
				// stored as that year followed by -01-01 00:00:00, so month and day are always
				// January 1.
				int birth_year = year - activity.enteredAge;

				activity.customer.setBirthday(birth_year + "-01-01 00:00:00");

				activity.customer.setPhone(activity.phoneInput.getText().toString());

				activity.customer.setSecondPhone(activity.secondPhoneInput.getText().toString());

				// The update time is set before the DAO write so the stored row carries it.
				activity.customer.setUpdateTime(DateUtil.now());

				Logger.log("CustomerEditActivity",
						"需要插入数据库的customer" + activity.customer.toString());

				PatientDao.getInstance(activity).updatePatient(activity.customer);

				activity.sendBroadcast(new Intent(
						"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));
			Toast.makeText(activity,
					customerSingleResponse.getStatus().getMessage(),
					Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						customerSingleResponse.getStatus().getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		super.onFailure(throwable, response);
		// The raw response body is used as the toast text.
		Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Finishing here closes the edit screen once the request completes.
		activity.finish();
	}
}
