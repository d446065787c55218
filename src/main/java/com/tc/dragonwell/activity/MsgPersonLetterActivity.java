/*
 * Person-letter conversation with one user, named by the user_id and user_nick intent extras.
 * Stored letters for that user are shown at once through refreshLetters. loadDetails then asks the
 * server for up to 200 letters, keyed on the earliest stored create time, with results going to
 * MsgPersonLoadCallback. submit sends a letter only when there is text and the audit status is 1,
 * passing the user's nick and id.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.PersonLetterAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.PersonLetterDetailDao;
import com.tc.dragonwell.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MsgPersonLetterActivity extends Activity {
	TopBar topBar = null;
	ListView listView = null;
	PersonLetterAdapter letterAdapter = null;
	EditText contentInput = null;
	Button sendButton = null;
	
	List letters = new ArrayList();
	int userId = -1;
	private String userNick = "";
	private int page = 1;
	
	DoctorInfoDao doctorDao;
	UserInfo currentUser;
	int auditStatus;
	
	private ResponseCallback sendCallback = new MsgPersonLetterSendCallback(this);
	private ResponseCallback loadCallback = new MsgPersonLoadCallback(this);
	
	/**
	 * Replaces the list with the store's letters for this user and hands it to the adapter;
	 * letterAdapter exists only after initViews.
	 */
	final void refreshLetters() {
		letters = PersonLetterDetailDao.getInstance(this).getByUser(userId);
		letterAdapter.setData(letters);
	}
	
	private void sendReply(String content) {
		ApiService.getInstance().sendPersonLetter(content, userNick, userId, sendCallback);
	}
	
	private void initViews() {
		topBar = (TopBar) findViewById(R.id.top_bar);
		topBar.setTopBarClickListener(new MsgPersonLetterCloseListener(this));
		
		// The audit status is read once here; later changes are not seen until the screen is
		// recreated.
		doctorDao = DoctorInfoDao.getInstance(this);
		currentUser = doctorDao.getDefaultDoctor();
		auditStatus = currentUser.getAuditStatus();
		
		listView = (ListView) findViewById(R.id.msg_list);
		letterAdapter = new PersonLetterAdapter(this, letters);
		listView.setAdapter(letterAdapter);
		
		contentInput = (EditText) findViewById(R.id.message_input);
		sendButton = (Button) findViewById(R.id.send_message);
		sendButton.setOnClickListener(new MsgPersonLetterSendClickListener(this));
	}
	
	final void submit() {
		String inputText = contentInput.getText().toString();
		// Same rule as the consult screen: status 0 always shows the "not approved" toast, and
		// empty text with status 1 shows the enter-content prompt.
		if (!TextUtils.isEmpty(inputText) && auditStatus == 1) {
			sendReply(inputText);
		} else if (auditStatus == 0) {
			Toast.makeText(this, "审核未通过，不能使用该功能", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(MsgPersonLetterActivity.this, "请先输入内容再提交哦", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadDetails() {
		// Asks for page "page" with 200 per page, passing the earliest create time stored locally.
		ApiService.getInstance().getPersonLetterDetails(userId, page,
				200, PersonLetterDetailDao.getInstance(this).getEarliestCreateTime(), loadCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.message_detail);

		// A missing extra leaves userId at -1, which is still used for the store lookup and the
		// server request.
		userId = getIntent().getIntExtra("user_id", -1);
		userNick = getIntent().getStringExtra("user_nick");
		
		// initViews must run first so that refreshLetters has an adapter to fill.
		initViews();
		refreshLetters();
		
		loadDetails();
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
