/*
 * Shows the bundled asset page announce.html in a WebView under a TopBar whose clicks go to
 * AnnouceFinishListener. The listener is attached before the page load is passed to
 * Logger.loadUrl. Pause and resume are reported to MobclickAgent for the analytics library's
 * screen tracking.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class AnnouceActivity extends Activity {
	
	private TopBar topBar;
	private WebView webView;
	private String url = "file:///android_asset/announce.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.announce_activity);
		
		webView = (WebView) findViewById(R.id.webview);
		topBar = (TopBar) findViewById(R.id.register_topbar);
		topBar.setTopBarClickListener(new AnnouceFinishListener(this));
		
		Logger.loadUrl(webView, url);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
