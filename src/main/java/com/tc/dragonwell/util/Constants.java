package com.tc.dragonwell.util;

public class Constants {
	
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
	public static String speechDir = new StringBuilder(baseDir).append("speech/").toString();
	public static String apkDir = new StringBuilder(baseDir).append("apk/").toString();
	
	//内测服务器地址
	public static String mobileServerUrl = "http://testmobile.brightpond.example/";
	public static String etlServerUrl = "http://testetl.brightpond.example/";
	public static String testServerUrl = "http://test.brightpond.example/";
	
	public static boolean networkEnabled = true;
	
}
