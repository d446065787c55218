// Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackReply (SDK not available here):
// one stored reply, its JSON and its send state.
package com.umeng.fb;

import org.json.JSONObject;

public class FeedbackReply {
	public enum ReplyState { Sending, Resending, Fail, OK }

	public JSONObject json;
	public ReplyState state;

	public FeedbackReply(JSONObject json) {
		this.json = json;
		String s = json.optString("state", ReplyState.OK.name());
		ReplyState st = ReplyState.OK;
		for (ReplyState r : ReplyState.values()) {
			if (r.name().equalsIgnoreCase(s)) {
				st = r;
			}
		}
		this.state = st;
	}
}
