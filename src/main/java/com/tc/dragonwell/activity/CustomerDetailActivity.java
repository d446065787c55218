/*
 * Shows one patient's details, read from the local patient store by the customer_id in the
 * launching intent, and lets the user call or text the patient, open the tag and medical record
 * screens, switch between a text-note panel and a voice touch control, and save a short text note.
 * onCreate loads the patient, then initViews builds and wires the views, refreshViews fills them,
 * and a broadcast receiver stays registered until onDestroy. onResume reloads the patient, asks
 * the server for patient records and medical history, whose replies arrive through the callback
 * fields, and fills the views again. A saved note travels from saveNote to addNote to
 * modifyPatient and is stored as a ten-character date followed by the text.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.AppointmentAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.audio.VoiceRecorder;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.MedicalRecord;
import com.tc.dragonwell.db.RemarkStore;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.voice.VoiceRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every view registered with setOnClickListener(this) lands in the single onClick, which tells the
 * views apart by their id.
 */
public class CustomerDetailActivity extends Activity implements OnClickListener {

	private ImageView editIcon, cancelIcon;
	ImageView voiceIconA, voiceIconB, voiceIconC, voiceIconD;
	private Button saveButton;

	EditText noteInput;

	private LinearLayout editPanel;

	// 下面是详情的顶部
	// 顶部菜单
	TopBar topBar = null;
	// 大方块头像
	SmartImageView avatarImage = null;
	// 用户姓名
	TextView nameText = null;
	// 性别图标
	ImageView genderIcon = null;
	// 年龄
	TextView ageText = null;
	// 疾病一行，布局和疾病文字
	LinearLayout diseaseLayout = null;
	TextView diseaseText = null;
	// 三格排序小按钮
	LinearLayout sortLayout = null;
	TextView sortText = null;
	// 电话一行，布局，文字和图标
	FrameLayout callLayout;
	TextView phoneText;
	ImageView smsIcon;

	// 固定电话一行，布局，文字
	FrameLayout secondCallLayout;
	TextView secondPhoneText;

	// 按钮行，布局、左文字、右文字
	LinearLayout extraLayout;
	FrameLayout recordDetailLayout, recordListLayout;
	TextView recordDateText, recordTypeText;

	// 进入全体病历记录
	// ListView全部记录
	ListView recordList;
	// ListView数据
	AppointmentAdapter listAdapter;

	ImageView touchIcon;
	LinearLayout noteLayout;
	TextView noteDate, noteText;

	// 该客户的id
	int customerId;
	// 从服务器获取到的病历
	List medicalRecords;

	// 当前客户的实体
	Customer customer = null;

	// 客户信息的缓存体
	RemarkStore customerCache = null;

	long pressTime = 0;

	long releaseTime = 0;

	long sinceRelease = 0;

	/**
	 * recordCursor holds the newest locally stored remark time sent with each records query;
	 * latestUpdateTime is filled only once the first-load flag in storage is set.
	 */
	long recordCursor = 0, latestUpdateTime = 0;
	/**
	 * pageIndex and medicalPage are the page numbers passed to the records query and the
	 * medical-history query, and both start at the first page.
	 */
	int pageIndex = 1, recordTotal = 0, medicalPage = 1;

	// 录音管理器
	VoiceRecorder recordHolder = null;

	// 弹出按钮组
	PopupWindow popup = null;

	// 一堆数据
	ArrayList listData = new ArrayList();

	boolean hasNote = false;

	// 语音回访数据源
	VoiceRecord dataSource = null;

	// 获取病人记录的回调
	ResponseCallback recordCallback = new CustomerRecordsCallback(this);

	// 获取病历的回调
	ResponseCallback listCallback = new MedicalRecordsCallback(this);

	// 广播节点，现在总共两个，刷新排序和显示病历的广播
	BroadcastReceiver updateReceiver = new CustomerDetailReceiver(this);
	// 修改客户信息后的回调
	ResponseCallback modifyCallback = new CustomerModifyCallback(this);
	/**
	 * Each callback here is built with this activity during field initialization, so it already
	 * exists before onCreate runs and before onResume sends the first requests.
	 */
	ResponseCallback voiceUploadCallback = new CustomerDetailVoiceCallback(
			this);
	ResponseCallback commentCallback = new CustomerDetailRefreshCallback(
			this);

