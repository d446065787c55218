/*
 * Hosts the five main screens as tabs and sends the back key to the home screen instead of closing
 * the app. onCreate clears every activity tracked by ActivityCollector, registers this one and
 * measures the screen. It then builds one intent per tab and the tabs themselves, scaling their
 * heights from the screen height. On each resume the server address is requested again once the
 * time stored under UPDATE_TIME is at least three days old, and selecting the message tab hides
 * its badge.
 */
package com.tc.dragonwell.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.prefs.PreferenceHelper;

/**
 * 主页界面
 */
public class TabBaseHostActivity extends TabActivity implements TabHost.OnTabChangeListener {
	/** TabHost */
	private TabHost tabHost;
	protected TabItemView appointmentTab;
	protected TabItemView customerTab;
	protected TabItemView eyarTab;
	protected TabItemView messageTab;
	protected TabItemView settingsTab;
	private Intent appointmentIntent;
	private Intent customerIntent;
	private Intent eyarIntent;
	private Intent messageIntent;
	private Intent settingsIntent;
	private int screenWidth;
	private int screenHeight;

	ResponseCallback serverUrlListener = new TabBaseHostUrlResponseHandler(this);

	/**
	 * 封装 newTabSpec
	 */
	private TabHost.TabSpec createTabSpec(String tag, View tabContent, Intent intent) {
		// The tag becomes the tabId later passed to onTabChanged, so "message" used here must
		// match the check there.
		return tabHost.newTabSpec(tag).setIndicator(tabContent).setContent(intent);
	}

	
	/**
	 * The response is delivered to serverUrlListener.
	 */
	private void requestServerUrl() {
		ApiService.getInstance().getServerUrl(serverUrlListener);
	}
	
	/**
	 * 获取屏幕的宽和高
	 */
	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 初始化tab的页面
	 */
	private void initTabs() {
		appointmentTab = new TabItemView(this, R.drawable.tabbar_mainpage, 0);
		customerTab = new TabItemView(this, R.drawable.tabbar_clientpage, 0);
		eyarTab = new TabItemView(this, R.drawable.tabbar_eyarpage, 0);
		messageTab = new TabItemView(this, R.drawable.tabbar_messagepage, 0);
		settingsTab = new TabItemView(this, R.drawable.tabbar_moreicon, 0);
		tabHost = getTabHost();
		tabHost.addTab(createTabSpec("appointment", appointmentTab.getView(), appointmentIntent));// 预约
		tabHost.addTab(createTabSpec("customer", customerTab.getView(), customerIntent));// 病人
		tabHost.addTab(createTabSpec("eyar", eyarTab.getView(), eyarIntent));
		tabHost.addTab(createTabSpec("message", messageTab.getView(), messageIntent));// 消息
		tabHost.addTab(createTabSpec("settings", settingsTab.getView(), settingsIntent));// 设置
		// Must run after all five tabs are added, since it sizes each child of the tab widget;
		// index 2 is the tab selected by default below.
		adjustTabHeights();
		tabHost.setOnTabChangedListener(this);
		// 默认设置为中间item
		tabHost.setCurrentTab(2);
	}
	
	private void adjustTabHeights() {
		TabWidget widget = tabHost.getTabWidget();
		int count = widget.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = widget.getChildTabViewAt(i);
			if (i == 2) {
				// Heights are fractions of an 800-pixel reference height, with the middle tab
				// taller: on a 1280-pixel screen, integer division gives 1280*114/800 = 182 here
				// and 1280*104/800 = 166 for the others.
				view.getLayoutParams().height = screenHeight * 114 / 800;
			} else {
				view.getLayoutParams().height = screenHeight * 104 / 800;
			}
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean superR = false;
		// Only the back key-down is consumed here, and it is reported as not handled (false);
		// every other event, including the back key-up, goes to the base class.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			// 按返回键直接退到桌面
			onBackPressed();
		} else {
			superR = super.dispatchKeyEvent(event);
		}
		return superR;
	}

	@Override
	public void onBackPressed() {
		// Launches the home screen in a new task without calling super, so this activity stays
		// alive instead of finishing.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Finishing every tracked activity first leaves this as the only one ActivityCollector
		// holds; onDestroy removes it again.
		ActivityCollector.finishAll();
		ActivityCollector.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The screen size must be read before initTabs uses screenHeight, and the intents below
		// must exist before the tab specs take them.
		readScreenSize();
		setContentView(R.layout.activity_dragon_wellmain);
		// 初始化Intents
		appointmentIntent = new Intent(this, MainAppointmentActivity.class);
		customerIntent = new Intent(this, MainCustomerActivity.class);
		eyarIntent = new Intent(this, MainEyarActivity.class);
		messageIntent = new Intent(this, MainMessageActivity.class);
		settingsIntent = new Intent(this, MainSettingsActivity.class);
		// 初始化Tabs
		initTabs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		long now = System.currentTimeMillis();
		long scanned = PreferenceHelper.getInstance("eyarUrl", this).getLong("UPDATE_TIME");
		// 距上次更新超过三天时重新获取地址
		if (now >= scanned + 259200000) {
			requestServerUrl();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("message")) {
			messageTab.hideBadge();
		}
	}

}
