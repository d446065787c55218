package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.UserInfo;

import org.json.JSONException;

/**
 * Login result handler that needs response headers, so it overrides onResponse instead of
 * onSuccess.
 */
class SessionRefreshCallback extends ResponseCallback {
	final TabHostActivity activity;

	SessionRefreshCallback(TabHostActivity paramTabHostActivity) {
		this.activity = paramTabHostActivity;
	}

	@Override
	public void onResponse(HttpResponse paramHttpResponse) {
		try {
			UserInfo localUserInfo = new UserInfo(
					paramHttpResponse.getBody());
			if (localUserInfo.getResult().getCode() == 0) {
				// On success, the Set-Cookie header is stored under the same key. If the header is
				// absent, the map lookup yields null and that is what gets stored.
				String str = paramHttpResponse.getHeaders().get(
						"Set-Cookie");
				DragonWellApplication.storage.putString("Set-Cookie", str);
				// The audit status is stored as its string form for the returned doctor id.
				DoctorInfoDao.getInstance(this.activity).updateAuditStatus(
						localUserInfo.getDocId(),
						String.valueOf(localUserInfo.getAuditStatus()));
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
