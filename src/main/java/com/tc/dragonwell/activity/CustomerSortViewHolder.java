/*
 * Caches the three views of one sort row, so getView looks them up once per inflated row and
 * reuses them through the view tag.
 */
package com.tc.dragonwell.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CustomerSortViewHolder {

	final CustomerSortAdapter adapter;
	RelativeLayout layout;
	TextView title;
	ImageView checkIcon;

	CustomerSortViewHolder(CustomerSortAdapter adapter) {
		this.adapter = adapter;
	}

}
