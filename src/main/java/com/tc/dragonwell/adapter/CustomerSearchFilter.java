/*
 * Searches patients for CustomerSearchAdapter. A non-blank query is trimmed and passed to
 * PatientDao.searchPatients; a blank or null query returns the adapter's current list unchanged.
 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI thread.
 * There the result list goes to setItems, which reloads the tag map and redraws.
 */
package com.tc.dragonwell.adapter;

import android.widget.Filter;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;
import java.util.List;

class CustomerSearchFilter extends Filter {
	final CustomerSearchAdapter owner;

	CustomerSearchFilter(CustomerSearchAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		List matches = new ArrayList();
		if (constraint != null && constraint.toString().trim().length() > 0) {
							
			matches = PatientDao.getInstance(owner.context).searchPatients(constraint.toString().trim());
			Logger.log("CustomerSearchAdapter", "搜索大小"+matches.size());
			results.values = matches;
			results.count = matches.size();
		} else {
			// After a search, the current list is the last match list. Clearing the query
			// therefore keeps those matches.
			synchronized (owner.items) {
				results.values = owner.items;
				results.count = owner.items.size();
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// setItems assigns the same list again, but it also refreshes the tag map and notifies the
		// list view.
		owner.items = (List) results.values;
		owner.setItems(owner.items);
	}
}
