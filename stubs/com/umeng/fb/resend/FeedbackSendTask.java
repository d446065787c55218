// Stand-in for the Umeng feedback SDK's com.umeng.fb.resend.FeedbackSendTask (SDK not available here).
// There is no feedback server: the task only marks the reply it was given as sent.
package com.umeng.fb.resend;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSendTask implements Runnable {
	private final JSONObject json;

	public FeedbackSendTask(JSONObject json, Context context) {
		this.json = json;
	}

	@Override
	public void run() {
		try {
			json.put("state", "OK");
		} catch (JSONException e) {
		}
	}
}
