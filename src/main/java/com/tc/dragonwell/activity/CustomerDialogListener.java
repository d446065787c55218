/*
 * Dialog listener for MainCustomerActivity: its primary action opens the search popup, and its
 * back action does nothing.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.DialogActionListener;

class CustomerDialogListener implements DialogActionListener {
    private final MainCustomerActivity activity;

    CustomerDialogListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.showSearchPopup();
    }

    @Override
    public void onBack() {

    }
}
