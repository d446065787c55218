/*
 * Toggles the selected state of the tapped row, passing the list position straight to the adapter
 * as its index.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.AdapterView;

class CustomerSortItemClickListener implements AdapterView.OnItemClickListener {
	final CustomerSortActivity activity;

	CustomerSortItemClickListener(CustomerSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.sortAdapter.toggleSelection(position);
	}
}
