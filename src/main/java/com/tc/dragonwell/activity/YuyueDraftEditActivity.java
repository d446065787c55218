/*
 * Edits one appointment draft: date, time, duration, customer, contact, treatment type, a text
 * note and a list of voice recordings. onCreate runs initViews and then loadIntentData. initViews
 * opens the local stores, binds the widgets and builds the voice list adapter, and loadIntentData
 * fills the form according to the intent action. saveDraft collects the visible field text into a
 * ReserveInfo, inserts or updates it, then stores each voice item as a Remark tagged with the
 * resulting reserveId. submitReserve and fetchReserveList instead send field values to ApiService,
 * with results handled by the callback objects held in fields.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.audio.VoiceRecorder;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.ArrayWheelAdapter;
import com.tc.dragonwell.custom.NumericWheelAdapter;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.custom.WheelView;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.db.RemarkStore;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.Remark;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.voice.VoiceRecord;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for creating or editing an appointment draft. It is opened by one of three intent
 * actions, handled in loadIntentData, and it stores the draft and its voice remarks locally
 * through reserveCache and remarkStore.
 */
public class YuyueDraftEditActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Created with the current time when the activity is constructed; the date, time and text-save
	 * paths read its fields for starting positions.
	 */
	Calendar calendar = Calendar.getInstance();
	
	EditText timeEdit;
	EditText durationEdit;
	AutoCompleteTextView customerNameEdit;
	EditText contactEdit;
	EditText treatmentTypeEdit;
	TextView draftTextView;
	TextView draftDateView;
	
	private LinearLayout draftPanel;
	
	EditText inputEdit;
	
	private LinearLayout textInputPanel;
	
	private Button saveButton;
	
	private ImageView switchToVoiceButton;
	private ImageView switchToTextButton;
	ListView recordListView;
	ImageView voiceButton;
	
	private CustomerNameAdapter nameSuggestAdapter;
	
	/**
	 * Intent action captured in loadIntentData; saveDraft compares it again to choose between
	 * inserting a new draft and updating the existing one.
	 */
	String action;
	String returnedApplyId;
	
	private TopBar topBar;
	/**
	 * Provides the current doctor (dataService) once in initViews.
	 */
	DoctorInfoDao dataManager;
	UserInfo dataService;
	
	String dateText;
	String timeText;
	String durationText;
    /**
     * Holds the appointment date as "yyyy-MM-dd" text; saveDraft and saveInput parse it back with
     * that exact pattern.
     */
    EditText dateEdit;
    
    PopupWindow popupWindow;
	/**
	 * Shared by the date, time, duration and treatment pickers; each picker replaces it, so it
	 * always refers to the one opened last.
	 */
	Dialog dialog;
	
	String contactPhone = "";
	String remarkText = "";
	
	//自定义语音
	VoiceRecorder voiceRecorder = null;
	
	/**
	 * Built in initViews over voiceItems and replaced in loadIntentData when a saved draft is
	 * opened, so later code must read this field rather than keep an earlier reference.
	 */
	AppointmentAdapter recordAdapter;
	
	PopupWindow calendarPopup = null;
	PatientDao customerRepository;
	
	//保存语音到sqlite
	ArrayList voiceItems = new ArrayList();
	
	//提交服务器的预约参数
	String patientNameText;
	String triageTypeText;
	String reserveDateTime;
	String durationMinutes;
	/**
	 * Activity construction time in milliseconds as text; it is sent as applyTime, so
	 * buildReserveInfo parses it with Long.parseLong.
	 */
	String timeStamp = String.valueOf((new Date()).getTime());
	String docId;
	String doctorId;
	String docCode;
	
	/**
	 * Set by saveInput from the draft date text, parsed as "yyyy-MM-dd".
	 */
	long draftTimeMillis = 0;
	
	int pendingCount = 0;
	
	FileInputStream voiceStream = null;
	VoiceRecord currentVoiceItem = null;
	ReserveInfo draftInfo = null;
	
	/**
	 * Row id of the draft: set from the opened draft or from the insert result in saveDraft, and
	 * used as the resource id of every stored voice Remark.
	 */
	int reserveId;
	
	RemarkStore remarkStore = null;
	AppointmentCache reserveCache = null;
	long startMillis = 0;  
	long endMillis = 0;
	long sinceRelease = 0;
	
	ImageView levelIcon1;
	ImageView levelIcon2;
	ImageView levelIcon3;
	ImageView levelIcon4;
	
	//等待对话框
	ProgressDialog progressDialog = null;
	//联系人
	private ArrayList customerNames = new ArrayList();
	
    //提交预约后的回调
 	ResponseCallback reserveListCallback = new DraftSaveCallback(YuyueDraftEditActivity.this);
    
 	/**
 	 * Each callback object receives this activity so it can act on its fields and views when a
 	 * request completes.
 	 */
 	ResponseCallback voiceUploadCallback = new VoiceUploadCallback(YuyueDraftEditActivity.this);
 	
 	ResponseCallback commentCallback = new EmptyDraftCallback(YuyueDraftEditActivity.this);
 	
 	/**
 	 * Attached to contactEdit in initViews, so it reacts to every change of the contact text.
 	 */
 	TextWatcher contactTextWatcher = new PhoneNumberTextWatcher(YuyueDraftEditActivity.this);
 	
 	ResponseCallback submitCallback = new AppointmentSaveCallback(YuyueDraftEditActivity.this);

	/**
	 * Bounds of the year wheel; a year Y sits at wheel index Y minus minYear.
	 */
	static int minYear = 1900;
	private static int maxYear = 2100;
	
    /**
     * Dialog id handled by onCreateDialog to build the waiting dialog.
     */
    private static final int PROGRESS = 1;
	
	/**
	 * Builds a ReserveInfo from string fields. appointmentStartTime, applyUserId and applyTime must
	 * be numeric text, or Long.parseLong / Integer.valueOf throw NumberFormatException. When
	 * newReserve is true, applyId, applyStatus and applyType are never parsed, so a new record keeps
	 * their defaults. An updateTime of 0 also leaves that field at its default. unusedAge is not read.
	 */
	final ReserveInfo buildReserveInfo(boolean newReserve,String applyId, String applyUserId, String applyUserName,
			String patientSex,String unusedAge, String patientName,
			String userMobi,String appointmentStartTime,String appointmentMin,
			String firstVisitFlag,String applyType,String applyStatus,String treatmentReason,
			String applyTime,String remark,String docCode,String triageType, long updateTime){
		// Fields are set in order and the parsing calls are interleaved with the setters, so a
		// non-numeric value stops the build with an exception partway through and nothing is
		// returned.
		ReserveInfo info = new ReserveInfo();
		// Existing records need their id, status and type; a new record has none yet, so the ""
		// values saveDraft passes here are never parsed.
		if(!newReserve){
			info.setApplyId(Integer.valueOf(applyId).intValue());
			
			info.setApplyStatus(Integer.valueOf(applyStatus).intValue());
			info.setApplyType(Integer.valueOf(applyType).intValue());
		}
		info.setAppointmentStartTime(Long.parseLong(appointmentStartTime));
		info.setApplyUserId(Integer.valueOf(applyUserId).intValue());
		info.setApplyUserName(applyUserName);
		info.setPatientName(patientName);
		info.setUserMobi(userMobi);
		info.setAppointmentMin(appointmentMin);
		info.setApplyTime(Long.parseLong(applyTime));
		info.setFirstVisitFlag(firstVisitFlag);
		info.setTriageType(triageType);
		info.setDocCode(docCode);
		info.setTreatmentReason(treatmentReason);
		info.setPatientSex(patientSex);
		info.setRemark(remark);
		
		// Zero means no update time is known, so the field stays at ReserveInfo's own default.
		if(updateTime != 0){
			info.setUpdateTime(updateTime);
		}
		return info;
	}
	
	
