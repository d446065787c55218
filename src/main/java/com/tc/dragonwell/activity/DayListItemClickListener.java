/*
 * Opens an appointment tapped in the day list. A non-draft item goes to the detail screen; a draft
 * goes to YuyueDraftEditActivity with an extra action set. Both pass the item as a ReserveInfo
 * under "appointment_obj".
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.ReserveInfo;

class DayListItemClickListener implements AdapterView.OnItemClickListener {

	DayListItemClickListener(final AppointmentPreBookActivity act) {
		activity = act;
	}

	final AppointmentPreBookActivity activity;

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		if (!activity.adapter.isDraft(position)) {
			final Intent intent = new Intent(activity,
					AppointmentPreBookDetailActivity.class);
			// The cast chooses which putExtra overload is used, so ReserveInfo must be
			// Serializable or Parcelable for this to compile.
			intent.putExtra("appointment_obj", (ReserveInfo) activity.adapter
					.getItem(position));
			activity.startActivity(intent);
		} else {
			final Intent intent = new Intent(activity,
					YuyueDraftEditActivity.class);
			intent.putExtra("appointment_obj", (ReserveInfo) activity.adapter
					.getItem(position));
			// Only the draft branch sets an action, so this string is the one difference the edit
			// screen receives besides the extra.
			intent.setAction("com.tc.dragonwell.activity.Appointment_DRAFT_TO_EDIT");
			activity.startActivity(intent);
		}

	}
}
