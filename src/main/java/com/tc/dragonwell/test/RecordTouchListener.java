/*
 * Turns the record button into a hold-to-record control: pressing starts a VoiceRecorder take with
 * a fresh RecordCallbackLogger, and lifting or cancelling stops it.
 */
package com.tc.dragonwell.test;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {

    final TestRecordActivity activity;
    
    RecordTouchListener(TestRecordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        
            case MotionEvent.ACTION_DOWN:
            
                activity.recorder.startRecording(new RecordCallbackLogger(this));

            break;
        
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture also stops the take, so the recording never keeps running after
            // the finger leaves.
            case MotionEvent.ACTION_UP :
            {
                activity.recorder.stopRecording();
            }

            break;
        }
    
        // Consuming every event, including the down event, is what lets Android deliver the later
        // up or cancel event to this listener.
        return true;
    }
}
