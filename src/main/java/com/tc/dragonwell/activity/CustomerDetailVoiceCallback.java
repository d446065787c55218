/*
 * Handles the server reply to a voice note upload. It reads the recording that VoiceRecordListener
 * stored in the activity's dataSource. On success it registers that recording as a customer
 * comment, caches it locally and shows it at the top of the record list.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.ResourceIdQueryResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class CustomerDetailVoiceCallback extends ResponseCallback {
	final CustomerDetailActivity activity;

	CustomerDetailVoiceCallback(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String response) {
		try {
			final ResourceIdQueryResponse resourceIdQueryResponse = new ResourceIdQueryResponse(
					response);
			Remark comment = new Remark();
			// Both times are divided by 1000 before being stored as text, the same scaling used in
			// the upload description.
			comment.setRecordTime(String.valueOf(activity.dataSource.getRecordTime() / 1000));
			comment.setTime(String.valueOf(activity.dataSource.getTime() / 1000));
			comment.setLocalName(activity.dataSource.getLocalName());
			comment.setActionId(activity.customerId);
			Logger.log("CustomerDetailActivity ================ ",
					resourceIdQueryResponse.toString());
			// Any non-zero status code drops the prepared remark without saving or showing
			// anything.
			if (resourceIdQueryResponse.getStatus().getCode() == 0) {
				String resource_id = resourceIdQueryResponse.getResourceId();
				// The server comment is posted with action type "5", which matches the type saved
				// in the local remark below.
				ApiService.getInstance().insertComment(
						String.valueOf(activity.customerId), resource_id, "5",
						activity.commentCallback);
				comment.setResourceId(Long.parseLong(resource_id));
				comment.setActionType(5);
				activity.customerCache.save(comment);
				activity.dataSource.setResourceId(Long.parseLong(resource_id));
				// Index 0 puts the new recording first, and the list height is adjusted before the
				// adapter is notified.
				activity.listData.add(0, activity.dataSource);
				new ListViewHeightHelper().adjustListViewHeight(activity.recordList);
				activity.listAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String responseBody) {
		Logger.log("Eyar", "onFailure()");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
