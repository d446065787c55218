/*
 * On process start, keeps the application object in the static instance field and opens the "eyar"
 * PreferenceHelper as static storage, which activities read, for example for the first-load flag.
 */
package com.tc.dragonwell.activity;

import android.app.Application;

import com.tc.dragonwell.prefs.PreferenceHelper;

/**
 * 应用入口，初始化本地存储
 */
public class DragonWellApplication extends Application {
	
	/**
	 * 应用实例
	 */
	public static DragonWellApplication instance = null;
	/**
	 * 存储基本信息的包
	 */
	public static PreferenceHelper storage = null;

	public static String userTag = "";
	
	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		//创建和获取本地存储体
		storage = PreferenceHelper.getInstance("eyar", this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
