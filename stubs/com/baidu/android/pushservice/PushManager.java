// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager (SDK not available here).
// There is no push server: startWork does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String key) {
	}
}
