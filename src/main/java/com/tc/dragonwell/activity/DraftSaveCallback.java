/*
 * Handles the server's answer to saving a reservation from YuyueDraftEditActivity. Dialog 1 is
 * shown when the request starts. On code 0 it may refresh the reserve list, removes the edited
 * draft, builds a ReserveInfo with the returned apply id and caches it. With recordings attached,
 * it then starts uploading one through ApiService.insertResource, and voiceUploadCallback takes
 * over; otherwise it toasts success and closes. Code 1 keeps the entry as a local draft and
 * closes; other codes and errors dismiss the dialog and leave the screen open.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.ReservationResponse;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.voice.VoiceRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;

class DraftSaveCallback extends ResponseCallback {
	final YuyueDraftEditActivity activity;

	DraftSaveCallback(YuyueDraftEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		this.activity.showDialog(1);
	}

	@Override
	public void onSuccess(String content) {
		try {
			ReservationResponse response = new ReservationResponse(
					content);
			if (response.getStatus().getCode() == 0) {
				// The reserve list is refetched when yuyue_syn is true, or when it is false and
				// YUE_SYN_DIALOG reads 0. For example, false with 2 skips the refresh; both values
				// come from the YUYUE_SET_TOGGLE preferences.
				boolean bool = PreferenceHelper.getInstance("YUYUE_SET_TOGGLE",
						this.activity.getApplicationContext()).getBoolean(
						"yuyue_syn", false);
				int i = PreferenceHelper.getInstance("YUYUE_SET_TOGGLE",
						this.activity.getApplicationContext()).getInt(
						"YUE_SYN_DIALOG");
				if (!bool) {
					switch (i) {
					case 0:
						this.activity.fetchReserveList();
						break;
					default:
						break;
					}
				} else {
					this.activity.fetchReserveList();
				}
				// Only a screen opened with the DRAFT_TO_EDIT action removes the draft stored
				// under reserveId, since the server has now accepted it.
				if (this.activity.action
						.equals("com.tc.dragonwell.activity.Appointment_DRAFT_TO_EDIT")) {
					this.activity.reserveCache.removeDraft(this.activity.reserveId);
				}
				// The apply id returned by the server becomes the id of the ReserveInfo cached
				// below.
				this.activity.returnedApplyId = response
						.getApplyId();
				ReserveInfo reserveInfo = this.activity.buildReserveInfo(false,
						this.activity.returnedApplyId,
						this.activity.docId, this.activity.doctorId,
						"0", "", this.activity.patientNameText,
						this.activity.contactPhone,
						this.activity.reserveDateTime,
						this.activity.durationMinutes, "1", "4", "1", "",
						this.activity.timeStamp,
						this.activity.remarkText,
						this.activity.docCode,
						this.activity.triageTypeText,
						this.activity.draftTimeMillis);
				// With recordings present, only the item at pendingCount is uploaded here, and
				// voiceUploadCallback receives the result. The progress dialog stays open on this
				// path.
				if (this.activity.voiceItems.size() > 0) {
					// The reserve is saved before the recording is opened, so a missing file loses
					// only the upload.
					this.activity.reserveCache.saveReserve(reserveInfo);
					// This callback reads pendingCount but never changes it. Duration and record
					// time are divided by 1000 with truncation: a 12500 ms clip is described as
					// name,12,... .
					this.activity.currentVoiceItem = ((VoiceRecord) this.activity.voiceItems
							.get(this.activity.pendingCount));
					// The file name is appended to Constants.VOICE_DIR as is; if the file is
					// absent, FileNotFoundException lands in the catch below.
					this.activity.voiceStream = new FileInputStream(
							new File(
									new StringBuilder(String
											.valueOf(Constants.VOICE_DIR))
											.append(
													this.activity.currentVoiceItem
															.getFileName())
											.toString()));
					// upload description: file name, duration and record time in seconds
					ApiService
							.getInstance()
							.insertResource(
									this.activity.voiceStream,
									new StringBuilder(
											String
													.valueOf(((VoiceRecord) this.activity.voiceItems
															.get(this.activity.pendingCount))
															.getFileName())).append(',')
											.append(String
													.valueOf(((VoiceRecord) this.activity.voiceItems
															.get(this.activity.pendingCount))
															.getDuration() / 1000L))
											.append(',')
											.append(String
													.valueOf(((VoiceRecord) this.activity.voiceItems
															.get(this.activity.pendingCount))
															.getRecordTime() / 1000L))
											.toString(), "0", "voice.amr",
									this.activity.voiceUploadCallback);
				} else {
					// With no recordings the save is complete here, so the success toast, dialog
					// dismissal and finish all happen at once.
					this.activity.reserveCache.saveReserve(reserveInfo);
					Toast.makeText(this.activity.getApplicationContext(),
							"\u9884\u7ea6\u6210\u529f", Toast.LENGTH_SHORT).show();
					this.activity.progressDialog.dismiss();
					this.activity.finish();
				}
			} else if (response.getStatus().getCode() == 1) {
				// Code 1 shows the server message, keeps the entry through saveDraft and closes
				// the screen; a toast duration of 0 equals LENGTH_SHORT.
				Toast.makeText(this.activity.getApplicationContext(),
						response.getStatus().getMessage(),
						0).show();
				this.activity.saveDraft();
				this.activity.finish();
			} else {
				// Any other code keeps the screen open so the user can retry, and shows the server
				// message.
				this.activity.progressDialog.dismiss();
				Toast.makeText(this.activity.getApplicationContext(),
						response.getStatus().getMessage(),
						0).show();
			}
		} catch (JSONException e) {
			// Unparseable responses only close the dialog, with no message.
			this.activity.progressDialog.dismiss();
		} catch (FileNotFoundException e) {
			// A missing recording file closes the dialog and shows a fixed toast; the reserve was
			// already cached before the file was opened.
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.getApplicationContext(),
					"\u8bed\u97f3\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// The toast shows the raw failure content handed to this callback.
		Logger.log("Eyar", "onFailure()");
		Toast.makeText(this.activity.getApplicationContext(), content,
				0).show();
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
