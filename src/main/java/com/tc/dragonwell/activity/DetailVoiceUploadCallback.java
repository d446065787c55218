/*
 * Finishes a voice remark after the recording file is uploaded. It reads the resource id from the
 * reply and asks the server to attach it as a type 3 comment on the current appointment. It then
 * saves a matching remark locally and puts the recording at the top of the detail list. It depends
 * on recordedVoice having been set by DetailVoiceRecordCallback before the upload.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.ResourceIdQueryResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class DetailVoiceUploadCallback extends ResponseCallback {
	final AppointmentPreBookDetailActivity activity;

	DetailVoiceUploadCallback(AppointmentPreBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String s) {
		try {
			ResourceIdQueryResponse response = new ResourceIdQueryResponse(s);
			// The remark is built before the status check but is saved only when the code is 0.
			Remark remark = new Remark();
			// Times are stored as whole seconds in text, so 65400 ms becomes "65".
			remark.setRecordTime(
					String.valueOf(activity.recordedVoice.getStartTime() / 1000));
			remark.setTime(String.valueOf(activity.recordedVoice.getEndTime() / 1000));
			remark.setLocalName(activity.recordedVoice.getFileName());
			remark.setActionId(activity.appointment.getId());
			Logger.log("AppointmentPreBookDetailActivity ================ ", response.toString());
			if (response.getStatus().getCode() == 0) {
				String resourceId = response.getResourceId();

				ApiService.getInstance().insertComment(String.valueOf(activity.appointment.getId()),
						resourceId, "3", activity.commentCallback);
				// parseLong throws NumberFormatException for a non-numeric id, and the JSON
				// handler below does not catch it.
				remark.setResourceId(Long.parseLong(resourceId));
				remark.setActionType(3);
				activity.remarkStore.save(remark);
				activity.recordedVoice.setResourceId(Long.parseLong(resourceId));
				// Index 0 puts the new recording first; the list height is recalculated for the
				// extra row before the adapter is notified.
				activity.items.add(0, activity.recordedVoice);
				new ListViewHeightHelper().adjustListViewHeight(activity.detailList);
				activity.bookingAdapter.notifyDataSetChanged();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		Logger.log("Orlan", "onFailure()");
	}
}
