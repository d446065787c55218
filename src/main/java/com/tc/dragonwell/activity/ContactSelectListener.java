/*
 * Fills the contact phone when an entry is picked from a name suggestion list, by matching the
 * name field's text against the given Customer list.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.Customer;

import java.util.List;

class ContactSelectListener implements AdapterView.OnItemClickListener {

	ContactSelectListener(final YuyueDraftEditActivity act,
			final List appointments) {
		activity = act;
		this.appointments = appointments;
	}

	final YuyueDraftEditActivity activity;
	private final List appointments;

	@Override
	public void onItemClick(final AdapterView<?> adapter, final View view,
			final int position, final long id) {
		// The match uses the name field's text, not the clicked position. The first exact name
		// match wins, and no match leaves the phone unchanged. Every element must be a Customer,
		// or the loop's cast fails.
		final String selectedContact = activity.customerNameEdit.getText()
				.toString();
		for (final Customer c : (List<Customer>) appointments) {
			if (c.getUserName().equals(selectedContact)) {
				activity.contactEdit.setText(c.getUserMobi());
				break;
			}
		}
	}
}
