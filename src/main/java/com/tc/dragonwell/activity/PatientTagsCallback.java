/*
 * Replaces the locally stored patient tags with the list from the server when the status code is
 * 0.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.model.PatientTagList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

class PatientTagsCallback extends ResponseCallback {
	final TabHostActivity activity;

	PatientTagsCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("TabHostActivity ----------------> ",
				"getPatientTags---->content = "
						+ content);
		try {
			PatientTagList tagList = new PatientTagList(
					content);
			ArrayList tags = tagList.getItems();
			if (tagList.getStatus().getCode() == 0) {
				// Clearing first makes the save a full replacement; a nonzero code or a parse
				// error leaves the old tags in place.
				PatientTagDao.getInstance(this.activity).clearPatientTags();
				PatientTagDao.getInstance(this.activity).savePatientTags(
						tags);
			}
		} catch (JSONException e) {
		}
	}
}
