package com.tc.dragonwell.custom;

/**
 * Wheel items min, min + 1, ..., max; item i is min + i.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		// Counts both ends; e.g. min 1, max 12 gives 12 items, "1" to "12".
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return String.valueOf(min + index);
	}
}
