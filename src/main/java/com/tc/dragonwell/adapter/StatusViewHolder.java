/*
 * Caches the label and icon views of one status_item row.
 */
package com.tc.dragonwell.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StatusViewHolder {
	TextView label;
	ImageView icon;

}
