/*
 * Fills the personal home page's topic grid. onStart shows loading dialog 0. onResponse fills
 * activity.topics and wraps them in a NameListAdapter bound to topicGrid. The topics come from
 * local skill tags when the body is blank, otherwise from a parsed TopicList. onFinish dismisses
 * the loading dialog, and onFailure only logs.
 */
package com.tc.dragonwell.activity;

import org.json.JSONException;

import com.tc.dragonwell.adapter.NameListAdapter;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.model.TopicList;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class PersonalHomeResponseHandler extends ResponseCallback {

	final  PersonalHomePageActivity activity;

    PersonalHomeResponseHandler(PersonalHomePageActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onStart() {
    	super.onStart();
    	activity.showDialog(0);
    }
	@Override
	public void onResponse(HttpResponse response) {
		try {
		// A blank or whitespace-only body falls back to the skill tags with status 1 from
		// SkillTagDao. topicStore then keeps its earlier value.
		if(response.getBody().toString().trim().equals("")){
			activity.topics = SkillTagDao.getInstance(activity).getSkillTagsByStatus(1);
			activity.topicAdapter= new NameListAdapter(activity.topics, activity, false);
		}else{
			activity.topicStore = new TopicList(response.getBody().toString());
			activity.topics = activity.topicStore.getTopics();
			activity.topicAdapter= new NameListAdapter(activity.topics, activity, false);
		}

		// Binding sits inside the try, so a JSONException from TopicList skips both setAdapter and
		// the refresh.
		activity.topicGrid.setAdapter(activity.topicAdapter);
		activity.topicAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// a malformed response leaves the grid unchanged
		}
		Logger.log("Eyar", "onSuccess() > >"+response.getBody());
	}


	
	@Override
	public void onFinish() {
	    super.onFinish();
	    activity.loadingDialog.dismiss();
	}


	@Override
	public void onFailure(Throwable error, String message) {
		Logger.log("Eyar", "onFailure()");
	}

	
}
