// Stand-in for ShareSDK 2.x cn.sharesdk.framework.AbstractWeibo (SDK not available here).
// There is no weibo server: share() reports onComplete to the listener on the main looper
// (onError when the text is empty, or when the SDK was not initialised).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

public abstract class AbstractWeibo {
	public static final int ACTION_SHARE = 9;
	private static boolean initialised;

	public static class ShareParams {
		public String text;
	}

	private WeiboActionListener listener;

	public static void initSDK(Context context) {
		initialised = true;
	}

	public static void stopSDK(Context context) {
		initialised = false;
	}

	public static AbstractWeibo getWeibo(Context context, String name) {
		if ("SinaWeibo".equals(name)) {
			return new SinaWeibo();
		}
		if ("TencentWeibo".equals(name)) {
			return new TencentWeibo();
		}
		return null;
	}

	public void setWeiboActionListener(WeiboActionListener l) {
		listener = l;
	}

	public void share(final ShareParams params) {
		final boolean ok = initialised && params.text != null && params.text.length() > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("text", params.text);
					listener.onComplete(AbstractWeibo.this, ACTION_SHARE, res);
				} else {
					listener.onError(AbstractWeibo.this, ACTION_SHARE, new IllegalStateException("nothing to share"));
				}
			}
		});
	}
}
