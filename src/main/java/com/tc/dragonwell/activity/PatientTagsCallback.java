package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.model.PatientTagList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Replaces the stored patient tags with the server list.
 */
class PatientTagsCallback extends ResponseCallback {
	final TabHostActivity activity;

	PatientTagsCallback(TabHostActivity paramTabHostActivity) {
		this.activity = paramTabHostActivity;
	}

	@Override
	public void onSuccess(String paramString) {
		Logger.log("TabHostActivity ----------------> ",
				"getPatientTags---->content = "
						+ paramString);
		try {
			PatientTagList localPatientTagList = new PatientTagList(
					paramString);
			ArrayList localArrayList = localPatientTagList.getItems();
			if (localPatientTagList.getResult().getCode() == 0) {
				// The old tags are cleared only after a success code. Any other code, or a parse
				// error, leaves the stored tags unchanged.
				PatientTagDao.getInstance(this.activity).clearPatientTags();
				PatientTagDao.getInstance(this.activity).savePatientTags(
						localArrayList);
			}
		} catch (JSONException localJSONException) {
		}
	}
}
