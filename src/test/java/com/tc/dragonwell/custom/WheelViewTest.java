/*
 * Builds WheelView instances with numeric or array adapters and records each change the listener
 * reports as "old>new". The tests check setCurrentItem on plain and cyclic wheels, and a drag
 * gesture.
 */
package com.tc.dragonwell.custom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> changes = new ArrayList<String>();

	private WheelView wheel(WheelAdapter adapter, boolean cyclic) {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(adapter);
		wheel.setCyclic(cyclic);
		wheel.addChangeListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		return wheel;
	}

	@Test
	public void setCurrentItemTellsTheListeners() {
		WheelView wheel = wheel(new NumericWheelAdapter(1, 12), false);
		wheel.setCurrentItem(3);
		wheel.setCurrentItem(3);
		// Twelve items take indices 0 to 11, so 12 is out of range; the repeated 3 above adds no
		// entry either, since the value is unchanged.
		wheel.setCurrentItem(12); // outside a non-cyclic wheel: ignored
		assertEquals(3, wheel.getCurrentItem());
		assertEquals("[0>3]", changes.toString());
	}

	@Test
	public void cyclicWheelWrapsAround() {
		WheelView wheel = wheel(new ArrayWheelAdapter(new String[] { "00", "15", "30", "45" }), true);
		// With 4 items, 37 mod 4 = 1, and -1 wraps to 3; each move is reported once, with its old
		// value.
		wheel.setCurrentItem(37);
		assertEquals(1, wheel.getCurrentItem());
		wheel.setCurrentItem(-1);
		assertEquals(3, wheel.getCurrentItem());
		assertEquals("[0>1, 1>3]", changes.toString());
	}

	@Test
	public void draggingUpMovesToTheNextItem() {
		WheelView wheel = wheel(new NumericWheelAdapter(1, 12), false);
		// Item height as the test computes it: text size times the display's scaledDensity, times
		// two.
		float itemHeight = wheel.textSize * wheel.getResources().getDisplayMetrics().scaledDensity * 2;
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		// Moving the finger up by 1.2 item heights takes the wheel one item forward, from 0 to 1.
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 50, 300 - itemHeight * 1.2f, 0));
		assertEquals(1, wheel.getCurrentItem());
		assertEquals("[0>1]", changes.toString());
	}
}
