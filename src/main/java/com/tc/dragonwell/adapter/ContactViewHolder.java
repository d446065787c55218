/*
 * Caches the six child views of one contact_item row, so ContactAdapter looks them up once per
 * inflated row rather than on every bind.
 */
package com.tc.dragonwell.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

class ContactViewHolder {
	SmartImageView avatar;
	TextView phone;
	TextView name;
	TextView tag;
	TextView time;
	ImageView icon;
	final ContactAdapter owner;

	ContactViewHolder(ContactAdapter owner) {
		this.owner = owner;
	}
}
