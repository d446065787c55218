/*
 * Saves the consult list the doctor is involved in through MsgConsultDao and then asks
 * TabHostActivity to update its message badge.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.model.MsgConsultList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

class MeInvolvedListCallback extends ResponseCallback {
	final TabHostActivity activity;

	MeInvolvedListCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ",
				"doctorQueryMeInvolvedList---->content = "
						+ content);
		try {
			MsgConsultList consultList = new MsgConsultList(
					content);
			// Read before the status check; on a nonzero code the items are discarded.
			ArrayList consults = consultList.getItems();
			// Saving and updateMessageBadge both happen only on code 0. Parse errors are dropped without a
			// message.
			if (consultList.getStatus().getCode() == 0) {
				MsgConsultDao.getInstance(this.activity).saveConsults(
						consults);
				this.activity.updateMessageBadge();
			}
		} catch (JSONException e) {
		}
	}
}
