// Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackConversation (SDK not available here):
// a stored conversation (JSON array of replies), its key and its sync status.
package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackConversation {
	public enum SyncStatus { Normal, PureSending, Sending, Resending }

	public String key;
	public List<FeedbackReply> replies = new ArrayList<FeedbackReply>();
	public SyncStatus syncStatus = SyncStatus.Normal;

	public FeedbackConversation(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			FeedbackReply reply = new FeedbackReply(array.getJSONObject(i));
			if (key == null) {
				key = reply.json.optString("feedback_id", null);
			}
			if (reply.state == FeedbackReply.ReplyState.Fail) {
				syncStatus = SyncStatus.Resending;
			}
			replies.add(reply);
		}
	}
}
