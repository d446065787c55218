package com.tc.dragonwell.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightHelper {
	/**
	 * Sets the list's height to fit every row plus its dividers, so all rows show at once. Without
	 * an adapter, nothing changes.
	 */
	public void adjustListViewHeight(ListView paramListView) {
		ListAdapter localListAdapter = paramListView.getAdapter();
		if (localListAdapter != null) {
			int i = 0;
			for (int j = 0; j < localListAdapter.getCount(); j++) {
				View localView = localListAdapter.getView(j, null, paramListView);
				// A spec of 0 means UNSPECIFIED in both directions, so each row reports its
				// natural size.
				localView.measure(0, 0);
				i += localView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
			// Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
			localLayoutParams.height = (i + paramListView.getDividerHeight() *
					(-1 + localListAdapter.getCount()));
			paramListView.setLayoutParams(localLayoutParams);
		}
	}
}
