/*
 * Handles each page of the customer query for TabHostActivity. Each successful page goes to
 * PatientDao, and the next page is requested while customerPageIndex times 800 is below the server
 * total. The last page sets FIRST_LOAD_CUSTOMER_OK, broadcasts customer_refresh_complete and runs
 * searchRecords. A network failure broadcasts the same completion and toasts the failure content.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CustomerList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

class PatientListCallback extends ResponseCallback {
	final TabHostActivity activity;

	PatientListCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			Logger.log("TabHostActivity ----------------> ",
					"queryPatientList---->content=" + content);
			CustomerList customerList = new CustomerList(content);
			ArrayList customers = customerList.getCustomers();
			if (customerList.getStatus().getCode() == 0) {
				// customerTotal holds the server's total customer count. Paging continues while
				// customerPageIndex times 800 is below it.
				this.activity.customerTotal = customerList.getPageInfo().getTotal();
				// Called once per page, each time with that page's customers only.
				PatientDao.getInstance(this.activity).replaceAllPatients(
						customers);
				// more pages remain on the server, fetch the next one
				if (this.activity.customerPageIndex * 800 < this.activity.customerTotal) {
					// Example: customerPageIndex 1 and total 900 gives 800 < 900, so index 2 is
					// loaded; then 1600 is not below 900, so the else branch runs.
					this.activity.customerPageIndex = (1 + this.activity.customerPageIndex);
					this.activity.loadCustomerList();
				} else {
					DragonWellApplication.storage.putBoolean("FIRST_LOAD_CUSTOMER_OK", true);
					Intent refreshCompleteIntent = new Intent(
							"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete");
					this.activity.sendBroadcast(refreshCompleteIntent);
					// searchRecords runs only after the final page has been stored.
					this.activity.searchRecords();
				}
			} else {
				// A refused request only shows the server message; unlike onFailure, it sends no
				// refresh-complete broadcast.
				Toast.makeText(this.activity,
						customerList.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Intent intent = new Intent(
				"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete");
		this.activity.sendBroadcast(intent);
		Toast.makeText(this.activity, content, Toast.LENGTH_SHORT).show();
	}
}
