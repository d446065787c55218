/*
 * Loads the doctor's tag list for the editor. It shows dialog 0 while the request runs and
 * dismisses progressDialog when it finishes.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.adapter.StatusAdapter;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.model.TopicList;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class EditDocTagLoadCallback extends ResponseCallback {
	final EditDocTagActivity activity;

	EditDocTagLoadCallback(EditDocTagActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.showDialog(0);
	}
	
	@Override
	public void onResponse(HttpResponse msg) {
		try {
			// A non-empty body is parsed and stored through SkillTagDao. Every selected tag is
			// then given topicNo 1 and saved after the full list.
			if (!msg.getBody().toString().trim().equals("")) {
				// 获取所有的标签
				activity.tagManager = new TopicList(msg.getBody().toString());
				activity.allTags = activity.tagManager.getTopics();
				// 存入dao中
				SkillTagDao.getInstance(activity).saveAll(activity.allTags);
				// 已选择标签
				for (int i = 0; i < activity.selectedTags.size(); i++) {
					activity.selectedTags.get(i).setTopicNo(1);
				}
				SkillTagDao.getInstance(activity).saveAll(activity.selectedTags);
			} else {
				activity.allTags = SkillTagDao.getInstance(activity).getSkillTagsByStatus(2);
			}
			// Both branches end with this reload, so the list shown is whatever SkillTagDao
			// returns for status 2 after any save above.
			activity.allTags = SkillTagDao.getInstance(activity).getSkillTagsByStatus(2);
			activity.listAdapter = new StatusAdapter(activity.allTags, activity);
			activity.listView.setAdapter(activity.listAdapter);
			new ListViewHeightHelper().adjustListViewHeight(activity.listView);
			activity.listAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
		}
		// If parsing fails, control skips the adapter setup and comes straight to this log.
		Logger.log("Eyar", "onSuccess() > >" + msg.getBody());
	}

	@Override
	public void onFailure(Throwable throwable, String responseBody) {
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}
}
