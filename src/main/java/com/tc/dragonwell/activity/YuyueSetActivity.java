/*
 * Settings screen for appointments with a reminder toggle and a sync toggle. Their initial states
 * come from the YUYUE_SET_TOGGLE preferences, and their changes go to their own listeners. On
 * start it also queries ApiService for the doctor's apply switch, passing appointmentListener as
 * the callback.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.prefs.PreferenceHelper;

/**
 * 预约设置类
 */
public class YuyueSetActivity extends Activity {

	private RelativeLayout syncLayout;

	private ToggleButton syncToggle;

	TopBar topBar = null;

	String userPhone;

	ResponseCallback appointmentListener = new SetToggleCallback(this);

	ResponseCallback userListener = new YuyueSetLoadCallback(this);

	ToggleButton reminderToggle;

	/**
	 * 初始化View
	 */
	private void initViews() {
		// userPhone holds the current doctor's doc code, which is sent with the switch query.
		userPhone = DoctorInfoDao.getInstance(this).getCurrentDoctor().getDocCode();
		this.topBar = (TopBar) findViewById(R.id.yuyuemng_top);
		this.topBar.setTopBarClickListener(new YuyueSetCloseListener(this));
		this.syncLayout = (RelativeLayout) findViewById(R.id.sync_layout);
		this.syncLayout.setOnClickListener(new YuyueSetWeekClickListener(this));
		this.reminderToggle = (ToggleButton) findViewById(R.id.reminder_open);
		// The reminder defaults to on when no value has been stored.
		Boolean reminderOn = PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", getApplicationContext())
				.getBoolean("yuyue_set_toggle", true);
		// The stored state is applied before the listener is attached, so restoring it does not
		// fire a change.
		this.reminderToggle.setChecked(reminderOn.booleanValue());
		this.reminderToggle.setOnCheckedChangeListener(new YuyueSetToggleListener(this));
		ApiService.getInstance().queryDocApplySwitch(userPhone, this.appointmentListener);
		this.syncToggle = (ToggleButton) findViewById(R.id.sync_open);
		boolean isSync = PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", this.getApplicationContext())
				.getBoolean("yuyue_syn", false);
		// Same ordering as the reminder toggle. Sync defaults to off when no value has been
		// stored.
		this.syncToggle.setChecked(isSync);
		this.syncToggle.setOnCheckedChangeListener(new YuyueSyncToggleListener(this));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.yuyue_manage_more);
		initViews();
	}

}
