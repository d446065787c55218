/*
 * Runs after registration succeeds. On status code 0 it first reconciles any locally stored doctor
 * with the telephone and password just used. It then saves the Set-Cookie header and records the
 * user. Finally it starts push work and uploads the compressed photo that
 * CertificateSubmitListener saved as tempFile, handing off to uploadCallback. A nonzero status or
 * an unparsable body only shows a toast, so the upload is never sent on those paths.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.bdpush.PushConfig;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.http.HttpResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

/**
 * Handles the login reply after registration. It stores the new session, starts push and uploads the
 * certificate photo.
 */
class CertificateLoginCallback extends ResponseCallback {
	final CertificateActivity activity;

	CertificateLoginCallback(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResponse(HttpResponse response) {
		Logger.log("CertificateActivity", "onSuccess() ------------------ content > >"
				+ response.getContent());
		try {
			UserInfo userInfo = new UserInfo(response.getContent());
			Logger.log("CertificateActivity", userInfo.toString());
			// Only code 0 continues the chain; any other code shows the server's own message.
			if (userInfo.getStatus().getCode() == 0) {
				UserInfo storedUser = activity.recordStore
						.getCurrentDoctor();
				// A stored user whose saved values do not match the current ones is removed
				// together with its cached data.
				if ((storedUser != null)
						&& ((!storedUser.getPassword().equals(
								activity.password)) || (!storedUser
								.getAccount().equals(activity.telephone)))) {
					activity.recordStore.deleteUser(storedUser);
					try {
						SkillTagDao.getInstance(activity).clearAllTables();
						DragonWellApplication.storage.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The cookie is written after the possible storage.clear() above, so a wipe for a
				// changed user cannot erase the new session value.
				DragonWellApplication.storage.putString("Set-Cookie",
						response.getHeaders().get(
								"Set-Cookie"));
				activity.submitRecord(userInfo);
				PushManager.startWork(activity.getApplicationContext(), 0,
						PushConfig.getMetaValue(activity, "api_key"));
				// The doc id is stored as docId, which the upload callback later
				// submits.
				activity.docId = userInfo.getDocId();
				// tempFile is the file written by CertificateSubmitListener; if it cannot be
				// opened, the FileNotFoundException is only printed and no upload request is made.
				FileInputStream photoStream = new FileInputStream(
						activity.tempFile);
				ApiService.getInstance().insertResource(photoStream, "", "1",
						"img.jpg", activity.uploadCallback);
			} else {
				Toast.makeText(activity,
						userInfo.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A body that is not valid JSON shows a fixed string resource rather than any server
			// text.
			Toast.makeText(activity,
					activity.getString(R.string.time_setting_erro), Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("CertificateActivity", "--------------------onFailure()");
		Toast.makeText(activity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
		// A transport failure ends the chain here, so the dialog opened by
		// CertificateSubmitListener must be closed.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
