package com.tc.dragonwell.custom;

/**
 * Told when a {@link WheelView}'s current item changes.
 */
public interface OnWheelChangedListener {
	/**
	 * Called after the wheel's current item is already newValue.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
