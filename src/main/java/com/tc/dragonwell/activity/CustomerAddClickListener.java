/*
 * Click handler for the add-customer entry: it closes the activity's search popup, then opens
 * CustomerAddActivity.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;

class CustomerAddClickListener implements View.OnClickListener {

    private final MainCustomerActivity activity;

    CustomerAddClickListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    /**
     * 新增客户
     */
    @Override
    public void onClick(View view) {
        // The popup is dismissed without a null check, so searchPopup must already exist when this
        // is clicked.
        activity.searchPopup.dismiss();

        activity.startActivity(
                new Intent(activity, CustomerAddActivity.class)
        );
    }

}
