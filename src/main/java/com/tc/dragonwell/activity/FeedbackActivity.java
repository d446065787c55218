/*
 * Collects free-text feedback and hands all handling to helper classes built around this activity.
 * FeedbackSubmitListener is attached to the right-hand button and FeedbackBackListener to the top
 * bar. FeedbackCallback is the ResponseCallback kept for the request.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends Activity {
	// 标题栏
	TopBar topBar = null;
	// 输入框
	EditText contentInput = null;
	// 发送线程
	Thread sendThread = null;
	// 提交按钮
	Button submitButton = null;
	// 进度条
	ProgressDialog progressDialog = null;

	ResponseCallback callback = new FeedbackCallback(this);

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.doctor_feedback);
		this.initViews();
	}

	/**
	 * 初使化控件
	 */
	private void initViews() {
		this.contentInput = (EditText) this.findViewById(R.id.content);
		this.submitButton = (Button) this.findViewById(R.id.btn_right);

		this.submitButton.setOnClickListener(new FeedbackSubmitListener(this));

		this.topBar = (TopBar) this.findViewById(R.id.topBar);
		this.topBar.setTopBarClickListener(new FeedbackBackListener(this));
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// Dialog 1 is titled and not cancelable, so back cannot dismiss it; it is shown here
			// on first request and stays up until code closes it.
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setTitle(R.string.doctor_feedback_title);
			this.progressDialog.setMessage(this.getResources().getString(
					R.string.doctor_feedback_submiting));
			this.progressDialog.setCancelable(false);
			progressDialog.show();
			dialog = this.progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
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
