/*
 * Lets the current doctor pick the days of the week with seven toggles. The toggles are first set
 * from a seven-character string kept in the "YUYUE_SET_WEEK" preferences, and then the server
 * setting for the doctor's code is requested. The reply to getWeekSetting goes to weekSetCallback,
 * and the top bar's listener receives this activity.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ToggleButton;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.prefs.PreferenceHelper;

public class WeekActivity extends Activity {

	TopBar topBar;
	ToggleButton sundayToggle;
	ToggleButton mondayToggle;
	ToggleButton tuesdayToggle;
	ToggleButton wednesdayToggle;
	ToggleButton thursdayToggle;
	ToggleButton fridayToggle;
	ToggleButton saturdayToggle;

	String accountId;


	ResponseCallback weekSetCallback = new WeekSettingCallback(this);
	ResponseCallback weekQueryCallback = new SetRestDayCallback(this);
	
	public void initViews() {

		// The doctor's code identifies the account in the server request below.
		accountId = DoctorInfoDao.getInstance(this).getCurrentDoctor().getDocCode();

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setTopBarClickListener(new WeekSaveDialogListener(this));

		sundayToggle = (ToggleButton) findViewById(R.id.sunday);
		mondayToggle = (ToggleButton) findViewById(R.id.monday);
		tuesdayToggle = (ToggleButton) findViewById(R.id.tuesday);
		wednesdayToggle = (ToggleButton) findViewById(R.id.wednesday);
		thursdayToggle = (ToggleButton) findViewById(R.id.thursday);
		fridayToggle = (ToggleButton) findViewById(R.id.friday);
		saturdayToggle = (ToggleButton) findViewById(R.id.saturday);

		// 每位对应一天，从末位的周日起向前，"0" 表示选中
		String weekSetter = PreferenceHelper.getInstance("YUYUE_SET_WEEK", getApplicationContext())
				.getString("yuyue_set_week", "0000000");

		// Character 6 maps to Sunday and character 0 to Saturday. For "1111110" only Sunday is
		// checked, and the default "0000000" checks every day. A stored string shorter than seven
		// characters makes substring throw.
		sundayToggle.setChecked(weekSetter.substring(6, 7).equals("0"));
		mondayToggle.setChecked(weekSetter.substring(5, 6).equals("0"));
		tuesdayToggle.setChecked(weekSetter.substring(4, 5).equals("0"));
		wednesdayToggle.setChecked(weekSetter.substring(3, 4).equals("0"));
		thursdayToggle.setChecked(weekSetter.substring(2, 3).equals("0"));
		fridayToggle.setChecked(weekSetter.substring(1, 2).equals("0"));
		saturdayToggle.setChecked(weekSetter.substring(0, 1).equals("0"));

		// Sent after the toggles show the local value, so the screen displays stored choices while
		// the reply is pending.
		ApiService.getInstance().getWeekSetting(accountId, weekSetCallback);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		// Called before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.yuyue_week);
		initViews();
	}


}
