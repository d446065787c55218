package com.tc.dragonwell.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameAndDateTest {

	@Test
	public void pinyinParts() {
		// full pinyin, initials, first letter
		assertArrayEquals(new String[]{"ZHANGSANLÜ", "ZSL", "Z"}, NameSplitter.split("张三吕"));
		assertArrayEquals(new String[]{"ZengGUO", "ZG", "Z"}, NameSplitter.split("曾国"));
		assertArrayEquals(new String[]{"TOM", "TOM", "T"}, NameSplitter.split("tom"));
		assertArrayEquals(new String[]{"#LI", "L", "#"}, NameSplitter.split("1李"));
		assertArrayEquals(new String[]{"#", "", "#"}, NameSplitter.split(""));
		// a Chinese character without pinyin counts as a symbol
		assertArrayEquals(new String[]{"#LI", "L", "#"}, NameSplitter.split("丆李"));
		assertArrayEquals(new String[]{"LI", "L", "L"}, NameSplitter.split("李丆"));
	}

	@Test
	public void dateFormats() {
		long millis = DateUtil.parse("2023-03-05 09:30", "yyyy-MM-dd HH:mm");
		assertEquals("2023-03-05 09:30:00", DateUtil.formatDate(millis, "yyyy-MM-dd HH:mm:ss"));
		assertEquals(millis, DateUtil.parse("2023-03-05 09:30:00", "yyyy-MM-dd HH:mm:ss"));
		assertEquals(0, DateUtil.parse("not a date", "yyyy-MM-dd"));
		assertEquals("00:00:00", DateUtil.formatDate(DateUtil.getTodayStamp(), "HH:mm:ss"));
		assertEquals(DateUtil.getDayMillis(), DateUtil.getTomorrowStamp() - DateUtil.getTodayStamp());
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, DateUtil.calculateAge("2000-06-01"));
		assertEquals(0, DateUtil.calculateAge("null"));
	}
}
