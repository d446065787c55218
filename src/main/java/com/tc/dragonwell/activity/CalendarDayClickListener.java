/*
 * Handles taps on calendar grid cells. A cell inside the shown month opens
 * AppointmentPreBookActivity with that day's timestamp. A cell before or after the month's range
 * moves the calendar one month back or forward.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;

/**
 * 预约Item点击监听
 */
class CalendarDayClickListener implements AdapterView.OnItemClickListener {

    private final MainAppointmentActivity activity;

    CalendarDayClickListener(MainAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 点击任何一个item，得到这个item的日期(排除无效日期和点击其它月份日期)
        int startPosition = activity.calendarAdapter.getStartPosition();
        int endPosition = activity.calendarAdapter.getEndPosition();

        // startPosition and endPosition bound the shown month's cells in the adapter. Cells
        // outside that range belong to the neighbouring months.
        if (startPosition <= position && position <= endPosition) {
            // The day text may carry a suffix after a dot, so only the part before the first dot
            // is kept as the day number.
            String scheduleDay = activity.calendarAdapter.getDayText(position).split("\\.")[0];

            // 这一天的年月日
            String scheduleYear = activity.calendarAdapter.getYear();
            String scheduleMonth = activity.calendarAdapter.getMonth();

            Logger.log(
                    "MainAppointmentActivity===========",
                    scheduleYear + "年" + scheduleMonth + "月"
                            + scheduleDay + "日"
            );
            Intent intent = new Intent(activity, AppointmentPreBookActivity.class);
            long time;
            String tempStr = String.valueOf(scheduleYear) + "-" + scheduleMonth
                    + "-" + scheduleDay;

            // Year, month and day are joined with hyphens and parsed with the yyyy-MM-dd pattern.
            // The resulting long goes to the next screen as time_stamp.
            time = DateUtil.parse(tempStr, "yyyy-MM-dd");
            intent.putExtra("time_stamp", time);
            activity.startActivity(intent);

        } else if (startPosition > position) {
            activity.changeMonth(false);//向左move
        } else if (position > endPosition) {
            activity.changeMonth(true); //向右
        }
    }

}
