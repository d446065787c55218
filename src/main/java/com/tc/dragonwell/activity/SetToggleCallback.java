/*
 * Applies the server's reminder setting to YuyueSetActivity's toggle. On status code 0 it sets the
 * switch to the returned applyEnable value and stores that value in the "YUYUE_SET_TOGGLE"
 * preferences under "yuyue_set_toggle". Other codes, parse errors and transport failures leave
 * both the switch and the preferences unchanged.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.model.ApplyEnableResponse;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class SetToggleCallback extends ResponseCallback {

    final YuyueSetActivity activity;

    SetToggleCallback(final YuyueSetActivity target) {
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
            // 解析返回的JSON字符串
            final ApplyEnableResponse response = new ApplyEnableResponse(content);
            if (response.getStatus().getCode() == 0) {
                final Boolean toggleState = response.getApplyEnable();
                // 设置切换状态
                // The listener is detached meanwhile, so the server's own value is not sent back.
                activity.reminderToggle.setOnCheckedChangeListener(null);
                activity.reminderToggle.setChecked(toggleState);
                // A fresh YuyueSetToggleListener is attached afterwards so user taps are handled
                // again.
                activity.reminderToggle.setOnCheckedChangeListener(new YuyueSetToggleListener(activity));
                // 记录数据到偏好文件
                PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", activity.getApplicationContext()).putBoolean("yuyue_set_toggle",
                        toggleState.booleanValue());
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
