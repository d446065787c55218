/*
 * Routes appointment broadcasts to MainEyarActivity. A refresh request reloads the scroll view.
 * The appointment-complete action ends the scroll view's refresh and updates the counts. The
 * customer-complete action refreshes the list, and ACTION_APPOINTMENT_TO_CUSTOMER hands over a
 * customer list.
 */
package com.tc.dragonwell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tc.dragonwell.util.Logger;

import java.util.List;

class AppointmentBroadcastReceiver extends BroadcastReceiver {
    final MainEyarActivity activity;

    AppointmentBroadcastReceiver(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("MainEyarActivity===================================", "action>>>>>>>-----------" + intent.getAction());
        if (action.equals("com.tc.dragonwell.activity.MainEyarActivity.refresh_appointment")) {
            // 预约同步
            activity.scrollView.reload();
        } else if (action.equals("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete")) {
            activity.scrollView.complete();
            activity.updateCounts();
        } else if (action.equals("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete")) {
            activity.refreshList();
        } else if (action.equals("ACTION_APPOINTMENT_TO_CUSTOMER")) {
            // The received list replaces pendingCustomers outright; AddPatientCallback later walks
            // it by selectedIndex.
            activity.pendingCustomers = (List) intent.getSerializableExtra("customerList");
        }
    }
}
