/*
 * Handles the reply to a voice-note upload. On a parsed reply it builds a Remark from
 * activity.currentVoiceItem linked to the current appointment; when the status code is 0 it
 * registers the uploaded resource as a type "3" comment, saves the Remark, and puts the voice item
 * at the top of the visible list. Transport failures are only logged.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.ResourceIdQueryResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class ReserveDetailCallback extends ResponseCallback {

    final YuyueReserveEditActivity activity;

    ReserveDetailCallback(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(final String content) {
        try {
            final ResourceIdQueryResponse response = new ResourceIdQueryResponse(content);
            final Remark rm = new Remark();
            // The voice item's times are in milliseconds and are stored as whole seconds, so 4500
            // becomes "4". currentVoiceItem is set by ReserveVoiceRecordCallback before it starts
            // the upload.
            rm.setRecordTime(String.valueOf(activity.currentVoiceItem.getRecordTime() / 1000));
            rm.setTime(String.valueOf(activity.currentVoiceItem.getTime() / 1000));
            rm.setLocalName(activity.currentVoiceItem.getFileName());
            rm.setActionId(activity.appointment.getId());
            // For any other code the Remark built above is dropped, and nothing is saved or added
            // to the list.
            if (0 == response.getStatus().getCode()) {
                // 录音上传成功
                final String resourceId = response.getResourceId();
                ApiService.getInstance().insertComment(String.valueOf(activity.appointment.getId()), resourceId, "3", activity.timeDataListener);
                // The same resource id goes into both the Remark and the voice item, so the stored
                // note and the list row refer to one upload.
                rm.setResourceId(Long.parseLong(resourceId));
                rm.setActionType(3);
                activity.remarkStore.save(rm);
                activity.currentVoiceItem.setResourceId(Long.parseLong(resourceId));
                // 添加实体类到列表数据源
                activity.itemList.add(0, activity.currentVoiceItem);
                // 重新设置列表高度
                (new ListViewHeightHelper()).adjustListViewHeight(activity.listView);
                // 提示适配器更新数据
                activity.appointmentAdapter.notifyDataSetChanged();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        Logger.log("Corin", "onFailure()");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
