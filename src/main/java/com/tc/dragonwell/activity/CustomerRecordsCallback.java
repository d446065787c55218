/*
 * Pages through remark records for CustomerDetailActivity. Each page with status code 0 is saved
 * through RemarkInfoDao. While more records remain, loadMedicalRecords is called for the next
 * page, so this callback runs once per page. After the last page it sets the
 * CUSTOMER_FIRST_LOAD_RECORD_OK flag.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;

import com.tc.dragonwell.dao.RemarkInfoDao;
import com.tc.dragonwell.model.RemarkList;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class CustomerRecordsCallback extends ResponseCallback {
	final CustomerDetailActivity activity;

	CustomerRecordsCallback(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String response) {
		Logger.log("CustomerDetailActivity ================ ", ">>>>>>>--------" + response);
		try {
			RemarkList getRemarkList = new RemarkList(response);
			ArrayList recordList = getRemarkList.getRemarks();
			if (getRemarkList.getStatus().getCode() == 0) {
				activity.recordTotal = getRemarkList.getPageInfo().getTotal();
				new RemarkInfoDao(activity).saveAll(recordList);
				// keep loading pages of 100 until the total is reached
				if (activity.pageIndex * 100 < activity.recordTotal) {
					activity.pageIndex = (1 + activity.pageIndex);
					activity.loadMedicalRecords();
				} else {
					DragonWellApplication.storage.putBoolean("CUSTOMER_FIRST_LOAD_RECORD_OK", true);
					Logger.log("CustomerDetailActivity ================ ",
							">>>>>>>>>>语音备注,同步成功<<<<<<<<<<");
				}
			} else {
				Toast.makeText(activity, getRemarkList.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		Toast.makeText(activity, new StringBuilder(String.valueOf(content)).append("(语音备注)").toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// Runs after each page's request, including pages that chain another request.
		activity.listAdapter.setState(3);
	}
}
