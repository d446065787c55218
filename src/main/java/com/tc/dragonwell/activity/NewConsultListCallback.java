/*
 * Stores the new-consult list through NewConsultDao for TabHostActivity when the status code is 0.
 * Nonzero codes and parse errors are ignored.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.NewConsultDao;
import com.tc.dragonwell.model.MsgConsultList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

class NewConsultListCallback extends ResponseCallback {
	final TabHostActivity activity;

	NewConsultListCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ",
				"queryNewConsultList---->content = " + content);
		try {
			MsgConsultList consultList = new MsgConsultList(
					content);
			ArrayList consults = consultList.getItems();
			// Unlike the involved-list and letter callbacks, this one does not call
			// updateMessageBadge after saving.
			if (consultList.getStatus().getCode() == 0)
				NewConsultDao.getInstance(this.activity)
						.saveNewConsults(consults);
		} catch (JSONException e) {
		}
	}
}
