/*
 * Caches the five child views of one search row, including the date view that CustomerViewHolder
 * does not hold.
 */
package com.tc.dragonwell.adapter;

import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

class CustomerSearchViewHolder {
	TextView title;
	SmartImageView avatar;
	TextView subtitle;
	TextView tags;
	TextView date;
	final CustomerSearchAdapter owner;
	
	CustomerSearchViewHolder(CustomerSearchAdapter owner) {
		this.owner = owner;
	}
}
