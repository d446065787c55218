/*
 * Replaces the locally stored triage types with the server list when the status code is 0.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.TriageTagDao;
import com.tc.dragonwell.model.TriageTypeList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

class TriageTypeCallback extends ResponseCallback {
	final TabHostActivity activity;

	TriageTypeCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ",
				"queryTriageTypeList---->content = " + content);
		try {
			TriageTypeList triageTypeList = new TriageTypeList(content);
			ArrayList triageTypes = triageTypeList.getTriageTypes();
			if (triageTypeList.getStatus().getCode() == 0) {
				// Deleting first makes saveAll a full replacement; a nonzero code or a parse error
				// keeps the old entries.
				TriageTagDao.getInstance(this.activity).deleteAll();
				TriageTagDao.getInstance(this.activity).saveAll(triageTypes);
			}
		} catch (JSONException e) {
		}
	}
}
