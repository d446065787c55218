/*
 * Filled once in DayAppointmentAdapter.getView and stored as the row's tag. It is reused after
 * resetHolder clears it when the row is recycled.
 */
package com.tc.dragonwell.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the row views of one DayAppointmentAdapter row.
 */
class AppointmentViewHolder {

	final DayAppointmentAdapter adapter;
	LinearLayout periodLayout;
	TextView periodText;
	ImageView iconView;
	TextView timeText;
	TextView statusText;

	AppointmentViewHolder(DayAppointmentAdapter adapter) {
		this.adapter = adapter;
	}
}
