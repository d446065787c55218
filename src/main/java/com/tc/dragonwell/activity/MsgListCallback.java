package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.model.PersonLetterList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * Stores personal messages, then rebuilds the tabs.
 */
class MsgListCallback extends ResponseCallback {
	final TabHostActivity activity;

	MsgListCallback(TabHostActivity paramTabHostActivity) {
		this.activity = paramTabHostActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		Logger.log("TabHostActivity ----------------> ", "queryMsgList----->content = " + paramString);
		try {
			PersonLetterList localMsgLetterList = new PersonLetterList(
					paramString);
			List localList = localMsgLetterList.getItems();
			// Saving and updateMessageBadge both happen only on code 0. Parse errors are dropped without a
			// message.
			if (localMsgLetterList.getResult().getCode() == 0) {
				PersonLetterDao.getInstance(this.activity).saveAll(
						localList);
				this.activity.updateMessageBadge();
			}
		} catch (JSONException localJSONException) {
		}
	}
}
