/*
 * Opens CustomerDetailActivity for the tapped customer and passes that customer's patient id as
 * customer_id.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.Customer;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    private final MainCustomerActivity activity;

    CustomerItemClickListener(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long idx) {
        Intent intent = new Intent(activity, CustomerDetailActivity.class);

        // Reads from searchResults in search mode and from customers otherwise. The position is
        // shifted down by one, so position 1 maps to index 0 of the chosen list.
        intent.putExtra(
                "customer_id",
                ((Customer) (activity.searchMode ? activity.searchResults : activity.customers).get(position - 1)).getPatientId()
        );

        activity.startActivity(intent);
    }
}
