// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager (SDK not available here).
// There is no push server: startWork only records the key it was started with.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static String apiKey;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}
}
