/*
 * Handles a user-info response for TabHostActivity. On status code 0 it stores the Set-Cookie
 * header in app storage and writes the doctor's audit status to DoctorInfoDao.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.UserInfo;

import org.json.JSONException;

class SessionRefreshCallback extends ResponseCallback {
	final TabHostActivity activity;

	SessionRefreshCallback(TabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResponse response) {
		try {
			UserInfo userInfo = new UserInfo(
					response.getBody());
			if (userInfo.getStatus().getCode() == 0) {
				String str = response.getHeaders().get(
						"Set-Cookie");
				DragonWellApplication.storage.putString("Set-Cookie", str);
				DoctorInfoDao.getInstance(this.activity).updateAuditStatus(
						userInfo.getDocId(),
						String.valueOf(userInfo.getAuditStatus()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
