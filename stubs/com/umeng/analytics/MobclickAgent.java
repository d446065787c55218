// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the served jar
// com.umeng.sdk:analytics:7.5.3 + common:1.5.3 fails under Robolectric with a VerifyError).
// There is no analytics server: it does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
