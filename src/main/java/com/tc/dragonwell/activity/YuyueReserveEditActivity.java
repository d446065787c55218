/*
 * Edits an existing appointment. onCreate builds the views and wires their listeners through
 * initViews, then loadAppointment fills the form from a ReserveInfo passed in the intent. The
 * date, time, duration and treatment-type fields take no typed input; each one opens a wheel
 * dialog held in the shared pickerDialog field, and the listener objects built with this activity
 * handle that dialog's buttons. A single tag line under the form is added or replaced from the tag
 * input. A list of appointment items is shown through AppointmentAdapter in a panel that can be
 * expanded or collapsed.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.AppointmentAdapter;
import com.tc.dragonwell.adapter.CustomerNameAdapter;
import com.tc.dragonwell.audio.VoiceRecorder;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.ArrayWheelAdapter;
import com.tc.dragonwell.custom.NumericWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.custom.WheelView;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.db.RemarkStore;
import com.tc.dragonwell.voice.VoiceRecord;
import com.tc.dragonwell.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约编辑类
 */
public class YuyueReserveEditActivity extends Activity implements View.OnClickListener {
	/**
	 * Lower bound of the year wheel. A year's wheel index is the year minus minYear, so minYear +
	 * 50 sits at index 50.
	 */
	static int minYear = 1900;
	private static int maxYear = 2100;
	AutoCompleteTextView patientNameInput;
	EditText phoneInput;
	EditText treatmentTypeInput;
	TextView tagText;
	private TextView tagDateText;
	LinearLayout tagLayout;
	ImageView moreButton;
	private ImageView collapseIcon;
	ListView listView;
	private Button submitButton;
	EditText tagInput;
	private ImageView expandIcon;
	private LinearLayout searchLayout;
	private String action;
	/**
	 * Apply id of the loaded appointment. It stays 0 when the intent did not carry one.
	 */
	int appointmentId;
	String reserveSource;
	String timeText;
	String durationLabel;
	String patientNameText;
	String dateValue;
	String triageTypeText;
	AppointmentAdapter appointmentAdapter;
	String gender;
	String age;
	String applyCode;
	String docId;
	String doctorId;
	String userLogo;
	String startTimeText;
	String durationMinutes;
	ProgressDialog progressDialog = null;
	private CustomerNameAdapter patientAdapter;
	DoctorInfoDao dataManager;
	UserInfo userAccount;
	ImageView levelIcon1;
	ImageView levelIcon2;
	ImageView levelIcon3;
	ImageView levelIcon4;
	PatientDao patientDao;
	/**
	 * Shared by the date, time, duration and treatment pickers. Each show method replaces it with
	 * a new Dialog before showing it.
	 */
	Dialog pickerDialog;
	private TopBar topBar;
	EditText dateInput;
	EditText timeInput;

	EditText durationInput;
	/**
	 * Holds the current date and time from construction. The date and time pickers open on its
	 * fields, not on the text in the inputs.
	 */
	Calendar calendar = Calendar.getInstance();

	String tagDate = "";
	String remarkText = "";
	String phoneText;
	VoiceRecorder voiceRecorder = null;

	PopupWindow popupWindow = null;
	/**
	 * Raw list handed to AppointmentAdapter when an appointment is loaded.
	 */
	ArrayList itemList = new ArrayList<>();
	RemarkStore remarkStore = null;
	AppointmentCache reserveCache = null;
	/**
	 * Millisecond timestamp taken once when the activity instance is created; a save replaces it
	 * with the loaded appointment's apply time.
	 */
	String timeStamp = String.valueOf(new Date().getTime());
	int pendingCount = 0;

	FileInputStream imageStream = null;
	VoiceRecord currentVoiceItem = null;
	ReserveInfo appointment = null;
	long pressTime = 0;
	long releaseTime = 0;
	long sinceRelease = 0;

	private ArrayList patientNames = new ArrayList<String>();

	/**
	 * These callbacks are built once per activity instance, and each holds this activity.
	 */
	ResponseCallback patientDataListener = new EditReserveCallback(this);

	ResponseCallback uploadCallback = new ReserveDetailCallback(this);

	ResponseCallback timeDataListener = new EmptyReserveCallback(this);

	TextWatcher tagTextWatcher = new NoteTextWatcher(this);

