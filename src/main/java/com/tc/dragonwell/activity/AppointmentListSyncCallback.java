/*
 * Pages through the remark list from the server. Each successful page is saved to the local remark
 * table, and the activity's pageNo is advanced and loadRemarks called again until pageNo times 9
 * reaches the reported total. Once paging ends, a stored flag marks the first load complete and
 * the adapter state is set to 1. A non-zero status shows the server message, and malformed JSON
 * shows a fixed toast.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.dao.RemarkInfoDao;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.RemarkList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

class AppointmentListSyncCallback extends ResponseCallback {
	final AppointmentPreBookDetailActivity activity;

	AppointmentListSyncCallback(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String s) {
		try {
			RemarkList remarkList = new RemarkList(s);
			Logger.log("AppointmentPreBookDetailActivity ================ ", ">>>>>>>--------" + s);
			ArrayList<Remark> remarkInfos = remarkList.getRemarks();
			if (remarkList.getStatus().getCode() == 0) {

				// The total is read again from every page, so a changing server count moves the
				// point where paging stops.
				activity.remarkTotal = remarkList.getPageInfo().getTotal();
				RemarkInfoDao dao = new RemarkInfoDao(activity);
				dao.saveAll(remarkInfos);

				// pages hold 9 records each; keep loading until the total is reached
				if (activity.pageNo * 9 < activity.remarkTotal) {
                    // Example: with pageNo 2 and total 20, 18 < 20 so page 3 is loaded; then 27 is
                    // not below 20 and the else branch ends paging.
                    activity.pageNo++;
                    activity.loadRemarks();
                } else {
                    DragonWellApplication.storage.putBoolean("FIRST_LOAD_RECORD_OK", true);
                    Logger.log("AppointmentPreBookDetailActivity ================ ", ">>>>>>>>>>同步成功<<<<<<<<<<");
                    activity.bookingAdapter.setState(1);
                }

			} else {
				Toast.makeText(activity, remarkList.getStatus().getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFinish() {

	}

	/**
	 * A failure does nothing, so paging halts at the current page and FIRST_LOAD_RECORD_OK stays
	 * unset.
	 */
	@Override
	public void onFailure(Throwable arg0, String arg1) {

	}
}
