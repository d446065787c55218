package com.tc.dragonwell.custom;

/**
 * Wheel items taken from a string array.
 */
public class ArrayWheelAdapter implements WheelAdapter {
	private final String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException.
		return items[index];
	}
}