	/**
	 * 构建ReserveInfo对象
	 */
	final ReserveInfo buildAppointment(int applyId, String applyUserId,
			String applyUserName, String patientSex, String patientAge,
			String patientName, String userMobi, String startTime,
			String appointmentMin, String firstVisitFlag, String applyType,
			String applyStatus, String treatmentReason, String applyTime,
			String remark, String docCode, String triageType) {
		// Copies every argument except patientAge onto a new ReserveInfo, parsing the numeric ones
		// on the way.
		final ReserveInfo reserveInfo = new ReserveInfo();
		reserveInfo.setApplyId(applyId);
		// applyUserId, applyStatus and applyType must be decimal integer strings, and startTime
		// and applyTime decimal long strings. Otherwise a NumberFormatException escapes this
		// method.
		reserveInfo.setApplyUserId(Integer.valueOf(applyUserId).intValue());
		reserveInfo.setApplyUserName(applyUserName);
		reserveInfo.setPatientName(patientName);
		reserveInfo.setUserMobi(userMobi);
		reserveInfo.setAppointmentMin(appointmentMin);
		reserveInfo.setTreatmentReason(treatmentReason);
		reserveInfo.setApplyStatus(Integer.valueOf(applyStatus).intValue());
		reserveInfo.setAppointmentStartTime(Long.parseLong(startTime));
		reserveInfo.setRemark(remark);
		reserveInfo.setApplyType(Integer.parseInt(applyType));
		reserveInfo.setFirstVisitFlag(firstVisitFlag);
		reserveInfo.setTriageType(triageType);
		reserveInfo.setApplyTime(Long.parseLong(applyTime));
		reserveInfo.setPatientSex(patientSex);
		reserveInfo.setDocCode(docCode);
		return reserveInfo;
	}

