package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.NewConsultDao;
import com.tc.dragonwell.model.MsgConsultList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Stores new consultations from the server.
 */
class NewConsultListCallback extends ResponseCallback {
	final TabHostActivity activity;

	NewConsultListCallback(TabHostActivity paramTabHostActivity) {
		this.activity = paramTabHostActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		Logger.log("TabHostActivity ----------------> ",
				"queryNewConsultList---->content = " + paramString);
		try {
			MsgConsultList localMsgConsultList = new MsgConsultList(
					paramString);
			ArrayList localArrayList = localMsgConsultList.getItems();
			// Saves only on code 0, adding to what is stored without clearing it first. Parse
			// errors are dropped without a message.
			if (localMsgConsultList.getResult().getCode() == 0)
				NewConsultDao.getInstance(this.activity)
						.saveNewConsults(localArrayList);
		} catch (JSONException localJSONException) {
		}
	}
}
