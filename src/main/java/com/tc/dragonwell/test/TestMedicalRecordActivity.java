/*
 * Queries medical history with fixed arguments when created; MedicalRecordCallback later shows the
 * parsed list on this untitled screen.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestMedicalRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        ApiService.getInstance().queryMedicalHis("00749870", 0L, 0L, 1, 100, 0L, new MedicalRecordCallback(this));
    }
}
