package com.tc.dragonwell.custom;

/**
 * Told when an {@link ElasticScrollView} is pulled down and released to refresh.
 */
public interface OnSyncListener {
	/**
	 * Called from touch handling on the UI thread; call complete() to close the header.
	 */
	void onRefresh();
}
