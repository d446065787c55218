/*
 * Saves appointments through the AppointmentCache singleton and reads them back by day. The test
 * checks scheduled entries, drafts, deletion and the latest stored time.
 */
package com.tc.dragonwell.cache;

import static org.junit.Assert.assertEquals;

import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.util.DateUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Appointments and drafts stored through the DAOs and DatabaseHelper and read back by day. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentCacheTest {

	/**
	 * Start time and update time are the same instant, so getLatestTime can be checked against the
	 * start times used.
	 */
	private static ReserveInfo at(long time, String name) {
		ReserveInfo info = new ReserveInfo();
		info.setAppointmentStartTime(time);
		info.setPatientName(name);
		info.setUpdateTime(time);
		return info;
	}

	@Test
	public void appointmentsAndDraftsRoundTrip() {
		AppointmentCache cache = AppointmentCache.getInstance();
		long day = DateUtil.parse("2024-05-06", "yyyy-MM-dd");
		ReserveInfo booked = at(day + 9 * 3600000L, "张三");
		booked.setApplyId(7);
		// The second entry starts exactly one day later, at the next midnight: getScheduled(day)
		// leaves it out, while getLatestTime returns its time.
		cache.saveAll(java.util.Arrays.asList(booked, at(day + DateUtil.getDayMillis(), "明天")));

		List<ReserveInfo> onDay = cache.getScheduled(day);
		assertEquals(1, onDay.size());
		// The apply id 7 set above comes back through getId.
		assertEquals(7, onDay.get(0).getId());
		assertEquals("张三", onDay.get(0).getPatientName());
		assertEquals(day + DateUtil.getDayMillis(), cache.getLatestTime());

		// insert returns the new row id as a long, cast here to compare with the draft's
		// getReserveId.
		int draftId = (int) cache.insert(at(day + 10 * 3600000L, "李四"));
		List<ReserveInfo> drafts = cache.getDrafts(day);
		assertEquals(1, drafts.size());
		assertEquals(draftId, drafts.get(0).getReserveId());

		cache.deleteReserve(7);
		cache.removeDraft(draftId);
		assertEquals(0, cache.getScheduled(day).size());
		assertEquals(0, cache.getDrafts(day).size());
	}
}
