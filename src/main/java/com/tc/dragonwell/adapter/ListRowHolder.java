package com.tc.dragonwell.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one list_row2 row; the owning adapter is fixed at construction.
 */
class ListRowHolder {
	RelativeLayout container;
	TextView titleText;
	TextView dateText;
	View topDivider;
	View bottomDivider;
	final CustomerDateListAdapter owner;

	/**
	 * Only the owner is set here; the view fields stay null until the adapter fills them.
	 */
	ListRowHolder(CustomerDateListAdapter owner) {
		this.owner = owner;
	}
}
