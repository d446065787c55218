// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushConstants (SDK not available here).
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
