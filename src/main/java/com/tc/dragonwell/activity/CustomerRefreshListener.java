/*
 * Pull-to-refresh handler that only sends a broadcast with the refresh_customer action. Any actual
 * reload is done by a receiver registered for that action.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;

import com.tc.dragonwell.custom.RefreshListener;

class CustomerRefreshListener implements RefreshListener {
    private final MainCustomerActivity activity;

    CustomerRefreshListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.sendBroadcast(
                new Intent("com.tc.dragonwell.activity.MainEyarActivity.refresh_customer")
        );
    }
}
