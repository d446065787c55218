/*
 * Prepares a share message about a consultation answer and reports weibo results. onCreate reads
 * the problem text, consultation id, author name and platform from the launching intent, then
 * builds the editable message with a link to the topic page; the top bar listener handles sending.
 * Each weibo callback wraps its outcome in a Message and passes it to resultHandler. In that
 * Message, arg1 is 1 for completion, 2 for error or 3 for cancel, arg2 holds the action, and obj
 * holds the platform object.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.EditText;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.TopBar;

import java.util.HashMap;

public class ShareActivity extends Activity implements WeiboActionListener {
	
	int platform;
	EditText contentInput;
	TopBar topBar;
	
	AbstractWeibo sinaWeibo;
	AbstractWeibo tencentWeibo;
	
	private String problemText;
	private String authorName;
	private String shortProblem;
	private String consultationId;

	Handler resultHandler = new ShareResultHandler(this);

	/**
	 * 从页面上传递过来的值
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		// Expects a Bundle under "bundle" with the keys problem, consultId, head and platform; a
		// missing platform reads as 0.
		problemText = intent.getBundleExtra("bundle").getString("problem");
		consultationId = intent.getBundleExtra("bundle").getString("consultId");
		authorName = intent.getBundleExtra("bundle").getString("head");
		platform = intent.getBundleExtra("bundle").getInt("platform");
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		topBar = (TopBar) findViewById(R.id.customer_top_bar);
		contentInput = (EditText) findViewById(R.id.problem_text);
		// Text longer than 50 characters is cut to its first 50 plus "...", so 80 characters
		// become 53; text of 50 or fewer characters is kept whole.
		if (problemText != null && problemText.length() > 50) {
			shortProblem = problemText.substring(0, 50) + "...";
		} else {
			shortProblem = problemText;
		}
		contentInput.setText(authorName + "在#示例诊所#回答了【" + shortProblem + "】" + ApiService.dwUrl + "topic/topic_ask_list_"
				+ consultationId + ".htm?" + " @示例诊所");
		topBar.setTopBarClickListener(new ShareSubmitListener(this));
	}
	
	@Override
	public void onCancel(AbstractWeibo weibo, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = weibo;
		resultHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(AbstractWeibo weibo, int action, HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = weibo;
		resultHandler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share);
		// readIntentExtras must run first, because initViews builds the message from the fields it
		// sets.
		readIntentExtras();
		initViews();
	}

	@Override
	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = weibo;
		resultHandler.sendMessage(msg);
	}

}