	/**
	 * 保存备注并提交修改后的客户信息
	 */
	final void addNote(String date, String note) {
		// The date comes first so the stored remark can later be split at index 10. With the
		// ten-character yyyy-MM-dd date from saveNote and the text "abc", the remark is 13
		// characters; initViews shows the first 10 as the date and the last 3 as the text.
		note = date + note;

		// Only the in-memory customer is changed here; the server copy is updated by the
		// modifyPatient call below.
		customer.setRemark(note);

		final String json = customer.getUserBirth();
		// Age in whole 365-day years from the birth time in milliseconds; e.g. a birth 10 * 365
		// days ago gives 315360000000 ms / 1000 / 3600 / 24 / 365 = 10. Leap days are ignored.
		// Without a birth date the age is sent as 0, as on the tag screen.
		int age = 0;
		// A null or empty value, or the literal text "null", leaves age at 0.
		if (!TextUtils.isEmpty(json) && !json.equals("null")) {
			final long when = DateUtil.parse(json, "yyyy-MM-dd HH:mm:ss");
			final long now = System.currentTimeMillis();
			age = (int)((now - when)/3600/24/365/1000);
		}

		// 没有性别数据时按0处理
		int sex = 0;
		// The sex must be a decimal string such as "0" or "1", because Integer.valueOf throws
		// NumberFormatException on anything else.
		if (!TextUtils.isEmpty(customer.getUserSex()) && !customer.getUserSex().equals("null")) {
			sex = Integer.valueOf(customer.getUserSex());
		}

		// The whole patient is sent, not just the note: every other field is resent from the
		// current customer, together with the new remark and the tag ids it already has. The reply
		// goes to modifyCallback.
		ApiService.getInstance().modifyPatient(note, customerId, age,
				sex,
				customer.getUserMail(), customer.getUserMobi(),
				customer.getHomeTel(), customer.getUserName(),
				customer.getBloodType(), customer.getMedicalCard(),
				customer.getHealthInsuranceCard(),
				customer.getAllergicHistory(),
				customer.getPatientSource(),
				customer.getPatientTagIds(), modifyCallback);

	}

	/**
	 * 初始化几个控件
	 */
	private void initViews() {

		// This must run after customer is loaded in onCreate, because it reads the remark and
		// passes customerId to the adapter.
		touchIcon = (ImageView) this.findViewById(R.id.imageView1);
		cancelIcon = (ImageView) findViewById(R.id.imageView3);

		saveButton = (Button) findViewById(R.id.button1);

		noteInput = (EditText) findViewById(R.id.editText1);
		editIcon = (ImageView) findViewById(R.id.imageView2);

		editPanel = (LinearLayout) findViewById(R.id.word_layout);

		editIcon.setOnClickListener(this);
		cancelIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// 添加备注的布局
		noteLayout = (LinearLayout) this.findViewById(R.id.LinearLayout05);

		// 备注时间
		noteDate = (TextView) findViewById(R.id.remark_date);
		// 备注内容
		noteText = (TextView) findViewById(R.id.remark_detail);

		// A remark is shown only when it is longer than 10 characters, the first 10 being its
		// date. A missing remark, or one of 10 characters or fewer, hides the note row.
		if (customer.getRemark() != null && customer.getRemark().length() > 10) {

			noteDate.setText(customer.getRemark().substring(0, 10));
			noteText.setText(customer.getRemark().substring(10));

		} else {

			noteLayout.setVisibility(View.GONE);

		}

		// Long presses on the note row are handled by CustomerDetailLongClickListener.
		noteLayout.setOnLongClickListener(new CustomerDetailLongClickListener(
				this));

		topBar = (TopBar) this.findViewById(R.id.topBar1);
		topBar.setTopBarClickListener(new CustomerDetailMenuListener(this));

		avatarImage = (SmartImageView) findViewById(R.id.customer_details_activity_imageview_headPortrait);

		nameText = (TextView) findViewById(R.id.textView1);
		genderIcon = (ImageView) findViewById(R.id.customer_details_activity_imageview_sex);
		ageText = (TextView) findViewById(R.id.textView2);
		// LinearLayout : 病史
		diseaseLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		diseaseText = (TextView) findViewById(R.id.textView3);
		sortLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		sortText = (TextView) findViewById(R.id.textView4);

		// LinearLayout : 电话
		callLayout = (FrameLayout) findViewById(R.id.linearLayout3);
		phoneText = (TextView) findViewById(R.id.textView5);
		smsIcon = (ImageView) findViewById(R.id.imageView3_Call);

		// LinearLayout : 固定电话
		secondCallLayout = (FrameLayout) findViewById(R.id.linearLayout4);
		secondPhoneText = (TextView) findViewById(R.id.textView6);

		// LinearLayout : 病历        		     
		extraLayout = (LinearLayout) findViewById(R.id.LinearLayout04);

		// 病历详情
		recordDetailLayout = (FrameLayout) findViewById(R.id.InnerLayout02);
		// 病历列表
		recordListLayout = (FrameLayout) findViewById(R.id.InnerLayout03);

		// 病历详情文字
		recordDateText = (TextView) findViewById(R.id.InnerLayout02TextView01);
		// 病历列表文字
		recordTypeText = (TextView) findViewById(R.id.InnerLayout03TextView02);

		// 列表
		recordList = (ListView) this.findViewById(R.id.LinearLayout08);

		// The adapter is handed listData itself, so whatever is in that list is what the ListView
		// shows; refreshViews later switches the adapter to mode 3.
		listAdapter = new AppointmentAdapter(this, listData, customerId,
				2, recordList);
		recordList.setAdapter(listAdapter);

		// loadMedicalRecords reads remark times through RemarkStore.getInstance(), not through
		// customerCache.
		recordHolder = new VoiceRecorder();
		customerCache = new RemarkStore();

		// A touch listener rather than a click listener drives the voice icon, so each press and
		// each release reaches VoiceTouchListener as its own event.
		touchIcon.setOnTouchListener(new VoiceTouchListener(this));

		// These views, together with the three wired above, all go through onClick.
		sortLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		smsIcon.setOnClickListener(this);

		secondCallLayout.setOnClickListener(this);
		recordDetailLayout.setOnClickListener(this);
		recordListLayout.setOnClickListener(this);
	}

