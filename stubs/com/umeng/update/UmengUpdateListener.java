// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateListener (SDK not available here).
// updateStatus: 0 has update, 1 no update, 3 time out.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
