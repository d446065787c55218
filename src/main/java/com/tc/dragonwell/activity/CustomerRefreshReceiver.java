/*
 * Receives broadcasts for MainCustomerActivity. On the customer_refresh_complete action, it ends
 * the list's refresh state and reloads both the full customer list and the search results.
 */
package com.tc.dragonwell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tc.dragonwell.util.Logger;

class CustomerRefreshReceiver extends BroadcastReceiver {

    private final MainCustomerActivity activity;

    CustomerRefreshReceiver(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Logger.log(MainCustomerActivity.class.getSimpleName(), "action>>>>>>>-----------" + intent.getAction());

        // Broadcasts with any other action are only logged.
        if (action.equals("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete")) {

            activity.customerListView.onRefreshComplete();
            activity.loadCustomers();
            activity.loadSearchResults();

        }
    }
}
