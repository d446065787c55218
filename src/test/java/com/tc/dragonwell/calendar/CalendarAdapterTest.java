/*
 * Builds CalendarAdapter for a month, with a month offset, and checks where days land in a 42-cell
 * grid that starts on Sunday.
 */
package com.tc.dragonwell.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

	@Test
	public void placesTheMonthsDaysInTheWeekGrid() {
		// March 2024: the 1st is a Friday, 31 days; February 2024 has 29 days
		CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), 0, 0, 2024, 3, 15);
		assertEquals(2024, adapter.getShowYear());
		assertEquals(3, adapter.getShowMonth());
		// Sunday is 0, so Friday the 1st takes cell 5 and the 31st takes 5 + 30 = 35; cells
		// outside show neighbouring months' days with a ".month" suffix, as in "29.2" and "1.4".
		assertEquals(5, adapter.getStartPosition());
		assertEquals(35, adapter.getEndPosition());
		assertEquals("1", adapter.getDayText(5).split("\\.")[0]);
		assertEquals("31", adapter.getDayText(35).split("\\.")[0]);
		assertEquals("29.2", adapter.getDayText(4));
		assertEquals("1.4", adapter.getDayText(36));
		assertEquals(42, adapter.getCount());
	}

	@Test
	public void monthOffsetCrossesTheYear() {
		// An offset of -3 from February 2024 goes back across the year to November 2023.
		CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), -3, 0, 2024, 2, 1);
		assertEquals("2023", adapter.getYear());
		assertEquals("11", adapter.getMonth());
		// 1 November 2023 is a Wednesday
		assertEquals(3, adapter.getStartPosition());
		// Wednesday is 3 and November has 30 days, so the last day sits in cell 32.
		assertEquals(3 + 30 - 1, adapter.getEndPosition());
	}
}
