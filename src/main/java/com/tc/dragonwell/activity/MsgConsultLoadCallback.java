/*
 * Receives pages of consultation messages for MsgConsultActivity, appending each successful page
 * to activity.consultDetails and asking for the next page until the server's total is covered.
 * After the last page, the single-consultation view moves the gathered entries into
 * MsgConsultDetailDao and reloads, while other views hand the in-memory list to the adapter. A
 * non-zero status is dropped silently, and a failed request shows the server text.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.dao.MsgConsultDetailDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.MsgConsultDetail;
import com.tc.dragonwell.model.MsgConsultDetailList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * 消息中心-家庭约医(患者)
 */
class MsgConsultLoadCallback extends ResponseCallback {
	final MsgConsultActivity activity;

	MsgConsultLoadCallback(MsgConsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String content) {
		
		Logger.log("MsgConsultActivity ================ ", "content >>>>>>>--------"
				+ content);
		
		try {
			MsgConsultDetailList list = new MsgConsultDetailList(content,
					activity.docId, activity.consultId);
			List<MsgConsultDetail> details = list.getItems();
			for (int i = 0; i < details.size(); i++) {
				Logger.log("MsgConsultActivity ================ ", ">>>>>>>--------"
						+ details.get(i).toString());
			}
			if (list.getStatus().getCode() == 0) {

				activity.consultDetails.addAll(details);

				// Pages hold 100 messages: with a total of 230, page 3 is the last, since 300 ≥
				// 230.
				if (activity.page * 100 >= list.getPageInfo().getTotal()) {
					
					if (activity.action != null
							&& activity.action
									.equals("com.tc.dragonwell.activity.action_include_me_detail")) {
						//请求单个咨询的情况下，才保存
						// The single-consultation view saves the details of every page (each page
						// before the last held 100), which the list then shows from the database
						// instead of from memory.
						List<MsgConsultDetail> loaded = activity.consultDetails.subList(activity.consultDetails.size()
								- (activity.page - 1) * 100 - details.size(), activity.consultDetails.size());
						MsgConsultDetailDao.getInstance(activity)
								.saveConsultDetails(loaded);
						// loaded is a view of consultDetails, so clearing it removes the saved
						// entries from memory too. With 2 earlier full pages and 30 new items, it
						// spans the last 230 entries.
						loaded.clear();
						activity.refreshItems();
					} else {
						activity.messageAdapter.setItems(activity.consultDetails);
					}
					
				} else {
					activity.page++;
					activity.loadDetails();
				}
			}
		} catch (JSONException e) {
			// 数据格式异常
			Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}

}
