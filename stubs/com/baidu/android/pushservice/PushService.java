// Stand-in for the Baidu push SDK's push service (started by the login screen with the action
// com.tc.dragonwell.bdpush.PushService; SDK not available here). It receives nothing.
package com.baidu.android.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
