/*
 * Requests an appointment list with fixed arguments when created, and shows nothing until
 * AppointmentListCallback replaces the content with the parsed list.
 */
package com.tc.dragonwell.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.api.ApiService;

public class TestQueryAppointmentListActivity extends Activity {
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The arguments are an empty string, the string 017, two zero longs, the string ASC, a
        // zero long, 1 and 800; ApiService decides what they mean.
        ApiService.getInstance().queryAppointmentList("", 
                                                      "017",
                                                      0L,
                                                      0L,
                                                      "ASC", 
                                                      0L, 
                                                      1, 
                                                      800, 
                                                      new AppointmentListCallback(this));
    }
    
}
