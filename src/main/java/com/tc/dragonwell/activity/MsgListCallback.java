/*
 * Saves the personal-letter list through PersonLetterDao and then asks TabHostActivity to update
 * its message badge.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.model.PersonLetterList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

class MsgListCallback extends ResponseCallback {
	final TabHostActivity activity;

	MsgListCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ", "queryMsgList----->content = " + content);
		try {
			PersonLetterList letterList = new PersonLetterList(
					content);
			// Read before the status check; on a nonzero code the items are discarded.
			List letters = letterList.getItems();
			// Saving and updateMessageBadge both happen only on code 0. Parse errors are dropped without a
			// message.
			if (letterList.getStatus().getCode() == 0) {
				PersonLetterDao.getInstance(this.activity).saveAll(
						letters);
				this.activity.updateMessageBadge();
			}
		} catch (JSONException e) {
		}
	}
}
