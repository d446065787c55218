/*
 * Caches the child views of one history row. The name view is held only so it can be hidden.
 */
package com.tc.dragonwell.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tc.dragonwell.image.SmartImageView;

class HistoryViewHolder {
	SmartImageView avatar;
	TextView name;
	TextView phone;
	TextView tag;
	TextView time;
	ImageView icon;

	final HistoryAdapter owner;

	HistoryViewHolder(HistoryAdapter owner) {
		this.owner = owner;
	}
}
