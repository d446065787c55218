/*
 * Sizes a ListView to show every row without scrolling, by measuring each adapter row and setting
 * the height to their sum plus the dividers between rows.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightHelper {
	public void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// With no adapter the layout params are left untouched.
		if (adapter != null) {
			int i = 0;
			for (int j = 0; j < adapter.getCount(); j++) {
				View row = adapter.getView(j, null, listView);
				// Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
				// natural height.
				row.measure(0, 0);
				i += row.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: three rows of 40 px with a 1 px divider give 120 + 1 * 2 = 122.
			params.height = (i + listView.getDividerHeight() *
					(-1 + adapter.getCount()));
			listView.setLayoutParams(params);
		}
	}
}
