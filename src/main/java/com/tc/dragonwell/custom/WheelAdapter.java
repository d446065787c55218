package com.tc.dragonwell.custom;

/**
 * The items a {@link WheelView} shows.
 */
public interface WheelAdapter {
	/**
	 * Indexes run from 0 to getItemsCount() - 1; getItem must not return null there, since the
	 * text is measured and drawn.
	 */
	int getItemsCount();

	String getItem(int index);
}
