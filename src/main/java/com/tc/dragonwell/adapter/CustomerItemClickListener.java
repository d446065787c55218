package com.tc.dragonwell.adapter;

import android.content.Intent;
import android.view.View;

import com.tc.dragonwell.activity.CustomerDetailActivity;
import com.tc.dragonwell.model.Customer;

/**
 * Opens the customer detail screen, passing getPatientId() as "customer_id".
 */
class CustomerItemClickListener implements View.OnClickListener {
	final NameListAdapter2 adapter;
	private final Customer appointment;
	
	CustomerItemClickListener(NameListAdapter2 adapter,Customer appointment){
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CustomerDetailActivity.class);
		intent.putExtra("customer_id", appointment.getPatientId());
		adapter.context.startActivity(intent);
	}

}
