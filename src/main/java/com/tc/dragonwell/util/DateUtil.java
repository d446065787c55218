/*
 * Converts between millisecond timestamps and formatted date strings with a new SimpleDateFormat
 * per call in the default time zone. Today's midnight comes from formatting now as yyyy-MM-dd and
 * parsing it back, and tomorrow and the default start time build on that.
 */
package com.tc.dragonwell.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 计算现在离以某字符串格式表示的时间点多少年
	 * @param date 为表示时间的字符串
	 * @return 日期距离现在的年数
	 */
	public static int calculateAge(String date) {
		// The literal text null is treated like a missing date and gives 0.
		if (date == null || "null".equals(date) || "".equals(date)) {
			return 0;
		}
		int years =0;
		try {
			// Only the year fields are compared, so the result counts calendar years, not
			// completed birthdays: 2000-12-31 gives 1 on any day of 2001.
			int birthYear = new SimpleDateFormat("yyyy-MM-dd").parse(date).getYear();
			int thisYear = new SimpleDateFormat("yyyy-MM-dd").parse(formatDate(System.currentTimeMillis(), "yyyy-MM-dd")).getYear();
			years = thisYear-birthYear;
			return years;
		} catch (ParseException e) {
		} catch (NumberFormatException e) {
		}
		return years;
	}
	
	/**
	 * 获得今天0点的毫秒数
	 */
	public static long getTodayStamp(){
		long currentMillis= 0;
		try {
			// Formatting drops the time of day, so parsing back yields local midnight; on a parse
			// failure the result stays 0.
			currentMillis = new SimpleDateFormat("yyyy-MM-dd").parse(formatDate(System.currentTimeMillis(), "yyyy-MM-dd")).getTime();
		} catch (ParseException e) {
		}
		return currentMillis;
	}
	
	/**
	 * 根据特定格式解析日期，返回毫秒数
	 * @param dateStr 解析的日期字符串
	 * @param format 时间格式
	 * @return 解析成功时,返回对应的毫秒数，否则返回0
	 */
	public static long parse(String dateStr, String format){
		// 0 is also the failure value, so a string naming the epoch itself cannot be told apart
		// from a parse error.
		long millis=0;
		try {
			millis=new SimpleDateFormat(format).parse(dateStr).getTime();
		} catch (ParseException e) {
		}
		return millis;
	}
	
	/**
	 * 根据毫秒数返回指定格式的时间字符串
	 * @param millis 详细时间的毫秒数值
	 * @param format 时间格式，如“yyyy-MM-dd”
	 */
	public static String formatDate(long millis, String format){
		Date date=new Date(millis);
		return new SimpleDateFormat(format).format(date);
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * 预约查询的默认起点: 今天0点
	 */
	public static long getDefaultStartTime() {
		return getTodayStamp();
	}

	/**
	 * 本地没有数据时列表查询的默认时间: 现在
	 */
	public static long getDefaultQueryTime() {
		return now();
	}
	
	public static long getTomorrowStamp(){
		return getTodayStamp()+getDayMillis();
	}
	
	public static long getDayMillis(){
		// 86,400,000 ms, computed in long arithmetic.
		return 3600L*24*1000;
	}
	
}
