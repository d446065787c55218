package com.tc.dragonwell.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the row views of one AppointmentAdapter2 row.
 */
class AppointmentViewHolder {

	final AppointmentAdapter2 adapter;
	LinearLayout periodLayout;
	TextView periodText;
	ImageView iconView;
	TextView timeText;
	TextView statusText;

	AppointmentViewHolder(AppointmentAdapter2 adapter) {
		this.adapter = adapter;
	}
}
