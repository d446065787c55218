/*
 * Shows a month calendar inside a ViewFlipper and lets the user step between months with buttons,
 * by tapping the title, or by flinging sideways. Today's year, month and day anchor every
 * CalendarAdapter, and the static monthOffset counts months away from today. onResume rebuilds
 * everything and leaves the flipper with one grid. Each month change then adds a new grid beside
 * it, animates to it and drops the old one. The promo button only gets its touch listener when the
 * stored doctor's audit status is 1.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tc.dragonwell.R;
import com.tc.dragonwell.audio.VoiceRecorder;
import com.tc.dragonwell.calendar.CalendarAdapter;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainAppointmentActivity extends Activity
        implements GestureDetector.OnGestureListener, View.OnClickListener {

    private ViewFlipper flipper = null;

    GestureDetector gestureDetector = null;

    // 当前
    private int year = 0;
    private int month = 0;
    private int day = 0;

    // 日历变化
    private static int yearOffset = 0; // 年偏移量
    /**
     * Both offsets are static, so they are shared by every instance and outlive the activity;
     * reopening the screen shows the month last viewed until the title is tapped.
     */
    private static int monthOffset = 0; // 月偏移量
    private String dateText = "";

    CalendarAdapter calendarAdapter = null;
    private GridView calendarGrid = null;
    // 标题第一行
    private Button prevMonthButton = null;
    private Button nextMonthButton = null;
    private TextView monthTitle = null;

    Button promoButton = null;

    PopupWindow popupWindow = null;

    ImageView leftIcon;
    ImageView rightIcon;
    ImageView todayIcon;
    ImageView calendarIcon;

    long shortDelay = 400;
    long longDelay = 1000;

    VoiceRecorder voiceRecorder = null;

    long downTime = 0;
    long upTime = 0;
    long pressInterval = 0;

    DoctorInfoDao userManager;

    UserInfo userInfo;

    int userType;

    Handler uiHandler = new MainAppointmentHandler(this);

    /**
     * 初始化系统参数类
     */
    private void initDate() {

        // The pattern has no leading zeros, so a formatted date splits on "-" into three plain
        // integers; for example, month 3 is "3" and parses to 3.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        dateText = dateFormat.format(date);
        year = Integer.parseInt(dateText.split("-")[0]); // 当前年
        month = Integer.parseInt(dateText.split("-")[1]); // 当前月
        day = Integer.parseInt(dateText.split("-")[2]); // 当前日
    }

    /**
     * 更新标题栏
     * 
     * @param monthTitle
     */
    private void updateMonthTitle(TextView monthTitle) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(calendarAdapter.getShowYear()).append("年")
                .append(calendarAdapter.getShowMonth())
                .append("月").append("\t");

        // The title is the calendar_title string filled with the adapter's shown year and month,
        // so it follows the offsets rather than today.
        monthTitle.setText(this.getString(R.string.calendar_title,
                calendarAdapter.getShowYear(),
                calendarAdapter.getShowMonth()));
        monthTitle.setTextColor(Color.BLACK);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 点击标题后跳转
     * 
     * @param isNext 是否切换到下一月
     */
    void changeMonth(boolean isNext) {
        // The offset changes first because refreshCalendar builds its adapter from monthOffset.
        if (!isNext) {
            // 上一月
            monthOffset--;
            this.refreshCalendar(isNext);
        } else {
            // 下一月
            monthOffset++;
            this.refreshCalendar(isNext);
        }
    }

    // 取得控件
    private void initViews() {
        prevMonthButton = (Button) findViewById(R.id.prevMonth);
        nextMonthButton = (Button) findViewById(R.id.nextMonth);
        monthTitle = (TextView) findViewById(R.id.monthTitle);
        promoButton = (Button) findViewById(R.id.promoButton);

        voiceRecorder = new VoiceRecorder();

        userManager = DoctorInfoDao.getInstance(this);

        // A default doctor must be stored, since getAuditStatus is called on the result without a
        // check.
        this.userInfo = userManager.getDefaultDoctor();
        this.userType = this.userInfo.getAuditStatus();

        // 账户状态为1时才响应预约按钮
        if (userType == 1) {
            promoButton.setOnTouchListener(new AppointmentTouchListener(this));
        }

        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        monthTitle.setOnClickListener(this);

        // The activity itself is the gesture listener; onTouchEvent below feeds it events.
        gestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) this.findViewById(R.id.flipper);
    }

    /**
     * 点击进行切换
     * 
     * @param isNext 是否切换到下一月
     */
    private void refreshCalendar(boolean isNext) {

        // Needs the flipper to hold exactly one grid already, as rebuildCalendar leaves it: with
        // none, adding at index 1 throws.
        this.initGrid();

        calendarAdapter = new CalendarAdapter(this, monthOffset, yearOffset, year, month,
                day);

        calendarGrid.setAdapter(calendarAdapter);
        updateMonthTitle(monthTitle);

        // Example: [old] becomes [old, new]. showNext moves from index 0 to 1, and showPrevious
        // from 0 wraps to the last child, also 1, so both paths land on the new grid and differ
        // only in animation.
        flipper.addView(calendarGrid, 1);

        if (!isNext) {
            flipper.setInAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            flipper.setOutAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            flipper.showPrevious();
        } else {
            flipper.setInAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper.setOutAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            flipper.showNext();
        }

        // Removing the old grid at index 0 leaves [new] again, ready for the next change.
        flipper.removeViewAt(0);
    }

    final void rebuildCalendar() {
        // Unlike refreshCalendar, this clears the flipper outright and shows the grid with no
        // animation, so it works from any number of children.
        this.flipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(this, monthOffset, yearOffset, year, month,
                day);
        this.initGrid();
        calendarGrid.setAdapter(calendarAdapter);
        flipper.addView(calendarGrid, 0);
        updateMonthTitle(monthTitle);
    }

    /**
     * 初使化日历网格，日历各元素
     */
    private void initGrid() {

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int width = 0, height = 0;
        // 获取屏幕尺寸
        Display display = this.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        calendarGrid = new GridView(this);

        calendarGrid.setNumColumns(7);// 每行显示7列
        calendarGrid.setColumnWidth(46); // 每个大小

        // The wider column is used only for a display of exactly 480 by 800 pixels; every other
        // size keeps 46.
        if (width == 480 && height == 800) {
            calendarGrid.setColumnWidth(69);
        }

        calendarGrid.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除默认颜色
        calendarGrid.setVerticalSpacing(0); // 纵向间隔
        calendarGrid.setPadding(6, 0, 5, 10);// 设置网格距离左，上，右，下的间距
        calendarGrid.setHorizontalSpacing(0); // 横向间隔
        calendarGrid.setBackgroundResource(R.drawable.bg_calendar);// 设置背景

        // Each new grid gets its own touch and day-click listeners, because a fresh GridView is
        // made for every month.
        calendarGrid.setOnTouchListener(new AppointmentViewTouchListener(this));
        calendarGrid.setOnItemClickListener(new CalendarDayClickListener(this));

        calendarGrid.setLayoutParams(p);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextMonth: // 设置下一月月历
                this.changeMonth(true);
                break;
            case R.id.prevMonth: // 设置上一月月历
                this.changeMonth(false);
                break;
            case R.id.monthTitle: // 设置当前月
                // Jumps back to the current month, with an animation direction that matches the
                // move. From offset 2, for example, it resets to 0 and animates as a previous
                // step; at offset 0 nothing happens.
                if (monthOffset > 0) {
                    monthOffset = 0;
                    this.refreshCalendar(false);
                } else if (monthOffset < 0) {
                    monthOffset = 0;
                    this.refreshCalendar(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are looked up in onResume rather than here.
        this.setContentView(R.layout.plan);
    }

    @Override
    public boolean onFling(MotionEvent e1, final MotionEvent e2, float velocityX,
            float velocityY) {

        // Distance is start x minus end x in pixels, and velocity is ignored. A swipe from 400 to
        // 250 gives 150, over 120, so it goes to the next month; a swipe right of more than 120
        // goes back.
        if (e1.getX() - e2.getX() > 120) { // 下一月
            this.changeMonth(true);
            return true;
        } else if (e1.getX() - e2.getX() < -120) { // 上一月
            this.changeMonth(false);
            return true;
        }
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {

        // initDate and initViews run before rebuildCalendar, which needs today's values for its
        // adapter and the flipper found by initViews; each resume also makes a new VoiceRecorder
        // and rereads the doctor's status.
        this.initDate();
        this.initViews();

        this.rebuildCalendar();

        MobclickAgent.onResume(this);
        super.onResume();
    }

}