	/**
	 * 加载病人的记录
	 */
	final void loadMedicalRecords() {
		// The newest remark time stored locally for this patient becomes the query cursor. The
		// query asks for page pageIndex with up to 100 entries and answers through recordCallback.
		recordCursor = RemarkStore.getInstance().getLatestPatientRemarkTime(
				customer.getPatientId());
		ApiService.getInstance().queryPatientRecords(customer.getPatientId(),
				5, recordCursor, pageIndex, 100, recordCallback);
	}

	/**
	 * Requests the patient's medical history by patient code, page medicalPage with up to 100
	 * entries; the reply goes to listCallback.
	 */
	final void loadPatientList() {
		// The stored update time is read only after the first full medical-history load has been
		// flagged; until then latestUpdateTime stays 0.
		boolean load = DragonWellApplication.storage.getBoolean(
				"FIRST_LOAD_CUSTOMER_MEDICALS_OK", false);

		if (load) {
			latestUpdateTime = MedicalRecordDao.getInstance(this)
					.getLatestUpdateTime();
		}

		// The query always covers from 0 to now regardless of latestUpdateTime.
		ApiService.getInstance().queryMedicalHis(customer.getPatientCode(),
				0, DateUtil.now(), medicalPage, 100,
				0, listCallback);

	}

