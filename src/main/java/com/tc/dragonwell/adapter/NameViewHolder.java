/*
 * Caches the label and icon views of one name_item row.
 */
package com.tc.dragonwell.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NameViewHolder {
	TextView label;
	ImageView icon;

}
