/*
 * Holds one row's background, date and content views, looked up once when MedicalRecordListAdapter
 * inflates the row and kept in the row's tag.
 */
package com.tc.dragonwell.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

class MedicalRecordViewHolder {
	RelativeLayout background;
	TextView dateText;
	TextView contentText;
	final MedicalRecordListAdapter owner;

	MedicalRecordViewHolder(MedicalRecordListAdapter owner) {
		this.owner = owner;
	}
}
