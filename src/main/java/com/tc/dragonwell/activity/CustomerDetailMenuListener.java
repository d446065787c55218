/*
 * Handles the title bar of the customer detail screen: the action opens the edit screen for the
 * same customer id, and back closes the detail screen.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;

import com.tc.dragonwell.custom.DialogActionListener;

class CustomerDetailMenuListener implements DialogActionListener {
    final CustomerDetailActivity activity;

    CustomerDetailMenuListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Playback is stopped first in both handlers, so a playing voice note is halted before the
        // screen changes.
        activity.listAdapter.stopPlay();
        Intent intent = new Intent(activity,
                CustomerEditActivity.class);
        intent.putExtra("customer_id", activity.customerId);
        intent.setAction("com.tc.dragonwell.activity.CustomerDetailActivity_to_CustomerEdit");
        activity.startActivity(intent);
    }

    @Override
    public void onBack() {
        activity.listAdapter.stopPlay();
        activity.finish();
    }
}
