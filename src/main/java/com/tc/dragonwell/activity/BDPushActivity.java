/*
 * Push-notification settings screen with three toggles, for receiving pushes, voice alerts and
 * vibration alerts. initSwitches reads each stored value through PreferenceHelper, sets the toggle
 * to it and attaches a listener that handles later changes.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ToggleButton;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.prefs.PreferenceHelper;

public class BDPushActivity extends Activity {

	private ToggleButton receiveToggle, voiceToggle, shockToggle;
	TopBar topBar;

	/**
	 * Each switch uses the same string as both the PreferenceHelper name and the key, and defaults
	 * to on when nothing is stored yet.
	 */
	public void initSwitches() {
		topBar = (TopBar) findViewById(R.id.topbar_setting_push);
		topBar.setTopBarClickListener(new BDPushCloseListener(this));
		receiveToggle = (ToggleButton) findViewById(R.id.btn_receive);
		voiceToggle = (ToggleButton) findViewById(R.id.btn_voice);
		shockToggle = (ToggleButton) findViewById(R.id.btn_shock);

		// 接受推送开关
		Boolean receiveOpen = PreferenceHelper
				.getInstance("TYPE_RECEIVE",
						this.getApplicationContext()).getBoolean(
						"TYPE_RECEIVE", true);
		receiveToggle.setChecked(receiveOpen);
		receiveToggle
				.setOnCheckedChangeListener(new PushReceiveToggleListener(this));

		// 语音提醒开关
		Boolean voiceOpen = PreferenceHelper
				.getInstance("TYPE_VOICEWARN",
						this.getApplicationContext()).getBoolean(
						"TYPE_VOICEWARN", true);
		voiceToggle.setChecked(voiceOpen);
		voiceToggle
				.setOnCheckedChangeListener(new PushVoiceWarnToggleListener(this));

		// 震动警报开关
		Boolean vibrateOpen = PreferenceHelper
				.getInstance("TYPE_SHOCKWARN",
						this.getApplicationContext()).getBoolean(
						"TYPE_SHOCKWARN", true);
		shockToggle.setChecked(vibrateOpen);
		shockToggle
				.setOnCheckedChangeListener(new PushShockWarnToggleListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Has to be called before setContentView, otherwise Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting_push);

		initSwitches();
	}
}
