/*
 * Handles the server's answer to a paged appointment request for AppointmentPreBookActivity,
 * reading and writing that activity's fields directly. Each successful page is merged into the
 * pending dialog items and saved to AppointmentCache. While pages remain, it bumps pageNo and asks
 * the activity for the next one. After the last page it reloads appointments, rebuilds the list
 * adapter and checks the dialog. A failed request only broadcasts a refresh-complete action.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tc.dragonwell.adapter.DayAppointmentAdapter;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.model.ReserveInfoList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * 预约项目
 */
class AppointmentPreBookCallback extends ResponseCallback {
	final AppointmentPreBookActivity activity;

	AppointmentPreBookCallback(AppointmentPreBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String content) {
		try {
			ReserveInfoList reserves = new ReserveInfoList(content);
			List<ReserveInfo> reserveList = reserves.getReserveInfos();

			// Runs before the status check, so items are filled even from a response whose code is
			// non-zero.
			activity.fillReserveItems(activity.pendingDialogItems, reserveList);
			for (int i = 0; i < reserveList.size(); i++) {
				Logger.log("AppointmentPreBookActivity ================ ",
						">>>>>>>--------" + reserveList.get(i).toString());
			}
			if (reserves.getStatus().getCode() == 0) {

				activity.offset = reserves.getPageInfo().getTotal();

				AppointmentCache.getInstance().saveAll(reserves.getReserveInfos());

				// Pages are taken to hold 800 entries: with a total of 1700, pageNo 1 and 2 ask
				// for more, and pageNo 3 gives 2400 ≥ 1700 and finishes.
				if (activity.pageNo * 800 >= activity.offset) {

					Logger.log("AppointmentPreBookActivity ================ ",
							">>>>>>>>>>同步成功<<<<<<<<<<");

					activity.reloadAppointments();

					activity.adapter = new DayAppointmentAdapter(
							activity, activity.allItems,
							activity.dateText,
							activity.scheduledItems.size());
					activity.listView
							.setAdapter(activity.adapter);

					activity.checkYuyueDialog();
				} else {
					activity.pageNo++;
					activity.requestAppointments();
				}
			} else {
				Toast.makeText(activity, reserves.getStatus().getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onFailure(Throwable error, String content) {

		activity.sendBroadcast(new Intent(
				"com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));

	}

}