	private void populateForm() {
		// The date and time text both come from the same start-time value formatted with two
		// patterns, so the two fields always agree.
		dateInput.setText(DateUtil.formatDate(this.appointment.getAppointmentStartTime(), "yyyy-MM-dd"));
		timeInput.setText(DateUtil.formatDate(this.appointment.getAppointmentStartTime(), "HH:mm"));
		// formatDuration turns the stored minute code into one of the duration picker's labels, so
		// the field reads like a picker choice.
		durationInput.setText(formatDuration(this.appointment.getAppointmentMin()));
		patientNameInput.setText(this.appointment.getPatientName());
		phoneInput.setText(this.appointment.getUserMobi());
		treatmentTypeInput.setText(this.appointment.getTriageType());
		// An empty or null remark hides the tag row. Otherwise the row shows the remark with the
		// appointment's own date, not today's date.
		if (TextUtils.isEmpty(this.appointment.getRemark())) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(View.VISIBLE);
			tagText.setText(this.appointment.getRemark());
			tagDateText.setText(DateUtil.formatDate(this.appointment.getAppointmentStartTime(), "yyyy-MM-dd"));
		}
		// populateForm needs appointmentAdapter to exist, so it runs only after loadAppointment
		// creates the adapter.
		this.appointmentAdapter.refresh(1);
	}

	private void addTag() {
		// Does nothing when the tag input is empty.
		String text = this.tagInput.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			String tagText = this.tagText.getText().toString().trim();
			// If a tag is already shown, the user must confirm the replacement.
			// ClearConfirmListener receives the new text, and this method leaves the tag row
			// unchanged in that branch.
			if (!TextUtils.isEmpty(tagText)) {
				new AlertDialog.Builder(this).setMessage("是否替换")
						.setPositiveButton("确定", new ClearConfirmListener(this, text))
						.setNegativeButton("取消", new TagReplaceCancelListener(this)).create().show();
			} else {
				this.tagLayout.setVisibility(View.VISIBLE);
				this.tagInput.setText("");
				this.tagText.setText(text);
			}
			// The keyboard is hidden in both branches, including while the confirm dialog is open.
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(this.tagInput.getWindowToken(), 0);
		}
	}

	final void showDatePicker() {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Months are held as strings and compared with String.valueOf(month + 1) because
		// Calendar.MONTH is zero-based. March is 2 and is looked up as "3".
		String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonths = { "4", "6", "9", "11" };
		List<String> longMonthList = Arrays.asList(longMonths);
		List<String> shortMonthList = Arrays.asList(shortMonths);

		pickerDialog = new Dialog(this);
		pickerDialog.setTitle("请选择日期");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View dateView = inflater.inflate(R.layout.yuyue_edit_date_layout, null);
		WheelView yearWheel = (WheelView) dateView.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(minYear, maxYear);
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");
		// Converts the year to a zero-based wheel index by subtracting minYear.
		yearWheel.setCurrentItem(year - minYear);

		WheelView monthWheel = (WheelView) dateView.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		// The month wheel's indexes 0 to 11 match Calendar.MONTH directly, so no offset is needed.
		monthWheel.setCurrentItem(month);

		WheelView dayWheel = (WheelView) dateView.findViewById(R.id.day);
		dayWheel.setCyclic(true);

		// 按当前月份（及闰年）确定天数
		if (longMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");
		// The day wheel is zero-based while days start at 1, hence day - 1.
		dayWheel.setCurrentItem(day - 1);

		// The year and month listeners get the month lists and the other wheels. The day wheel
		// gets no change listener, so moving it affects no other wheel.
		OnWheelChangedListener yearChangedListener = new ReserveYearWheelListener(this, longMonthList, monthWheel,
				dayWheel, shortMonthList);
		OnWheelChangedListener monthChangedListener = new ReserveMonthWheelListener(this, longMonthList, dayWheel,
				shortMonthList, yearWheel);

		yearWheel.addChangeListener(yearChangedListener);
		monthWheel.addChangeListener(monthChangedListener);
		// textSize is a public field on WheelView, set directly rather than through a setter.
		dayWheel.textSize = 24;
		monthWheel.textSize = 24;
		yearWheel.textSize = 24;
		Button dateConfirmButton = (Button) dateView.findViewById(R.id.btn_date_sure);
		Button dateCancelButton = (Button) dateView.findViewById(R.id.btn_date_cancel);

		// The confirm listener receives all three wheels, while the cancel listener receives only
		// the activity.
		dateConfirmButton.setOnClickListener(new DateConfirmListener(this, yearWheel, monthWheel, dayWheel));
		dateCancelButton.setOnClickListener(new PickerDismissListener(this));
		this.pickerDialog.setContentView(dateView);
		this.pickerDialog.show();

	}

	final void showTimePicker() {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		pickerDialog = new Dialog(this);
		pickerDialog.setTitle("请选择时间");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View timeView = inflater.inflate(R.layout.yuyue_edit_time_layout, null);
		WheelView hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.setCyclic(true);
		hourWheel.setLabel("时");
		hourWheel.setCurrentItem(hour);

		WheelView minuteWheel = (WheelView) timeView.findViewById(R.id.minute);
		// Only quarter hours are offered.
		String[] minutes = { "00", "15", "30", "45" };
		minuteWheel.setAdapter(new ArrayWheelAdapter(minutes));
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("分");
		// The current minute rounds down to its quarter: 37 / 15 = 2 selects "30", and 59 / 15 = 3
		// selects "45".
		minuteWheel.setCurrentItem(minute / 15);

		hourWheel.textSize = 24;
		minuteWheel.textSize = 24;

		Button timeConfirmButton = (Button) timeView.findViewById(R.id.btn_time_sure);
		Button timeCancelButton = (Button) timeView.findViewById(R.id.btn_time_cancel);

		// The confirm listener receives the same minutes array that the minute wheel displays.
		timeConfirmButton.setOnClickListener(new TimeConfirmListener(this, hourWheel, minutes, minuteWheel));
		timeCancelButton.setOnClickListener(new PickerDismissListener(this));

		this.pickerDialog.setContentView(timeView);
		this.pickerDialog.show();

	}

	/**
	 * 格式化预约时长
	 * 
	 * @param durationText
	 * @return String
	 */
	public String formatDuration(String durationText) {
		// durationText must not be null. Any value not matched, including "240", maps to "4小时";
		// for example, "60" gives "1小时".
		String retValue = "";
		if (durationText.equals("15")) {
			retValue = "15分钟";
		} else if (durationText.equals("30")) {
			retValue = "30分钟";
		} else if (durationText.equals("45")) {
			retValue = "45分钟";
		} else {
			if (durationText.equals("60")) {
				retValue = "1小时";
			} else if (durationText.equals("120")) {
				retValue = "2小时";
			} else {
				retValue = "4小时";
			}
		}

		return retValue;
	}

	/**
	 * 读取传入的预约数据
	 */
	public void loadAppointment() {
		// Only the detail-to-edit action loads data. Any other action leaves appointment,
		// appointmentAdapter and the form unset.
		this.action = getIntent().getAction();
		if (this.action.equals("com.tc.dragonwell.activity.Appointment_DETAIL_TO_EDIT")) {
			this.appointment = (ReserveInfo) getIntent().getSerializableExtra("appointment_obj");
			// The apply id is passed to the adapter as its owner id.
			this.appointmentId = this.appointment.getApplyId();
			this.appointmentAdapter = new AppointmentAdapter(this, this.itemList, this.appointmentId, 3,
					this.listView);
			this.listView.setAdapter(this.appointmentAdapter);

			// Must run after the adapter is created, because populateForm calls
			// appointmentAdapter.refresh.
			populateForm();

		}
	}

	/**
	 * 解析预约时长字符串
	 * 
	 * @param durationText
	 * @return String
	 */
	public String toDurationCode(String durationText) {
		// Reverses the duration picker labels: "2小时" gives "120". Any other text, including an
		// empty string, returns null.
		String retValue = null;
		if (durationText.equals("15分钟")) {
			retValue = "15";
		} else if (durationText.equals("30分钟")) {
			retValue = "30";
		} else if (durationText.equals("45分钟")) {
			retValue = "45";
		} else if (durationText.equals("1小时")) {
			retValue = "60";
		} else if (durationText.equals("2小时")) {
			retValue = "120";
		} else if (durationText.equals("4小时")) {
			retValue = "240";
		}

		return retValue;
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		// The data sources are set up first because userAccount and the patient list below are
		// read from them.
		this.dataManager = DoctorInfoDao.getInstance(this);
		this.remarkStore = new RemarkStore();
		this.reserveCache = new AppointmentCache();
		this.patientDao = new PatientDao(this);
		this.userAccount = this.dataManager.getDefaultDoctor();

		this.dateInput = ((EditText) findViewById(R.id.reserve_date));
		this.timeInput = ((EditText) findViewById(R.id.reserve_time));
		this.durationInput = ((EditText) findViewById(R.id.reserve_duration));
		this.patientNameInput = ((AutoCompleteTextView) findViewById(R.id.patient_name));
		this.phoneInput = ((EditText) findViewById(R.id.patient_phone));
		this.treatmentTypeInput = ((EditText) findViewById(R.id.reserve_note));
		this.tagText = ((TextView) findViewById(R.id.tag_text));
		this.tagDateText = ((TextView) findViewById(R.id.tag_date));
		this.tagLayout = ((LinearLayout) findViewById(R.id.tag_layout));
		this.moreButton = ((ImageView) findViewById(R.id.more_button));
		this.listView = ((ListView) findViewById(R.id.listview));
		this.collapseIcon = ((ImageView) findViewById(R.id.dialog_dismiss));
		this.submitButton = ((Button) findViewById(R.id.button_save));
		this.tagInput = ((EditText) findViewById(R.id.tag_input));
		this.expandIcon = ((ImageView) findViewById(R.id.dialog_open));
		this.searchLayout = ((LinearLayout) findViewById(R.id.search_layout));
		// Patient names feed the autocomplete. When there are no patients, patientNames keeps its
		// current contents.
		List customers = this.patientDao.getAllPatients();
		if (customers.size() > 0) {
			this.patientNames.clear();
			for (Customer name : (List<Customer>) customers) {
				this.patientNames.add(name.getUserName());
			}

		}

		// AutoCompleteTextView treats a threshold below 1 as 1, so suggestions appear after the
		// first character is typed.
		this.patientNameInput.setThreshold(0);
		this.patientAdapter = new CustomerNameAdapter(this, this.patientNames, 5);
		this.patientNameInput.setAdapter(this.patientAdapter);
		// The item-click listener receives the full customers list, not just the names shown in
		// the dropdown.
		this.patientNameInput.setOnItemClickListener(new ListItemClickListener(this, customers));
		// tagTextWatcher is attached to the phone field, not to the tag input.
		this.phoneInput.addTextChangedListener(this.tagTextWatcher);
		this.expandIcon.setOnClickListener(this);
		this.collapseIcon.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		// bindInputListeners uses the four inputs found above, so it must run after those lookups.
		bindInputListeners();
		this.topBar = ((TopBar) findViewById(R.id.top_bar));
		this.topBar.setTopBarClickListener(new SaveCancelActionListener(this));
		this.voiceRecorder = new VoiceRecorder();

		// A touch listener receives both press and release events, which a click listener would
		// not.
		this.moreButton.setOnTouchListener(new ReserveVoiceTouchListener(this));
	}

	/**
	 * 绑定输入监听器
	 */
	public void bindInputListeners() {
		// TYPE_NULL marks the field as not editable by the input method, so its value arrives only
		// through the pickers.
		this.dateInput.setInputType(InputType.TYPE_NULL);
		this.dateInput.setOnClickListener(new OpenDatePickerClickListener(this));

		// A tap on an unfocused EditText moves focus without firing a click. The focus listener
		// therefore handles the first tap and the click listener handles later ones, and each
		// field below gets the same pair.
		this.dateInput.setOnFocusChangeListener(new DatePickerFocusListener(this));

		this.timeInput.setInputType(InputType.TYPE_NULL);
		this.timeInput.setOnClickListener(new OpenTimePickerClickListener(this));

		this.timeInput.setOnFocusChangeListener(new TimePickerFocusListener(this));

		this.durationInput.setInputType(InputType.TYPE_NULL);
		this.durationInput.setOnClickListener(new OpenDurationPickerClickListener(this));

		this.durationInput.setOnFocusChangeListener(new DurationPickerFocusListener(this));

		this.treatmentTypeInput.setInputType(InputType.TYPE_NULL);
		this.treatmentTypeInput.setOnClickListener(new OpenTreatmentPickerClickListener(this));

		this.treatmentTypeInput.setOnFocusChangeListener(new TreatmentPickerFocusListener(this));

	}

	/**
	 * 显示预约时长选择器
	 */
	public void showDurationPicker() {
		this.pickerDialog = new Dialog(this);
		this.pickerDialog.setTitle("请选择预约时长");
		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layout.inflate(R.layout.yuyue_list_month_view, null);
		// These labels are the same ones that formatDuration produces and toDurationCode parses.
		String[] times = { "15分钟", "30分钟", "45分钟", "1小时", "2小时", "4小时" };
		WheelView wheelView = (WheelView) view.findViewById(R.id.common);
		wheelView.setAdapter(new ArrayWheelAdapter(times));
		wheelView.setCyclic(false);
		// The wheel always opens on "15分钟", whatever the field currently shows.
		wheelView.setCurrentItem(0);
		wheelView.textSize = 24;

		Button confirmButton = (Button) view.findViewById(R.id.btn_common_sure);
		Button cancelButton = (Button) view.findViewById(R.id.btn_common_cancel);

		confirmButton.setOnClickListener(new DurationWheelConfirmListener(this, times, wheelView));
		cancelButton.setOnClickListener(new PickerDismissListener(this));
		this.pickerDialog.setContentView(view);
		this.pickerDialog.show();
	}

	/**
	 * 显示治疗类型选择器
	 */
	public void showTreatmentPicker() {
		this.pickerDialog = new Dialog(this);
		this.pickerDialog.setTitle("请选择治疗类型");
		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layout.inflate(R.layout.yuyue_list_month_view, null);
		// Two visit types are offered, and the wheel opens on the first one regardless of the
		// field's text.
		String[] times = { "初诊", "复诊" };
		WheelView wheelView = (WheelView) view.findViewById(R.id.common);
		wheelView.setAdapter(new ArrayWheelAdapter(times));
		wheelView.setCyclic(false);
		wheelView.setCurrentItem(0);
		wheelView.textSize = 24;

		Button confirmButton = (Button) view.findViewById(R.id.btn_common_sure);
		Button cancelButton = (Button) view.findViewById(R.id.btn_common_cancel);

		confirmButton.setOnClickListener(new TreatmentWheelConfirmListener(this, times, wheelView));
		cancelButton.setOnClickListener(new DialogCancelListener(this));
		this.pickerDialog.setContentView(view);
		this.pickerDialog.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The button with this id adds the tag from tagInput through addTag.
		case R.id.button_save:
			addTag();
			break;
		case R.id.dialog_open:
			// Expanding clears the list and reloads it before showing the panel.
			this.appointmentAdapter.clear();
			this.appointmentAdapter.refresh(1);
			this.expandIcon.setVisibility(View.GONE);
			this.collapseIcon.setVisibility(View.VISIBLE);
			this.searchLayout.setVisibility(View.GONE);
			this.moreButton.setVisibility(View.VISIBLE);
			break;
		case R.id.dialog_dismiss:
			// Collapsing only swaps visibility, so the list keeps its items.
			this.collapseIcon.setVisibility(View.GONE);
			this.expandIcon.setVisibility(View.VISIBLE);
			this.searchLayout.setVisibility(View.VISIBLE);
			this.moreButton.setVisibility(View.GONE);
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(1);
		// 2 is SOFT_INPUT_STATE_HIDDEN, which keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(2);
		setContentView(R.layout.yuyue_reserve_edit);
		// initViews must run before loadAppointment, which writes into the views that initViews
		// looks up.
		initViews();
		loadAppointment();
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		// Id 1 is the cancelable pending dialog. It is stored in progressDialog and shown here as
		// well as returned; other ids fall through to the platform default.
		case 1:
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(getResources().getString(R.string.pending));
			this.progressDialog.setCancelable(true);
			this.progressDialog.show();
			dialog = this.progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	protected void onPause() {
		super.onPause();
		// This analytics pause call pairs with the MobclickAgent.onResume call in onResume.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
