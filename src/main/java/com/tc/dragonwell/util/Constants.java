/*
 * Holds app-wide mutable switches, default server addresses and storage directories; the
 * directories are built once at class load from Logger.getSdCardPath. If storage is not mounted
 * then, the null path becomes the text null through String.valueOf, so every directory gets that
 * prefix.
 */
package com.tc.dragonwell.util;

public class Constants {
	
	/**
	 * Read by Logger.logDebug on each call; while false, no debug output is written.
	 */
	public static boolean logEnabled = false;
	/**
	 * 本地文件夹名称
	 */
	private static String baseDir = new StringBuilder(String.valueOf(Logger.getSdCardPath()))
			.append("kestrel/").toString();
	/**
	 * 崩溃文件夹
	 */
	public static String crashDir = new StringBuilder(baseDir).append("crash/").toString();
	public static String VOICE_DIR = new StringBuilder(baseDir).append("speech/").toString();
	/**
	 * All three names refer to the same speech directory string.
	 */
	public static String VOICE_PATH = VOICE_DIR, voiceDirectory = VOICE_DIR, recordPath = VOICE_DIR;
	public static String cacheDir = new StringBuilder(baseDir).append("cache/").toString();
	public static String apkDir = new StringBuilder(baseDir).append("apk/").toString();
	
	//内测服务器地址
	public static String defaultMobileUrl = "http://testmobile.brightpond.example/";
	public static String defaultEtlUrl = "http://testetl.brightpond.example/";
	public static String defaultDwUrl = "http://test.brightpond.example/";
	// true: 使用服务器下发并保存在 "eyarUrl" 中的地址
	public static boolean useDynamicUrls = true;
	
	public static boolean networkEnabled = true;
	
}
