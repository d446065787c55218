/*
 * Caches the title, avatar, subtitle and tag views of one customer_item row for
 * CustomerListAdapter.
 */
package com.tc.dragonwell.adapter;

import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

class CustomerViewHolder {
	TextView title;
	SmartImageView avatar;
	TextView subtitle;
	TextView tags;
	final CustomerListAdapter owner;
	
	CustomerViewHolder(CustomerListAdapter owner) {
		this.owner = owner;
	}
}
