/*
 * Shows one appointment passed in through the intent and lets the user view, add or replace its
 * text remark. onCreate reads the ReserveInfo extra, then initViews wires the views and the list
 * adapter, and bindData fills in the date, time, patient and remark fields. Every onResume asks
 * the server for remark records through remarkSyncCallback. Saving a remark writes it into the
 * shared appointment object and resends the whole appointment through modifyAppointment, with
 * saveCallback getting the response.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.tc.dragonwell.db.RemarkStore;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AppointmentPreBookDetailActivity extends Activity implements
		View.OnClickListener {

	TextView dateText, timeText, nameText, phoneText, triageTypeText;
	RemarkStore remarkStore;
	TopBar topBar;

	// declare warper layout
	LinearLayout remarkLayout;
	TextView remarkTimeText, remarkText;

	// declare the photo icon
	ImageView levelIcon1, levelIcon2, levelIcon3, levelIcon4;
	ImageView voiceButton;
	private ImageView editIcon;
	private ImageView doneIcon;
	private LinearLayout noteInputLayout;
	private Button saveButton;

	EditText noteInput;
	ListView detailList;
	AppointmentAdapter bookingAdapter = null;
	// other fields
	ReserveInfo appointment = null;
	long pressTime = 0, releaseTime = 0;
	long sinceRelease = 0;
	long latestRemarkTime = 0;
	int pageNo = 1;
	int remarkTotal = 0;

	VoiceRecorder voiceRecorder = null;

	PopupWindow popupWindow = null;

	/**
	 * Handed to the adapter in initViews, so this list is the data source behind detailList.
	 */
	ArrayList items = new ArrayList();

	// temp field
	VoiceRecord recordedVoice = null;

	/**
	 * Each callback is built with this activity at construction; saveCallback receives the
	 * modifyAppointment response in saveRemark, and remarkSyncCallback the remark query in
	 * loadRemarks.
	 */
	ResponseCallback saveCallback = new AppointmentDetailLoadCallback(this);
	ResponseCallback remarkSyncCallback = new AppointmentListSyncCallback(this);
	ResponseCallback voiceUploadCallback = new DetailVoiceUploadCallback(this);
	ResponseCallback commentCallback = new AppointmentDetailCallback(this);

	
	/**
	 * The latest remark time is looked up again for this appointment on every call. This method runs from
	 * onResume, so the list is refetched each time the screen comes back.
	 */
	final void loadRemarks() {
		latestRemarkTime = RemarkStore.getInstance().getLatestAppointmentRemarkTime(
				appointment.getApplyId());
		// send requests to fetch server changes
		ApiService.getInstance().queryPatientRecords(appointment.getApplyId(),
				3, latestRemarkTime, pageNo, 9, remarkSyncCallback);
	}

	/**
	 * Stores the remark on the in-memory appointment first, then sends every appointment field
	 * again together with the new remark, so the request carries a full record rather than only
	 * the note; two positions are sent as empty strings.
	 */
	final void saveRemark(String remark) {
		appointment.setRemark(remark);
		ApiService.getInstance().modifyAppointment(
				String.valueOf(appointment.getApplyId()),
				appointment.getApplyCode(), "", "",
				appointment.getDocCode(), appointment.getPatientSex(),
				String.valueOf(appointment.getPatientAge()),
				appointment.getPatientName(), appointment.getUserMobi(),
				String.valueOf(appointment.getAppointmentStartTime()),
				String.valueOf(appointment.getAppointmentMin()),
				appointment.getFirstVisitFlag(),
				String.valueOf(appointment.getApplyType()),
				String.valueOf(appointment.getApplyStatus()),
				appointment.getTreatmentReason(),
				String.valueOf(appointment.getApplyTime()), remark,
				saveCallback);
	}

	/**
	 * Relies on appointment already being set, because the adapter is created with its apply id,
	 * and must run before bindData, which uses both these views and bookingAdapter.
	 */
	private void initViews() {
		topBar = (TopBar) findViewById(R.id.topbar);
		detailList = (ListView) findViewById(R.id.list_booking_detail);
		dateText = (TextView) findViewById(R.id.booking_date_drill);
		timeText = (TextView) findViewById(R.id.booking_time_drill);
		nameText = (TextView) findViewById(R.id.booking_name_drill);
		phoneText = (TextView) findViewById(R.id.booking_phone_drill);
		triageTypeText = (TextView) findViewById(R.id.booking_title_drill);
		remarkLayout = (LinearLayout) findViewById(R.id.layout_remark_drill);
		remarkTimeText = (TextView) findViewById(R.id.remark_time_drill);
		remarkText = (TextView) findViewById(R.id.remark_text_drill);
		voiceButton = (ImageView) findViewById(R.id.voice_edit);
		doneIcon = (ImageView) findViewById(R.id.done_icon);
		saveButton = (Button) findViewById(R.id.btn_save_drill);
		noteInput = (EditText) findViewById(R.id.edit_note_drill);
		editIcon = (ImageView) findViewById(R.id.edit_remark);
		noteInputLayout = (LinearLayout) findViewById(R.id.layout_input_drill);
		editIcon.setOnClickListener(this);
		doneIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		topBar.setTopBarClickListener(new AppointmentEditDialogListener(this));
		voiceRecorder = new VoiceRecorder();
		voiceButton.setOnTouchListener(new DetailVoiceTouchListener(this));

		remarkStore = new RemarkStore();
		bookingAdapter = new AppointmentAdapter(this, items, appointment.getApplyId(),
				3, detailList);
		detailList.setAdapter(bookingAdapter);
	}

	private void bindData() {
		dateText.setText(DateUtil.formatDate(appointment.getAppointmentStartTime(),
				"yyyy-MM-dd"));
		// The end time is the start plus getAppointmentMin minutes in milliseconds: a 09:00 start
		// with "30" gives 09:00~09:30. A non-numeric minute string makes parseInt throw here.
		timeText.setText(DateUtil.formatDate(appointment.getAppointmentStartTime(),
				"HH:mm")
				+ "~"
				+ DateUtil.formatDate(appointment.getAppointmentStartTime()
						+ Integer.parseInt(appointment.getAppointmentMin())
						* 60 * 1000, "HH:mm"));

		nameText.setText(appointment.getPatientName());
		phoneText.setText(appointment.getUserMobi());
		triageTypeText.setText(appointment.getTriageType());
		// With no remark the remark block is hidden; otherwise it shows the remark and, as its
		// time, the same appointment date already shown in dateText.
		if (TextUtils.isEmpty(appointment.getRemark())) {
			remarkLayout.setVisibility(View.GONE);
		} else {
			remarkLayout.setVisibility(View.VISIBLE);
			remarkText.setText(appointment.getRemark());
			remarkTimeText.setText(dateText.getText().toString());
		}
		bookingAdapter.setMode(1);
	}

	/**
	 * Hides the keyboard before any toast or dialog appears, then validates the note and either
	 * saves it at once or, when a remark already exists, asks before replacing it.
	 */
	private void submitRemark() {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(noteInput.getWindowToken(), 0);
		}
		String noteString = noteInput.getText().toString();
		// Empty input and input longer than 80 characters are rejected with a toast and nothing is
		// sent; exactly 80 characters passes.
		if (TextUtils.isEmpty(noteString) || noteString.length() > 80) {
			if (noteString.length() > 80) {
				Toast.makeText(this, "文字备注不能超过80个字", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "请输入备注", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// 内容非空的时候,先判断用户是否已经备注过
		if (!TextUtils.isEmpty(appointment.getRemark())) {
			// 如果备注过，提示是否替换
			AlertDialog dialog = new AlertDialog.Builder(
					AppointmentPreBookDetailActivity.this).setMessage("是否替换")
					.setPositiveButton("确定", new AppointmentConfirmListener(
							this, noteString))
					.setNegativeButton("取消", new AppointmentCancelListener(this))
					.create();
			dialog.show();
		} else {
			// 如果没有备注过,保存，并且本地显示，
			remarkLayout.setVisibility(View.VISIBLE);
			noteInput.setText("");
			remarkText.setText(noteString);
			remarkTimeText.setText(dateText.getText().toString());
			saveRemark(noteString);
		}
	}

	/**
	 * The edit icon and the done icon switch between two states: edit shows the done icon and
	 * voice button and hides the text input row, done reverses all four visibilities.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_remark:
			// The adapter is reset before being put back into mode 1, the same mode bindData sets.
			bookingAdapter.reset();
			bookingAdapter.setMode(1);
			editIcon.setVisibility(View.GONE);
			doneIcon.setVisibility(View.VISIBLE);
			noteInputLayout.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			break;
		case R.id.done_icon:
			// 收起当前三个编辑icon
			doneIcon.setVisibility(View.GONE);
			editIcon.setVisibility(View.VISIBLE);
			noteInputLayout.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			break;
		case R.id.btn_save_drill:
			submitRemark();
			break;
		default:
			break;
		}
	}

	/**
	 * requestWindowFeature must come before setContentView, and the appointment must be read
	 * before initViews and bindData, which both use it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_booking_drill);
		appointment = (ReserveInfo) getIntent().getSerializableExtra(
				"appointment_obj");
		initViews();
		bindData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking needs the onPause and onResume calls paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Remarks load here rather than in onCreate, so data refreshes on every return to this
		// screen.
		loadRemarks();
		MobclickAgent.onResume(this);
	}

}
