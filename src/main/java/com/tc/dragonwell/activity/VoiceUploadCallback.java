/*
 * Uploads recorded voice files one after another. On a good reply it saves each one as a Remark
 * and attaches it as a comment to the returned appointment. pendingCount on the activity is the
 * index into voiceItems. Each onFinish advances it and, if items remain, opens the next file and
 * calls insertResource again with activity.voiceUploadCallback, so the uploads form a chain.
 * onSuccess reads currentVoiceItem, which is set before each upload starts.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.ResourceIdQueryResponse;
import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.voice.VoiceRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;

class VoiceUploadCallback extends ResponseCallback {

	VoiceUploadCallback(final YuyueDraftEditActivity act) {
		activity = act;
	}

	final YuyueDraftEditActivity activity;

	@Override
	public void onFailure(final Throwable error, final String content) {
		// The reply content is shown as a toast, with no change to the progress dialog here.
		Logger.log("Eyar", "onFailure()");
		Toast.makeText(activity.getApplicationContext(), content,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The count is raised before the bounds check. For example, with 3 items, the first finish
		// moves it to 1 and uploads item 1; when it reaches 3 the chain stops.
		activity.pendingCount++;
		// Upload the next recorded voice file, if any remain
		if (activity.pendingCount < activity.voiceItems.size()) {
			activity.currentVoiceItem = (VoiceRecord) activity.voiceItems.get(activity.pendingCount);
			try {
				// If the file is missing, a toast is shown and the chain moves on to the next file.
				activity.voiceStream = new FileInputStream(new File(
						Constants.voiceDirectory
								+ ((VoiceRecord) activity.voiceItems
										.get(activity.pendingCount))
										.getFileName()));
			} catch (final FileNotFoundException ex) {
				Toast.makeText(activity.getApplicationContext(), "语音文件不存在",
						Toast.LENGTH_SHORT).show();
				// Calling onFinish again raises pendingCount once more, which skips the missing
				// file; the base onFinish runs again too.
				onFinish();
				return;
			}
			// The description is "fileName,startSeconds,endSeconds", with milliseconds divided by
			// 1000 (65432 becomes 65). It is sent with type "0" and the name "voice.amr".
			ApiService.getInstance().insertResource(
					activity.voiceStream,
					((VoiceRecord) activity.voiceItems.get(activity.pendingCount))
							.getFileName()
							+ ","
							+ ((VoiceRecord) activity.voiceItems
									.get(activity.pendingCount))
									.getStartTimeMillis()
							/ 1000
							+ ","
							+ ((VoiceRecord) activity.voiceItems
									.get(activity.pendingCount))
									.getEndTimeMillis() / 1000, "0",
					"voice.amr", activity.voiceUploadCallback);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onSuccess(final String content) {
		try {
			final ResourceIdQueryResponse resource = new ResourceIdQueryResponse(
					content);
			// Only code 0 creates the local Remark and the comment; any other code dismisses the
			// progress dialog and shows a failure toast.
			if (resource.getStatus().getCode() == 0) {
				final String resourceId = resource.getResourceId();
				final Remark remark = new Remark();
				remark.setRecordTime(String.valueOf(activity.currentVoiceItem
						.getStartTimeMillis() / 1000));
				remark.setTime(String.valueOf(activity.currentVoiceItem
						.getEndTimeMillis() / 1000));
				remark.setLocalName(activity.currentVoiceItem.getFileName());
				remark.setActionType(3);
				// The resource id must parse as a long, or parseLong throws NumberFormatException,
				// which the catch below does not handle.
				remark.setResourceId(Long.parseLong(resourceId));
				// returnedApplyId must hold an integer string, or parseInt throws
				// NumberFormatException, which the JSONException catch does not handle.
				remark.setActionId(Integer.parseInt(activity.returnedApplyId));
				// The remark is stored locally before the comment request is sent; commentCallback
				// handles that request's reply.
				activity.remarkStore.insert(remark);
				ApiService.getInstance().insertComment(activity.returnedApplyId,
						resourceId, "3", activity.commentCallback);
				Toast.makeText(activity.getApplicationContext(), "预约成功",
						Toast.LENGTH_SHORT).show();
				activity.progressDialog.dismiss();
				// The progress dialog is dismissed and the screen closed as soon as this upload
				// succeeds.
				activity.finish();
			} else {
				activity.progressDialog.dismiss();
				Toast.makeText(activity.getApplicationContext(), "提交失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (final JSONException ex) {
			// A reply that cannot be parsed only closes the progress dialog, with no toast.
			activity.progressDialog.dismiss();
		}

	}

}
