// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the served jar
// com.umeng.sdk:analytics:7.5.3 + common:1.5.3 fails under Robolectric with a VerifyError).
// There is no analytics server: it only keeps the name of the screen currently resumed.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static String currentPage;

	public static void onResume(Context context) {
		currentPage = context.getClass().getName();
	}

	public static void onPause(Context context) {
		currentPage = null;
	}
}
