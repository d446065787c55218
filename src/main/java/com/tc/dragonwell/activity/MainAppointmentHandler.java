/*
 * Message handler for MainAppointmentActivity. It rebuilds the calendar when a message arrives
 * with arg1 equal to 0 and ignores every other message.
 */
package com.tc.dragonwell.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 预约页面消息处理
 */
class MainAppointmentHandler extends Handler {

    private final MainAppointmentActivity activity;

    MainAppointmentHandler(MainAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dispatch is on arg1, not on what, so a sender must set arg1 to 0 to trigger a rebuild.
        switch (msg.arg1) {
            case 0:
                activity.rebuildCalendar();
                break;
            default:
                break;
        }
    }

}
