/*
 * Final step of the certificate chain. On status code 0 it stores the uploaded resource id and
 * sends it with docId to insertComment through submitCallback. It then opens TabHostActivity and
 * closes the certificate screen. Any other outcome shows a message and dismisses the loading
 * dialog.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.model.ResourceIdResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

class CertificateUploadCallback extends ResponseCallback {
	final CertificateActivity activity;

	CertificateUploadCallback(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		try {
			ResourceIdResponse ss = new ResourceIdResponse(content);
			if (ss.getStatus().getCode() == 0) {
				this.activity.resourceId = ss.getResourceId();
				// docId was set by CertificateLoginCallback before the upload started, so it is
				// already present here.
				ApiService.getInstance().insertComment(this.activity.docId,
						this.activity.resourceId, "12",
						this.activity.submitCallback);
				// The next screen opens without waiting for the insertComment reply.
				Intent intent = new Intent(this.activity, TabHostActivity.class);
				this.activity.startActivity(intent);
				this.activity.loadingDialog.dismiss();
				this.activity.finish();
			} else {
				// Every nonzero status shows the image-size message, whatever the server reported.
				Toast.makeText(this.activity.getApplicationContext(),
						"图片尺寸太大，请重新处理", Toast.LENGTH_SHORT).show();
				this.activity.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("Acme", "onFailure()");
		Toast.makeText(this.activity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
		this.activity.loadingDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
