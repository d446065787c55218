/*
 * Menu click handler that switches MainCustomerActivity between search mode and normal mode, then
 * dismisses the search popup.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class CustomerMenuClickListener implements View.OnClickListener {

    private final MainCustomerActivity activity;

    CustomerMenuClickListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSearchMode();
        activity.searchPopup.dismiss();
    }

}
