package com.tc.dragonwell.custom;

/**
 * Told when a {@link PullDownRefreshListView} is pulled down and released to refresh.
 */
public interface RefreshListener {
	/**
	 * Called from touch handling on the UI thread; call onRefreshComplete() to close the header.
	 */
	void onRefresh();
}
