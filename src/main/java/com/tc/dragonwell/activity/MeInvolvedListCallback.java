package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.model.MsgConsultList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Stores consultations the doctor is involved in, then rebuilds the tabs.
 */
class MeInvolvedListCallback extends ResponseCallback {
	final TabHostActivity activity;

	MeInvolvedListCallback(TabHostActivity paramTabHostActivity) {
		this.activity = paramTabHostActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		Logger.log("TabHostActivity ----------------> ",
				"doctorQueryMeInvolvedList---->content = "
						+ paramString);
		try {
			MsgConsultList localMsgConsultList = new MsgConsultList(
					paramString);
			ArrayList localArrayList = localMsgConsultList.getItems();
			// Saving and updateMessageBadge both happen only on code 0. Parse errors are dropped without a
			// message.
			if (localMsgConsultList.getResult().getCode() == 0) {
				MsgConsultDao.getInstance(this.activity).saveConsults(
						localArrayList);
				this.activity.updateMessageBadge();
			}
		} catch (JSONException localJSONException) {
		}
	}
}
