/*
 * Opens CustomerDetailActivity for one customer's row. It passes the patient id as the customer_id
 * extra and starts the activity from the adapter's context.
 */
package com.tc.dragonwell.adapter;

import android.content.Intent;
import android.view.View;

import com.tc.dragonwell.activity.CustomerDetailActivity;
import com.tc.dragonwell.model.Customer;

class CustomerItemClickListener implements View.OnClickListener {
	final CustomerDateListAdapter adapter;
	private final Customer customer;
	
	CustomerItemClickListener(CustomerDateListAdapter adapter,Customer customer){
		this.adapter = adapter;
		this.customer = customer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CustomerDetailActivity.class);
		intent.putExtra("customer_id", customer.getPatientId());
		adapter.context.startActivity(intent);
	}

}
