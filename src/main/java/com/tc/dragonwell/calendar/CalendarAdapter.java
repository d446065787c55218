package com.tc.dragonwell.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The days of one month in a grid of 6 weeks x 7 days, Sunday first. The month shown is the given
 * (current) year and month moved by yearOffset years and monthOffset months. Cells before the first
 * day and after the last day hold the neighbouring months' days. Each cell's text is
 * "day.month", e.g. "29.2".
 */
public class CalendarAdapter extends BaseAdapter {
	private static final int CELLS = 42;

	private final Context context;
	private final int showYear;
	private final int showMonth; // 1-12
	private final int startPosition;
	private final int endPosition;
	private final int todayPosition;
	private final String[] dayTexts = new String[CELLS];

	/**
	 * @param month the current month, 1-12; day the current day of the month
	 */
	public CalendarAdapter(Context context, int monthOffset, int yearOffset, int year, int month, int day) {
		this.context = context;
		// Counting in months makes offsets carry into the year; e.g. year 5, month 1, monthOffset
		// -1: 5*12 + 0 - 1 = 59, giving year 4, month 12.
		int months = (year + yearOffset) * 12 + (month - 1) + monthOffset;
		// floorDiv and floorMod keep negative totals right, where / and % would round toward zero.
		showYear = Math.floorDiv(months, 12);
		showMonth = Math.floorMod(months, 12) + 1;

		Calendar c = Calendar.getInstance();
		// Clears the time fields taken from now, so the later day steps start from the 1st at
		// 0:00.
		c.clear();
		c.set(showYear, showMonth - 1, 1);
		// DAY_OF_WEEK is SUNDAY (1) to SATURDAY (7), so startPosition is 0 to 6.
		startPosition = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// At most 6 + 31 - 1 = 36, so the month always fits in the 42 cells; e.g. start 3 with 30
		// days gives 32.
		endPosition = startPosition + c.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
		// -1 matches no cell, so no cell is marked as today when another month is shown.
		todayPosition = (showYear == year && showMonth == month) ? startPosition + day - 1 : -1;

		// the first cell is startPosition days before the 1st
		c.add(Calendar.DAY_OF_MONTH, -startPosition);
		for (int i = 0; i < CELLS; i++) {
			dayTexts[i] = c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/** Position of the shown month's first day. */
	public int getStartPosition() {
		return startPosition;
	}

	/** Position of the shown month's last day. */
	public int getEndPosition() {
		return endPosition;
	}

	public String getDayText(int position) {
		return dayTexts[position];
	}

	public String getYear() {
		return String.valueOf(showYear);
	}

	public String getMonth() {
		return String.valueOf(showMonth);
	}

	public int getShowYear() {
		return showYear;
	}

	public int getShowMonth() {
		return showMonth;
	}

	@Override
	public int getCount() {
		return CELLS;
	}

	@Override
	public Object getItem(int position) {
		return dayTexts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (48 * context.getResources().getDisplayMetrics().density)));
		}
		// Only the day part before the dot is shown; the month part is there for getDayText.
		cell.setText(dayTexts[position].split("\\.")[0]);
		boolean inMonth = startPosition <= position && position <= endPosition;
		cell.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
		cell.setTypeface(position == todayPosition ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		cell.setBackgroundColor(position == todayPosition ? 0xFFFFE4B5 : Color.TRANSPARENT);
		return cell;
	}
}
