package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the customer list by the search box: while it holds text the flat list shows the
 * patients whose name or phone matches, and when it is cleared the grouped list comes back.
 */
class SearchTextWatcher implements TextWatcher {

	final MainCustomerActivity activity;

	SearchTextWatcher(MainCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes a box holding only spaces count as empty, so the grouped list shows.
		// Leading and trailing spaces never reach the filter.
		String text = s.toString().trim();
		// 有输入时显示搜索结果列表，清空后回到分组列表
		activity.setListVisibility(text.length() > 0);
		activity.flatCustomerAdapter.getFilter().filter(text);
	}
}
