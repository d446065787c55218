/*
 * Forwards every touch on the appointment view to the activity's gesture detector. The touch
 * counts as consumed only when the detector reports that it handled it.
 */
package com.tc.dragonwell.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 预约滑动监听
 */
class AppointmentViewTouchListener implements View.OnTouchListener {

    private final MainAppointmentActivity activity;

    AppointmentViewTouchListener(MainAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.gestureDetector.onTouchEvent(motionEvent);
    }

}
