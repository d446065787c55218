/*
 * Shows the bundled page about_eyar.html from the app's assets in a WebView, in a window without a
 * title bar. The TopBar's clicks go to AboutEyarTopBarListener. The page load is handed to
 * Logger.loadUrl. onPause and onResume forward to MobclickAgent so the analytics library can track
 * this screen's visible time.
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

public class AboutEyarActivity extends Activity {
	
	private TopBar topBar;
	private WebView webView;
	private String url = "file:///android_asset/about_eyar.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is set, so this call
		// must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_eyar_activity);
		
		webView = (WebView) findViewById(R.id.about_webview);
		Logger.loadUrl(webView, url);
		
		topBar = (TopBar) findViewById(R.id.register_topbar);
		topBar.setTopBarClickListener(new AboutEyarTopBarListener(this));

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
