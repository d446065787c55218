/*
 * Handles each page of the appointment query for TabHostActivity. A successful page is cached in
 * AppointmentCache and merged into the activity's customerList, and the next page is requested
 * through loadAppointmentList while pageIndex times 800 is below the server total. After the last
 * page it records first-load markers in storage, then broadcasts refresh-complete and the
 * accumulated customerList. Server refusals, unparseable JSON and network failures each still send
 * the refresh-complete broadcast, so a listener is notified on every outcome.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.ReserveInfoList;
import com.tc.dragonwell.util.Logger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

class AppointmentListCallback extends ResponseCallback {
	final TabHostActivity activity;

	AppointmentListCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ",
				"queryAppointmentList--->content" + content);
		try {
			ReserveInfoList reserveInfoList = new ReserveInfoList(
					content);
			// Read before the status check; on a nonzero code the list goes unused.
			List reserveInfos = reserveInfoList.getReserveInfos();
			if (reserveInfoList.getStatus().getCode() == 0) {
				// appointmentTotal holds the server's total item count from the page info. The check
				// below compares it against pageIndex times 800.
				this.activity.appointmentTotal = reserveInfoList.getPageInfo().getTotal();
				// Each page goes into the cache before being merged, so getLatestTime on the final
				// page reads from all pages cached so far.
				AppointmentCache.getInstance().saveAll(reserveInfoList.getReserveInfos());
				this.activity.fillCustomerList(
						this.activity.customerList, reserveInfos);
				// more pages remain on the server, fetch the next one
				if (this.activity.pageIndex * 800 < this.activity.appointmentTotal) {
					// Example: pageIndex 1 and total 1500 gives 800 < 1500, so pageIndex becomes 2
					// and reloads; then 1600 is not below 1500, so the else branch finishes.
					this.activity.pageIndex = (1 + this.activity.pageIndex);
					this.activity.loadAppointmentList();
				} else {
					// Reached only on the final page; the flag and the cache's latest time mark
					// the first full load as done.
					DragonWellApplication.storage.putBoolean(
							"FIRST_LOAD_APPOINTMENT_OK", true);
					DragonWellApplication.storage.put(
							"FIRST_LOAD_APPOINTMENT_TIME", AppointmentCache
									.getInstance().getLatestTime());
					Intent refreshCompleteIntent = new Intent(
							"com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete");
					this.activity.sendBroadcast(refreshCompleteIntent);
					Intent customerListIntent = new Intent(
							"ACTION_APPOINTMENT_TO_CUSTOMER");
					// customerList, filled page by page above, is serialized into the broadcast
					// extra "customerList".
					customerListIntent.putExtra("customerList",
							(Serializable) this.activity.customerList);
					this.activity.sendBroadcast(customerListIntent);
				}
			} else {
				// A refused request shows the server message and ends the refresh without
				// broadcasting any customer list.
				Toast.makeText(this.activity,
						reserveInfoList.getStatus().getMessage(), Toast.LENGTH_SHORT)
						.show();
				Intent refreshCompleteIntent = new Intent(
						"com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete");
				this.activity.sendBroadcast(refreshCompleteIntent);
			}
		} catch (JSONException e) {
			// A parse error is otherwise silent; only the refresh-complete broadcast goes out.
			Intent refreshCompleteIntent = new Intent(
					"com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete");
			this.activity.sendBroadcast(refreshCompleteIntent);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A network failure sends the same broadcast and shows no message.
		Intent intent = new Intent(
				"com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete");
		this.activity.sendBroadcast(intent);
	}
}