	/**
	 * 更新记录
	 */
	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tc.dragonwell.activity.CustomerDetailActivity.update_sort");
		filter.addAction("customerDetailActivity_show_medical_records");
		// One receiver handles both actions, and onDestroy unregisters it, so each registration
		// made in onCreate is matched by exactly one unregistration.
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * 保存笔记
	 */
	private void saveNote() {

		// The soft keyboard is hidden whether or not the note passes the checks below.
		InputMethodManager manager =

		(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(noteInput.getWindowToken(), 0);
		}

		// 输入框上的数据
		String inputs = noteInput.getText().toString();

		// Text from getText().toString() is never null, so only emptiness and length are checked.
		// Zero characters asks for input, 81 or more are refused as too long, and 1 to 80
		// characters are saved.
		if (TextUtils.isEmpty(inputs) || inputs.length() > 80) {

			// 不可以大于80字

			if (inputs.length() > 80) {
				Toast.makeText(CustomerDetailActivity.this,
						"文字备注不能超过80个字", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(CustomerDetailActivity.this,
						"请输入备注", Toast.LENGTH_SHORT).show();
			}

		} else {
			// When there is no remark yet, the note row is shown and saved at once. Otherwise the
			// user must confirm replacing it, and NoteReplaceListener receives the typed text.
			if (TextUtils.isEmpty(customer.getRemark())) {

				hasNote = false;

				// 重新设置
				noteLayout.setVisibility(View.VISIBLE);

				// 设置输入内容
				noteInput.setText("");
				noteText.setText(inputs);

				// 声明日期
				String date = DateUtil.formatDate(System.currentTimeMillis(),
						"yyyy-MM-dd");

				// The yyyy-MM-dd date is exactly 10 characters, which matches the split initViews
				// applies to the stored remark.
				noteDate.setText(date);

				// addNote puts this same date in front of the text, so the row shown now matches
				// what initViews would read back later.
				addNote(date, inputs);

			} else {
				// 已有备注，询问是否替换
				new AlertDialog.Builder(this).setMessage("是否替换")
						.setPositiveButton("确定",
								new NoteReplaceListener(this, inputs))
						.setNegativeButton("取消",
								new NoOpDialogListener(this)).create().show();
			}
		}
	}

	/**
	 * 刷新各项数据
	 */
	public void refreshViews() {

		// Mode 3 is also what the edit icon sets in onClick.
		listAdapter.setMode(3);

		// The literal text "null" is treated like a missing logo, and the default avatar drawable
		// is used instead.
		if (!TextUtils.isEmpty(customer.getUserLogo()) && !customer.getUserLogo().equals("null")) {

			avatarImage.setImageUrl(customer.getUserLogo());

		} else {
			avatarImage.setBackgroundResource(R.drawable.cus_touxiang);
		}

		// 姓名
		nameText.setText(customer.getUserName());

		// 性别
		if (!TextUtils.isEmpty(customer.getUserSex()) && !customer.getUserSex().equals("null")) {
			// Sex 1 shows the female icon; any other number shows the male icon.
			if (Integer.valueOf(customer.getUserSex()) == 1)// 女性
			{
				genderIcon
						.setBackgroundResource(R.drawable.acticity_detail_woman);
			} else {// 男性
				genderIcon.setBackgroundResource(R.drawable.acticity_detail_man);
			}
		}

		// 年龄
		//计算岁数
		if (!TextUtils.isEmpty(customer.getUserBirth()) && !customer.getUserBirth().equals("null")) {
			Logger.log("CustomerDetailActivity ================ ",
					customer.getUserBirth());
			final long when = DateUtil.parse(customer.getUserBirth(),
					"yyyy-MM-dd HH:mm:ss");
			final long now = System.currentTimeMillis();
			// This uses the same whole-year formula as addNote. Without a birth date, the age text
			// keeps whatever it showed before.
			final int age = (int) ((now - when) / 3600 / 24 / 365 / 1000);
			ageText.setText(String.valueOf(age) + " 岁");
		}
		
		// 疾病
		if (!TextUtils.isEmpty(customer.getUserNick()) && !customer.getUserNick().equals("null")) {
			// The nickname field is shown as the disease line; when it is missing, the row is
			// hidden.
			diseaseText.setText(customer.getUserNick());
		} else {
			diseaseLayout.setVisibility(View.GONE);
		}

		String temp = "";

		String[] tagIds = customer.getTagIds();

		HashMap tagMap = PatientTagDao.getInstance(this).getPatientTagMap();

		if (tagIds != null) {

			// Each tag name is followed by one space. Ids "3" and "7" mapped to "A" and "B" give
			// "A B ". An id missing from the map adds the text "null", and no tags give an empty
			// string.
			for (int i = 0; i < tagIds.length; i++) {
				temp = temp + (String) tagMap.get(tagIds[i]);
				temp += " ";
			}
		}
		// 设置排序
		sortText.setText(temp);

		// 电话和固定电话
		if (!TextUtils.isEmpty(customer.getUserMobi()) && !customer.getUserMobi().equals("null")) {
			// Numbers are set only when present. The call and SMS handlers in onClick test this
			// text, so an empty TextView turns off calling and texting.
			phoneText.setText(customer.getUserMobi());
		}
		
		
		if (!TextUtils.isEmpty(customer.getHomeTel()) && !customer.getHomeTel().equals("null")) {
			secondPhoneText.setText(customer.getHomeTel());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Switches to voice editing: it clears the adapter's selection, hides the text-note panel,
		// and shows the voice touch icon and the cancel icon.
		case R.id.imageView2:// 编辑图标
			listAdapter.clearSelection();
			listAdapter.setMode(3);
			editIcon.setVisibility(View.GONE);
			cancelIcon.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.GONE);
			touchIcon.setVisibility(View.VISIBLE);
			break;
		// Restores the text-note panel and the edit icon, and hides the voice touch icon again.
		case R.id.imageView3:// 取消语音条目编辑
			cancelIcon.setVisibility(View.GONE);
			editIcon.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.VISIBLE);
			touchIcon.setVisibility(View.GONE);
			break;
		case R.id.linearLayout2:

		// 启动排序列表
			intent = new Intent(this, CustomerSortActivity.class);
			// CustomerSortActivity compares this exact action in onCreate and onKeyDown; on a
			// match it treats the launch as coming from here and sends the patient through
			// modifyPatient when back is pressed.
			intent.putExtra("customer_id", customerId);
			intent.setAction("customerDetailActivity_to_customerSortActivity");
			startActivity(intent);

			break;
		case R.id.linearLayout3:
			// 呼叫
			if (!TextUtils.isEmpty(phoneText.getText())) {
				// ACTION_CALL dials at once and needs the CALL_PHONE permission. Without the
				// permission, startActivity throws SecurityException and a toast is shown instead;
				// with no dialer, ActivityNotFoundException gives its own toast.
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phoneText.getText()));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.cannot_find_dial_app,
							Toast.LENGTH_SHORT).show();
				} catch (SecurityException e) {
					Toast.makeText(this, R.string.permission_denial,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.imageView3_Call:
			// 发送短信
			if (!TextUtils.isEmpty(phoneText.getText())) {

				// The smsto: URI opens a messaging app addressed to the mobile number. Only a
				// missing app is caught here, and it reuses the dial-app message.
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:" + phoneText.getText()));
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(sendIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.cannot_find_dial_app,
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.linearLayout4:// 固定电话
			if (!TextUtils.isEmpty(secondPhoneText.getText())) {
				// The landline row is dialed the same way as the mobile row, using
				// secondPhoneText.
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + secondPhoneText.getText()));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.cannot_find_dial_app,
							Toast.LENGTH_SHORT).show();
				} catch (SecurityException e) {
					Toast.makeText(this, R.string.permission_denial,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.InnerLayout02:
			// 病历夹详情，该实现如下，首先要取到medicalRecords数组，然后要取到对应的数据集合
			Intent detailIntent = new Intent(this,
					MedicalRecordDetailActivity.class);

			detailIntent.putExtra("medcial_record_id",
					((MedicalRecord) medicalRecords.get(0)).getRecordId());
			startActivity(detailIntent);

			break;
		case R.id.InnerLayout03:
			Intent medicalsIntent = new Intent(this,
					MedicalRecordListActivity.class);
			// The record list screen is keyed by patient code, not by customer id.
			medicalsIntent.putExtra("medical_record_patientcode",
					customer.getPatientCode());
			startActivity(medicalsIntent);
			break;
		case R.id.button1:
			// 保存备注
			saveNote();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_customer_detail);
		// 获取customerId
		customerId = getIntent().getIntExtra("customer_id", 0);

		// If the extra is missing, the id is 0, and 0 is looked up like any other id.
		customer = PatientDao.getInstance(this).getPatient(customerId);

		Logger.log("CustomerDetailActivity ================ ", "客户详情"
				+ customer.toString());
		// The order matters: initViews needs customer, refreshViews needs the views, and the
		// receiver is registered last.
		initViews();
		refreshViews();
		registerUpdateReceiver();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the single registration made in onCreate.
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session is paused here and resumed in onResume, one call per lifecycle
		// event.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// 重新获取数据
		customer = PatientDao.getInstance(this).getPatient(customerId);

		Logger.log("CustomerDetailActivity ================ --------------------", "更新后的数据" + customer.toString());

		// Both requests go out before refreshViews, which therefore shows local data only; the
		// server replies come back later through the callbacks.
		loadMedicalRecords();
		loadPatientList();
		refreshViews();

	}
}