/**
 * Builds a full-screen focusable popup with three buttons, each bound to its own listener object
 * that receives this activity, and shows it centred over parent.
 */
final void showActionPopup(Context context, View parent){
		
	   LayoutInflater inflater = (LayoutInflater) context
         .getSystemService(LAYOUT_INFLATER_SERVICE);
 	   View layout = inflater.inflate(R.layout.appointment_dialog_menu,
	   null, false);
  
       // The popupWindow field keeps this instance so onDestroy can dismiss it if it is still
       // showing.
       popupWindow = new PopupWindow(layout,
                   ViewGroup.LayoutParams.MATCH_PARENT,
                   ViewGroup.LayoutParams.MATCH_PARENT, true);
       
       popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.right_btn_normal));
        
       popupWindow.setFocusable(true);
       popupWindow.setOutsideTouchable(false);
       
       // 0x000000 has zero alpha, so this transparent drawable replaces the drawable set just
       // above as the popup background.
       ColorDrawable cd = new ColorDrawable(0x000000);
       popupWindow.setBackgroundDrawable(cd);

       
       Button dialogbtn_enable = (Button) layout.findViewById(R.id.dialog_enable);

       dialogbtn_enable.setText(getString(R.string.start_now));
       
       dialogbtn_enable.setOnClickListener(new SynDialogEnableListener(this));
       
       Button dialogbtn_option1 = (Button) layout.findViewById(R.id.dialog_option1);
       dialogbtn_option1.setText(getString(R.string.not_prompt));
       
       dialogbtn_option1.setOnClickListener(new SynDialogNotPromptListener(this));
       
       Button dialogbtn_option2 = (Button) layout.findViewById(R.id.dialog_option2);
       dialogbtn_option2.setText(getString(R.string.later_say));
       
       dialogbtn_option2.setOnClickListener(new SynDialogLaterListener(this));
       popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	
	/**
	 * Inverse of durationToMinutes: "60" gives "1小时" and "120" gives "2小时". Any unmatched value,
	 * including "240" or "", falls to "4小时". A null argument throws NullPointerException.
	 */
	private String durationLabel(String minutesStr){
		String strtemp = "";
		if(minutesStr.equals("15")){
		    strtemp = "15分钟";
		}else if(minutesStr.equals("30")){
			strtemp = "30分钟";
		}else if(minutesStr.equals("45")){
			strtemp = "45分钟";
		}else if(minutesStr.equals("60")){
			strtemp = "1小时";
		}else if(minutesStr.equals("120")){
			strtemp = "2小时";
		}else{
			strtemp = "4小时";
		}
		
		return strtemp;
	}

	/**
	 * Requires draftInfo to be set; only the DRAFT_TO_EDIT branch of loadIntentData calls it,
	 * after the draft is read from the intent.
	 */
	private void fillDraftForm(){
		//初始化草稿界面	
		dateEdit.setText(DateUtil.formatDate(
				 draftInfo.getAppointmentStartTime(),"yyyy-MM-dd"));	
		timeEdit.setText(DateUtil.formatDate(
				 draftInfo.getAppointmentStartTime(),"HH:mm"));	
		
		// A draft without a stored duration leaves the duration field as it is instead of
		// defaulting to "4小时" through durationLabel.
		if(draftInfo.getAppointmentMin()!=null){
			durationEdit.setText(this.durationLabel(draftInfo.getAppointmentMin()));	
		}
		
		customerNameEdit.setText(draftInfo.getPatientName());	
		contactEdit.setText(draftInfo.getUserMobi());
		treatmentTypeEdit.setText(draftInfo.getTriageType());
		
		//调整草稿面板显示全部内容
		if(TextUtils.isEmpty(draftInfo.getRemark())){
			draftPanel.setVisibility(android.view.View.GONE);
		}else{
			// The note date shown is the appointment date, matching saveInput, which also takes
			// the note date from the appointment date field.
			draftPanel.setVisibility(android.view.View.VISIBLE);
			draftTextView.setText(draftInfo.getRemark());	
			draftDateView.setText(DateUtil.formatDate(
					 draftInfo.getAppointmentStartTime(),"yyyy-MM-dd"));	
		}
		//初始化语音界面
		recordAdapter.setMode(2);
	}
	
	/**
	 * Must run before loadIntentData, which writes into dateEdit and the other widgets bound here
	 * and may replace recordAdapter.
	 */
	private void initViews(){
		//数据库类构造
		dataManager = DoctorInfoDao.getInstance(YuyueDraftEditActivity.this);
		remarkStore = new RemarkStore();
		customerRepository = new PatientDao(YuyueDraftEditActivity.this);
		reserveCache = new AppointmentCache();
		// The current doctor is read once here; later changes in the store are not picked up by
		// this screen.
		dataService = dataManager.getCurrentDoctor();

		//控件
		dateEdit = (EditText)findViewById(R.id.drafteditdate);
		timeEdit = (EditText)findViewById(R.id.drafteedittime);
		durationEdit = (EditText)findViewById(R.id.drafteditduration);
		
		customerNameEdit = (AutoCompleteTextView)findViewById(R.id.drafteditcustomer);
		contactEdit = (EditText)findViewById(R.id.drafteditcontact);
		treatmentTypeEdit = (EditText)findViewById(R.id.drafteditTreatmentType);
		
		draftTextView = (TextView)findViewById(R.id.drafttextview);
		draftDateView = (TextView)findViewById(R.id.txtdraftdate);
		recordListView = (ListView)findViewById(R.id.listRecord);
		voiceButton = (ImageView)findViewById(R.id.btnRecord);
		switchToTextButton = (ImageView)findViewById(R.id.voiceTotextbtn);
		saveButton = (Button)findViewById(R.id.btnsend);
		inputEdit = (EditText)findViewById(R.id.editMsg);
		switchToVoiceButton = (ImageView)findViewById(R.id.textTovoiceBtn);
		textInputPanel = (LinearLayout)findViewById(R.id.inputPanel);
		draftPanel = (LinearLayout)findViewById(R.id.linearLayout1);
		
		//初始化草稿显示
		draftPanel.setVisibility(android.view.View.GONE);
		
		//绑定事件
		switchToVoiceButton.setOnClickListener(this);
		switchToTextButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
        //初始化联系人下拉选择框
		
		List roster = customerRepository.getAllPatients();
		// The name list is cleared and refilled only when the roster has entries; with an empty
		// roster the adapter gets the list as it already stands.
		if(roster.size() > 0){
			customerNames.clear();
		    for(Customer customer : (List<Customer>)roster){
		    	   customerNames.add(customer.getName());
		    }
		}
		
		//从名字显示提示下来选项，而不用输完后显示联系人列表
		customerNameEdit.setThreshold(0);
		nameSuggestAdapter = new CustomerNameAdapter(this,customerNames,5);
		customerNameEdit.setAdapter(nameSuggestAdapter);
		// The listener gets the same roster list the names were copied from, in the same order, so
		// a position in the suggestions can be matched back to a Customer.
		customerNameEdit.setOnItemClickListener(new ContactSelectListener(this,roster));
		contactEdit.addTextChangedListener(contactTextWatcher);
		bindPickers();
		// The adapter shares the voiceItems list, so items added to that list, as in the calendar
		// branch of loadIntentData, appear in this list view.
		recordAdapter = new AppointmentAdapter(YuyueDraftEditActivity.this,voiceItems,0,1,recordListView);
        recordListView.setAdapter(recordAdapter);
        
        //标题栏截取返回事件
        topBar = (TopBar)findViewById(R.id.amr_topbar);
    	topBar.setTopBarClickListener(new ConfirmExitListener(YuyueDraftEditActivity.this));
        
		//初始化语音文件保存
		voiceRecorder = new VoiceRecorder();
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(YuyueDraftEditActivity.this));
	}

	/**
	 * Acts only when the input box has text; with empty input nothing changes and the keyboard
	 * stays open.
	 */
	private void saveInput() {
		
		String typedText = inputEdit.getText().toString();
		int year = calendar.get(Calendar.YEAR);  
		int month = calendar.get(Calendar.MONTH);  
		int day = calendar.get(Calendar.DATE);  

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		if(!TextUtils.isEmpty(typedText)){	
			String tempContent = draftTextView.getText().toString().trim();
			
			// An existing note is never overwritten silently: the user confirms first, and
			// DraftReplaceListener receives the typed text to apply.
			if(!TextUtils.isEmpty(tempContent)){
    			new AlertDialog.Builder(this)
    			.setMessage("是否替换")
    			.setPositiveButton("确定", new DraftReplaceListener(this,typedText))
    			.setNegativeButton("取消", new EmptyDialogClickListener(this))
    			.create().show();
			}else{
				draftPanel.setVisibility(android.view.View.VISIBLE);
				inputEdit.setText("");
    			draftTextView.setText(typedText);
    			draftDateView.setText(dateEdit.getText().toString());
    			//草稿时间取预约日期
    			draftTimeMillis = DateUtil.parse(draftDateView.getText().toString().trim(), "yyyy-MM-dd");
			}
			
			// Hides the keyboard in both branches, after the text was shown or the replace dialog
			// was opened.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);           
		}
	}
	
	/**
	 * Builds a year/month/day wheel dialog starting at calendar's date. The day wheel's range
	 * depends on month and year, and the two change listeners recompute it when year or month
	 * moves.
	 */
	final void showDatePicker() {
		 int year = calendar.get(Calendar.YEAR);  
		 int month = calendar.get(Calendar.MONTH);  
		 int day = calendar.get(Calendar.DATE);  

		 String longlist[] = { "1", "3", "5", "7", "8", "10", "12" };
		 String shortlist[] = { "4", "6", "9", "11" };
		 List longMonthList = Arrays.asList(longlist);
		 List shortMonthList = Arrays.asList(shortlist);
		 
		 dialog = new Dialog(this);
	     dialog.setTitle("请选择日期");
	     LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	     View layout = inflater.inflate(R.layout.wheel_date_picker, null);
	     
	     final WheelView year_picker = (WheelView)layout.findViewById(R.id.year);
	     NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(minYear, maxYear);
	  	 year_picker.setAdapter(numericWheelAdapter1);
	  	 year_picker.setCyclic(true);
	  	 year_picker.setLabel("年");           
	  	 // Converts the year into a zero-based wheel position, because the adapter starts at
	  	 // minYear.
	  	 year_picker.setCurrentItem(year - minYear);

	  	 final WheelView month_picker = (WheelView)layout.findViewById(R.id.month);
	  	 NumericWheelAdapter numericWheelAdapter2=new NumericWheelAdapter(1, 12);
	  	 month_picker.setAdapter(numericWheelAdapter2);
	  	 month_picker.setCyclic(true);
	  	 month_picker.setLabel("月");
	  	 // Calendar.MONTH is zero-based, the same as the position in a 1 to 12 adapter, so no
	  	 // offset is needed; the month lists below compare month + 1 because they hold 1-based
	  	 // numbers.
	  	 month_picker.setCurrentItem(month); 

	  	 final WheelView day_picker = (WheelView)layout.findViewById(R.id.day);
	  	 day_picker.setCyclic(true);
	  	      
	  	 //判断大小月及是否闰年,用来确定"日"的数据   
	  	 if (longMonthList.contains(String.valueOf(month + 1))) {
	  		 NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(1, 31);
	  		 day_picker.setAdapter(numericWheelAdapter3);   
	  	 } else if (shortMonthList.contains(String.valueOf(month + 1))) {
	  		 NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(1, 30);
	  		 day_picker.setAdapter(numericWheelAdapter3);
	  	 } else {   
	  		 // February uses the Gregorian leap rule: a year divisible by 4 but not by 100, or
	  		 // divisible by 400, gets 29 days. A year such as 1900, divisible by 100 but not 400,
	  		 // gets 28.
	  		 if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)   
	  			 {
	  			   NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(1, 29);
	  			   day_picker.setAdapter(numericWheelAdapter3);
	  			 } else  
	  			 {
	  		       NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(1, 28);
	  			   day_picker.setAdapter(numericWheelAdapter3);
	  			 }
	  	  }  
	  	 
	  	 day_picker.setLabel("日");
	  	 // The day adapter starts at 1, so day d is at position d - 1.
	  	 day_picker.setCurrentItem(day - 1);
	  	   
	  	 //添加"年"监听 
	  	 DraftYearWheelListener wheelListener_year = new DraftYearWheelListener(YuyueDraftEditActivity.this,longMonthList,month_picker,day_picker,shortMonthList);
	  	 //添加"月"监听 
	  	 DraftMonthWheelListener wheelListener_month = new DraftMonthWheelListener(YuyueDraftEditActivity.this,longMonthList,day_picker,shortMonthList,year_picker);
	  	      
	  	 year_picker.addChangeListener(wheelListener_year);
	  	 month_picker.addChangeListener(wheelListener_month);   
	  	     
	  	 day_picker.textSize = 24;
	  	 month_picker.textSize = 24;
	  	 year_picker.textSize = 24;
	  	     
	  	 Button submit_action = (Button) layout.findViewById(R.id.action_wheel_date_picker_done);
	  	 Button cancel_action = (Button) layout.findViewById(R.id.action_wheel_date_picker_cancel);
	  	     
	  	 // The confirm listener receives all three wheels so it can read the chosen positions
	  	 // together.
	  	 submit_action.setOnClickListener(new DatePickerConfirmListener(YuyueDraftEditActivity.this, year_picker, month_picker, day_picker));
	  	 cancel_action.setOnClickListener(new DismissWheelOnClickListener(this));
	  	    
	  	 dialog.setContentView(layout);
	  	 dialog.show();
	}
	
    
	/**
	 * Builds an hour and minute wheel dialog; minutes can only be chosen in quarter hours.
	 */
	final void showTimePicker(){
		int hour = calendar.get(Calendar.HOUR_OF_DAY);  
		int minute = calendar.get(Calendar.MINUTE);   

		dialog = new Dialog(this);
	    dialog.setTitle("请选择时间");
	    LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	    final View timeLayout = inflater.inflate(R.layout.wheel_time_picker, null);
	     
	    //时
	    final WheelView time_picker_hour = (WheelView)timeLayout.findViewById(R.id.time_picker_hour);
	    NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(0, 23);
	    time_picker_hour.setAdapter(numericWheelAdapter3);
	    time_picker_hour.setCyclic(true);
	    time_picker_hour.setLabel("时");
	    time_picker_hour.setCurrentItem(hour);
	  
		//分
	    final WheelView time_picker_minute = (WheelView)timeLayout.findViewById(R.id.time_picker_minute);
	    String minutetemp[]={"00","15","30","45"};
	    ArrayWheelAdapter arrayWheelAdapter = new  ArrayWheelAdapter(minutetemp);
	    time_picker_minute.setAdapter(arrayWheelAdapter);
	    time_picker_minute.setCyclic(true);
	    time_picker_minute.setLabel("分");
	    // Rounds the current minute down to its quarter: minute 37 gives 37 / 15 = 2, which
	    // selects "30".
	    time_picker_minute.setCurrentItem(minute / 15);

	  	time_picker_hour.textSize = 24;
	  	time_picker_minute.textSize = 24;

		Button submit_action = (Button) timeLayout.findViewById(R.id.action_wheel_time_picker_done);
		Button cancel_action = (Button) timeLayout.findViewById(R.id.action_wheel_time_picker_cancel);
		     
		// The listener receives the same minute array so it can turn the wheel position back into
		// "00", "15", "30" or "45".
		submit_action.setOnClickListener(new TimePickerConfirmListener(YuyueDraftEditActivity.this, time_picker_hour,minutetemp, time_picker_minute));
		cancel_action.setOnClickListener(new DismissWheelDialogOnClickListener(this));
		
		dialog.setContentView(timeLayout);
		dialog.show();
	}
	
	//保存草稿
    final void saveDraft(){
    	String customerNameTemp = "";
		String customerPhoneTemp = "";
		String remark = "";
    	String dateInputText = dateEdit.getText().toString().trim();
    	
    	String timeInputText = timeEdit.getText().toString().trim();;
    	String durationInputText = durationEdit.getText().toString().trim();
		
		customerNameTemp = customerNameEdit.getText().toString().trim();
	    customerPhoneTemp = contactEdit.getText().toString().trim();
	    String treatmentTypeTemp = treatmentTypeEdit.getText().toString().trim();;

		//草稿
		remark = draftTextView.getText().toString().trim();
		
		//预约时间：有时间则精确到分钟，否则只取日期
		String reserveDateTemp = "";
		// Without a time the appointment is stored as midnight of the date, as parsed with
		// "yyyy-MM-dd"; with a time such as "09:30", the text is joined to the date with a space
		// and parsed with "yyyy-MM-dd HH:mm".
		if(TextUtils.isEmpty(timeInputText)){
		 reserveDateTemp = String.valueOf(DateUtil.parse( dateInputText,
				 "yyyy-MM-dd"));
		}else{
		 reserveDateTemp = String.valueOf(DateUtil.parse( dateInputText + " " + timeInputText,
				 "yyyy-MM-dd HH:mm"));	
		}
		
		// An empty or unrecognised duration field gives null here, and that null is stored as
		// appointmentMin.
		String durationMinutesTemp = durationToMinutes(durationInputText);
		
        Logger.log("test","kehu_name_text_plus="+customerNameTemp);
		
		// newReserve is true, so applyId, applyType and applyStatus are ignored. applyUserId comes
		// from docId and must be numeric text, and applyTime comes from timeStamp. The update time
		// is the moment of saving.
		ReserveInfo reserveInfo = this.buildReserveInfo(true,"0",docId,doctorId,"0","",customerNameTemp,customerPhoneTemp,
				    reserveDateTemp,durationMinutesTemp,"1","","","",timeStamp,remark,docCode,treatmentTypeTemp,
				    System.currentTimeMillis());
		
        if(!action.equals("com.tc.dragonwell.activity.Appointment_DRAFT_TO_EDIT")){
        	// Any action other than DRAFT_TO_EDIT inserts a new row, and the returned row id,
        	// narrowed to int, becomes reserveId for the remarks below.
        	reserveId = (int)this.reserveCache.insert(reserveInfo);
        	Logger.log("test","新生成的reserveId="+reserveId);
        }else{
        	
        	// Only a positive id is copied onto the new ReserveInfo; otherwise the update runs
        	// with whatever id ReserveInfo holds by default.
        	if(reserveId > 0){
        		reserveInfo.setReserveId(reserveId);
            	Logger.log("test","点击草稿的reserveId="+reserveId);
            
        	    Logger.log("test","draftInfo="+reserveInfo.toString());
        	}
        	
        	this.reserveCache.update(reserveInfo);
        	// Reads back the drafts for the same date only to log them; the result does not change
        	// any state.
        	List<ReserveInfo> draftList = this.reserveCache.getDrafts(DateUtil.parse(
					dateInputText, "yyyy-MM-dd"));
			
			
			for(int index = 0;index<draftList.size();index++){
        	   Logger.log("test","草稿列表draftList="+draftList.get(index).toString());
        	}
        }
        
        if(voiceItems.size()>0){
			for(int index = 0;index<voiceItems.size();index++){
				VoiceRecord voiceRecord = (VoiceRecord)voiceItems.get(index);
				//添加草稿对象
				Remark tempVoice = new Remark();
				// Both times are divided by 1000 with integer division, so 1500 becomes "1" and
				// anything under 1000 becomes "0".
				tempVoice.setRecordTime(String.valueOf(voiceRecord.getStartTime()/1000));
				tempVoice.setTime(String.valueOf(voiceRecord.getVoiceDatetime()/1000));
				tempVoice.setLocalName(voiceRecord.getFileName());
				tempVoice.setResourceId(reserveId);
				//添加到数据库
				if(!remarkStore.contains(tempVoice)){
					remarkStore.insert(tempVoice);
				};
				
			}
		}
        
	    // Read back only for logging.
	    List<Remark> rlist = remarkStore.findByReserveId(reserveId);
	    
	    for(int index = 0;index<rlist.size();index++){
	    	Logger.log("test","语音列表rlist="+rlist.get(index).toString());
	    }
	}
    
    //提交到服务器
    final void submitReserve(){
    	// Uses the dateText, timeText and durationText fields, not the edit boxes, so those fields
    	// must be filled before this call. A missing time makes the combined text fail the
    	// "yyyy-MM-dd HH:mm" pattern.
    	reserveDateTime = String.valueOf(DateUtil.parse( dateText + " " + timeText,
                 "yyyy-MM-dd HH:mm"));
    	
    	// durationText must be one of the six wheel labels; a null value throws, and any other
    	// value sends null minutes.
    	durationMinutes = durationToMinutes(durationText);
    	
    	// The outcome arrives asynchronously in reserveListCallback, not as a return value here.
    	ApiService.getInstance().addReserve(docId,doctorId,"0","",patientNameText,contactPhone,
    			reserveDateTime,durationMinutes,
    			"1","4","1","",timeStamp,remarkText,docCode,triageTypeText,reserveListCallback);
    }

	final void fetchReserveList(){
    	// Sends only the contact phone and patient name, with every other argument null or zero,
    	// and routes the reply to submitCallback.
    	ApiService.getInstance().insertPatient(null, 0, 0,null,contactPhone, null, patientNameText, null, null, null,null,null,submitCallback); 
    }
   
    /**
     * Maps the six duration labels of showDurationPicker to minute counts: "1小时" gives "60" and
     * "4小时" gives "240". Any other text, including "", gives null, and a null label throws
     * NullPointerException.
     */
    public String durationToMinutes(String label){
    	String strtemp = null;
		if(label.equals("15分钟")){
		    strtemp = "15";
		}else if(label.equals("30分钟")){
			strtemp = "30";
		}else if(label.equals("45分钟")){
			strtemp = "45";
		}else if(label.equals("1小时")){
			strtemp = "60";
		}else if(label.equals("2小时")){
			strtemp = "120";
		}else if(label.equals("4小时")){
			strtemp = "240";
		}
		
		return strtemp;
    }
    
    
    
    public void loadIntentData(){
        //intent获取的动作分为三种: 新增、先点日历 或 点草稿列表
		Intent intent = getIntent();
		
		// An intent without an action makes the equals calls below throw; an action other than the
		// three known ones leaves the form as initViews built it.
		action = intent.getAction();
		
		//初始化参数
        if(action.equals("com.tc.dragonwell.activity.Appointment_ADD_TO_EDIT")){
        	Bundle bundle = this.getIntent().getBundleExtra("draft_bundle");
        	
        	// The bundle value is put into the date field as is, so it must already be
        	// "yyyy-MM-dd" text for the later parsing in saveDraft and saveInput.
        	dateEdit.setText(bundle.getString("time_stamp"));
        }else if(action.equals("com.tc.dragonwell.activity.Appointment_CANLENDAR_TO_EDIT")){
        	VoiceRecord voiceRecord = new VoiceRecord();
        	// voice_datetime serves both as the source of the draft date and as the recording's
        	// own date-time.
        	long voice_time = this.getIntent().getBundleExtra("calendar_bundle").getLong("voice_datetime");
        	String str_draft_date = DateUtil.formatDate(voice_time,"yyyy-MM-dd");
        	dateEdit.setText(str_draft_date);
        	voiceRecord.setFileName(this.getIntent().getBundleExtra("calendar_bundle").getString("voice_filename"));
            voiceRecord.setVoiceTime(this.getIntent().getBundleExtra("calendar_bundle").getLong("voice_time"));
            voiceRecord.setVoiceDatetime(voice_time);
            // Adding to voiceItems puts the recording into the list shown by recordAdapter and
            // into the remarks saveDraft will store.
            voiceItems.add(voiceRecord);
        }else if(action.equals("com.tc.dragonwell.activity.Appointment_DRAFT_TO_EDIT")){
        	//获取草稿对象
        	draftInfo = (ReserveInfo)this.getIntent().getSerializableExtra("appointment_obj");
            
            // Taken from the draft so that saveDraft updates this row instead of inserting, and so
            // that its remarks keep the same resource id.
            reserveId = draftInfo.getReserveId();
            Logger.log("YuyueDraftEditActivity===========","草稿列表进入预约编辑页面的ReserveInfo="+draftInfo.toString());
	        //通过reserveId在列表中显示该草稿的语音
            recordAdapter = new AppointmentAdapter(YuyueDraftEditActivity.this,voiceItems,reserveId,4,recordListView);
            recordListView.setAdapter(recordAdapter);
        	fillDraftForm();
        }
    }
    
    /**
     * TYPE_NULL stops the soft keyboard from opening on these four fields. Each field gets both a
     * click and a focus listener, so a value can only come from the listeners' choices, not from
     * typing.
     */
    public void bindPickers(){
    	dateEdit.setInputType(InputType.TYPE_NULL);
		 //添加事件Listener
		dateEdit.setOnClickListener(new DraftTimeClickListener(this));
    	dateEdit.setOnFocusChangeListener(new DraftTimeFocusListener(this));
    	
    	timeEdit.setInputType(InputType.TYPE_NULL);
	    //添加事件Listener
		timeEdit.setOnClickListener(new DraftPlaceClickListener(this));
	    timeEdit.setOnFocusChangeListener(new DraftPlaceFocusListener(this));
	    
		
		durationEdit.setInputType(InputType.TYPE_NULL);
	    //添加事件Listener
		durationEdit.setOnClickListener(new DraftNoteClickListener(this));
		durationEdit.setOnFocusChangeListener(new DraftNoteFocusListener(this));
		
		treatmentTypeEdit.setInputType(InputType.TYPE_NULL);
	    //添加事件Listener
		treatmentTypeEdit.setOnClickListener(new ShowPickerOnClickListener(this));
		treatmentTypeEdit.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
    }
    
    //滚轮时长选择器
    public void showDurationPicker() {  
		dialog = new Dialog(this);
	    dialog.setTitle("请选择预约时长");  
	    LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );  
	    View layout = inflater.inflate(R.layout.durationpicker, null); 
	    // Same labels and order that durationToMinutes recognises; adding a label here needs a
	    // matching case there and in durationLabel.
	    final String guideList[]={"15分钟","30分钟","45分钟","1小时","2小时","4小时"};
	    final WheelView guide_list= (WheelView)layout.findViewById(R.id.listDuration); 
	    ArrayWheelAdapter arrayWheelAdapter = new  ArrayWheelAdapter(guideList);
	    guide_list.setAdapter(arrayWheelAdapter); 
	    guide_list.setCyclic(false); 
	    // The wheel always opens on "15分钟" and does not reflect the value already in the field.
	    guide_list.setCurrentItem(0);
	    guide_list.textSize  = 24;
	    
	    Button submit_action = (Button) layout.findViewById(R.id.btn_common_sure);  
	    Button cancel_action = (Button) layout.findViewById(R.id.btn_common_cancel);     
	    submit_action.setOnClickListener(new SetTextFromWheelOnClickListener(this,guideList, guide_list));
	    cancel_action.setOnClickListener( new DismissPickerOnClickListener(this));
	    dialog.setContentView(layout);  
	    dialog.show();  
    }
	
    //预约类型
    public void showTreatmentPicker(){  
		dialog = new Dialog(this);
	    dialog.setTitle("请选择治疗类型");  
	    LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );  
	    // Reuses the duration layout and its listDuration wheel, showing two treatment types
	    // instead of durations.
	    View layout = inflater.inflate(R.layout.durationpicker, null); 
	    final String guideList[]={"初诊","复诊"};
	    final WheelView guide_list= (WheelView)layout.findViewById(R.id.listDuration); 
	    ArrayWheelAdapter arrayWheelAdapter = new  ArrayWheelAdapter(guideList);
	    guide_list.setAdapter(arrayWheelAdapter); 
	    guide_list.setCyclic(false); 
	    guide_list.setCurrentItem(0);
	    guide_list.textSize  = 24;
	    
	    Button submit_action = (Button) layout.findViewById(R.id.btn_common_sure);  
	    Button cancel_action = (Button) layout.findViewById(R.id.btn_common_cancel);     
	    submit_action.setOnClickListener(new SetEditTextFromWheelOnClickListener(this,guideList, guide_list));
	    cancel_action.setOnClickListener( new DismissDialogOnClickListener(this));
	    dialog.setContentView(layout);  
	    dialog.show(); 
    }	 
  
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnsend:
			//发送文字
			saveInput();
	    break;
		case R.id.textTovoiceBtn:
		   // Switching to voice resets the adapter and puts it in mode 1; switching back to text
		   // only swaps the visible controls and leaves the adapter mode unchanged.
		   recordAdapter.reset();
		   //语音
		   recordAdapter.setMode(1);
		   
		   switchToVoiceButton.setVisibility(View.GONE);
		   switchToTextButton.setVisibility(View.VISIBLE);
		   textInputPanel.setVisibility(View.GONE);
		   voiceButton.setVisibility(View.VISIBLE);
		   break;
		case R.id.voiceTotextbtn:
			switchToTextButton.setVisibility(View.GONE);
			switchToVoiceButton.setVisibility(View.VISIBLE);
			textInputPanel.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		//初始化界面
		setContentView(R.layout.yuyue_draft_edit_2);
		// initViews must precede loadIntentData, because loading writes into the widgets and
		// adapter that initViews creates.
		initViews();
		
		loadIntentData();
	}

	
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
	        case PROGRESS:
			    // Built and shown in one step; being cancelable, the user can dismiss it with back
			    // while a request is pending.
			    progressDialog = new ProgressDialog(this);
			    progressDialog.setMessage(getResources().getString(R.string.LogoActivity_waitingMessage));
		        progressDialog.setCancelable(true);
		        progressDialog.show();
		        return progressDialog;
		    default:
		    	return super.onCreateDialog(id);
        }
    }

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a popup still on screen so its window does not outlive the activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so the analytics library records the interval while this screen is
		// in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
