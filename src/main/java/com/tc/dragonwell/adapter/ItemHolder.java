/*
 * Holds a single label view, tied to the CustomerNameAdapter that owns it.
 */
package com.tc.dragonwell.adapter;

import android.widget.TextView;

class ItemHolder {
	TextView label;
	final CustomerNameAdapter owner;

	ItemHolder(CustomerNameAdapter owner) {
		this.owner = owner;
	}
}
