/*
 * Conversation screen for one consult. The intent supplies the consult id, the topic id and a
 * serialized list of detail items, and that list is shown at once. loadDetails then asks the
 * server for details newer than the latest stored modify time. submit checks the audit status and
 * text before sendReply posts to the first detail's sender. A receiver for "BROADCAST_FLAG" and
 * the share SDK are both started in onCreate and stopped in onDestroy.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.MessageAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.CustomDialog;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.MsgConsultDetailDao;
import com.tc.dragonwell.model.MsgConsultDetail;
import com.tc.dragonwell.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MsgConsultActivity extends Activity {
	String action = "";

	String title;

	String note;

	TopBar topBar = null;
	ListView listView = null;
	MessageAdapter messageAdapter = null;
	EditText contentInput = null;
	Button sendButton = null;

	/**
	 * The one list the adapter was built on; refreshItems clears and refills it in place.
	 */
	List displayItems = new ArrayList();
	List consultDetails = null;
	UserInfo currentUser = null;
	int docId = 0;
	String userName = "";
	private int topicId = -1;
	int consultId = -1;
	/**
	 * Any value above 0 makes a reply go out as comment type 1 for that answer; 0 sends type 0.
	 */
	int answerId = 0;
	int toUserId = -1;
	String toUserNick = "";
	String pictureUrls = "";
	String draft = "";
	String inputText = "";
	int page = 1;

	int commentType;

	private ResponseCallback sendCallback = new MsgConsultSendCallback(this);
	private ResponseCallback loadCallback = new MsgConsultLoadCallback(this);

	DoctorInfoDao doctorDao;
	UserInfo defaultDoctor;
	int auditStatus;
	
	int pendingCount;
	String pendingText;
	
	CustomDialog sharePopup;
	String shareContent;
	String shareConsultId;
	String shareUserNick;
	int shareUserId;
	
	private BroadcastReceiver receiver = new MsgConsultBroadcastReceiver(this);
	
	View.OnClickListener shareClickListener = new MsgConsultShareClickListener(this);

	/**
	 * Example: answerId 0 sends commentType 0, and answerId 57 sends commentType 1 with 57 as the
	 * answer id.
	 */
	private void sendReply(String content) {
		commentType = 0;
		if (answerId > 0) {
			commentType = 1;
		}
		ApiService.getInstance().sendConsultReply(toUserId, content, topicId, commentType, answerId, consultId, sendCallback);
	}

	/**
	 * The list is rebuilt from the details kept in memory (the intent's) followed by the stored
	 * details for this consult and doctor.
	 */
	final void refreshItems() {
		displayItems.clear();
		displayItems.addAll(consultDetails);
		List newItems = MsgConsultDetailDao.getInstance(this).getConsultDetails(consultId, docId);
		displayItems.addAll(newItems);
		messageAdapter.setItems(displayItems);
	}
	
	private void initViews() {
		topBar = (TopBar) findViewById(R.id.top_bar);
		topBar.setTopBarClickListener(new MsgConsultCloseListener(this));

		listView = (ListView) findViewById(R.id.msg_list);
		listView.setOnItemClickListener(new MsgConsultItemClickListener(this));

		messageAdapter = new MessageAdapter(this, displayItems);
		listView.setAdapter(messageAdapter);

		contentInput = (EditText) findViewById(R.id.message_input);
		sendButton = (Button) findViewById(R.id.send_message);
		sendButton.setOnClickListener(new MsgConsultSendClickListener(this));
	}

	final void submit() {
		inputText = contentInput.getText().toString();
		// With status 1 and text, the reply is sent. Status 0 shows the "not approved" toast
		// whatever the text is. Empty text with status 1 shows the prompt to enter content first.
		if (!TextUtils.isEmpty(inputText) && auditStatus == 1) {
			sendReply(inputText);
		} else if (auditStatus == 0) {
			Toast.makeText(this, "审核未通过，不能使用该功能", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(MsgConsultActivity.this, "请先输入内容再提交哦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks for page "page" with 100 per page, starting from the latest modify time stored for this
	 * consult.
	 */
	final void loadDetails() {
		ApiService.getInstance().getConsultDetails(consultId, page, 100,
				MsgConsultDetailDao.getInstance(this).getLatestModifyTime(consultId), loadCallback);
	}
	
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();				
		filter.addAction("BROADCAST_FLAG");
		registerReceiver(receiver, filter);	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AbstractWeibo.initSDK(this);
		// Registered before the views exist; the matching unregisterReceiver is in onDestroy.
		registerBroadcast();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.message_detail);

		action = getIntent().getAction();
		consultId = getIntent().getIntExtra("consult_id", -1);
		topicId = getIntent().getIntExtra("topic_id", -1);
		
		// The intent must carry extras with "consult_list", and the list needs at least one item
		// because item 0 gives the reply recipient below.
		consultDetails = (ArrayList) getIntent().getExtras().getSerializable("consult_list");
		
		doctorDao = DoctorInfoDao.getInstance(this);
		defaultDoctor = doctorDao.getDefaultDoctor();
		auditStatus = defaultDoctor.getAuditStatus();
		currentUser = DoctorInfoDao.getInstance(this).getDefaultDoctor();
		// The doctor id is stored as a string. A non-numeric value throws NumberFormatException
		// here.
		docId = Integer.valueOf(currentUser.getDocId());
		userName = currentUser.getUserName();
		toUserId = ((MsgConsultDetail)consultDetails.get(0)).getFromUserId();
		
		displayItems.addAll(consultDetails);
		initViews();
		// Only for this action are the stored details added at once; otherwise the list holds just
		// the intent's items until the load completes.
		if (action != null && action.equals("com.tc.dragonwell.activity.action_include_me_detail")) {
			refreshItems();
		}
		loadDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AbstractWeibo.stopSDK(this);
		unregisterReceiver(receiver);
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
