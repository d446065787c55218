/*
 * Collects registration details for a new doctor: phone number, password, SMS verification code,
 * name, gender, hospital and job title. initViews requests the full position list from the API
 * service as soon as the screen starts. It attaches text watchers and click and focus listeners,
 * all built with this activity, to the inputs. The job title field takes no keyboard input;
 * showJobTitleDialog fills a wheel picker from jobTitles and hands the wheel to the confirm
 * listener.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.ArrayWheelAdapter;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.custom.WheelView;
import com.tc.dragonwell.model.TriageItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RegisterActivity extends Activity {

	private final String TAG = "RegisterActivity";

	int currentIndex = 0;
	SmsCountDownTimer pendingRegistration;

	ArrayList<TriageItem> jobTitles = new ArrayList<TriageItem>();
	ArrayList<String> jobTitleNames = new ArrayList<String>();

	/** 获取职称列表的listener */
	ResponseCallback userListener = new RegisterListResponseHandler(this);

	ResponseCallback jobListListener = new RegisterSmsCodeResponseHandler(this);

	ResponseCallback sendCodeListener = new RegisterVerifyResponseHandler(this);
	/** 顶部标题栏 */
	TopBar topBar;
	
	/** 姓名的记录值 */
	String name;
	/**验证码的监听*/
	TextWatcher verifyCodeWatcher = new RegisterNameTextWatcher(this);
	/**手机号码的监听*/
	TextWatcher phoneWatcher = new RegisterCodeTextWatcher(this);
	/**密码的监听*/
	TextWatcher passwordWatcher = new RegisterPhoneTextWatcher(this);
	/**验证码框*/
	EditText verifyCodeInput;
	/**注册按钮*/
	Button registerButton;
	/**性别单选钮*/
	RadioGroup genderGroup;
	/**所在医院*/
	EditText hospitalInput;
	/**职称*/
	EditText jobTitleInput;
	/**姓名输入框*/
	EditText nameInput;
	
	/**用户输入的密码*/
	String password;
	/**用于保存用户选中的职称*/
	int selectedIndex;
	/**用于保存用户选中的职称名称*/
	String jobTitle;
	/**用于保存用户选中的医院名称*/
	String hospital;
	/**电话号码*/
	EditText phoneInput;
	/**密码编辑框*/
	EditText passwordInput;
	/**用于保存当前用户输入的手机号码*/
	String phoneNumber;
	/**用于保存当前用户输入的验证码*/
	String verifyCode;
	/**职称的dialog*/
	Dialog jobTitleDialog;

	/**
	 * 初始化各个页面元素控件
	 */
	public void initViews() {
		
		// The request starts before any view is looked up, and its response goes to userListener;
		// an empty string is passed as the first argument.
		ApiService.getInstance().getAllPosition("", userListener);
		
		topBar = (TopBar) findViewById(R.id.register_activity_top_bar);
		topBar.setTopBarClickListener(new RegisterSubmitListener(this));
		phoneInput = (EditText) findViewById(R.id.inputPhone);
		passwordInput = (EditText) findViewById(R.id.inputPwd);
		verifyCodeInput = (EditText) findViewById(R.id.verifyCode);
		nameInput = (EditText) findViewById(R.id.inputName);
		hospitalInput = (EditText) findViewById(R.id.InputPyl);
		jobTitleInput = (EditText) findViewById(R.id.zhicheng);
		// TYPE_NULL keeps the soft keyboard from editing this field, so a job title is entered
		// only through the click and focus listeners attached below.
		jobTitleInput.setInputType(InputType.TYPE_NULL);
		registerButton = (Button) findViewById(R.id.registerBtn);
		genderGroup = (RadioGroup) findViewById(R.id.genderGroup);
		phoneInput.addTextChangedListener(phoneWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);
		verifyCodeInput.addTextChangedListener(verifyCodeWatcher);
		registerButton.setOnClickListener(new RegisterSendCodeClickListener(this));
		jobTitleInput.setOnClickListener(new RegisterRetryClickListener(this));
		jobTitleInput.setOnFocusChangeListener(new RegisterFocusChangeListener(this));
	}
	
	/**
	 * 弹出对话框显示可选的职称，用户可以进行选择
	 */
	public void showJobTitleDialog() {
		// 初始化对话框
		jobTitleDialog = new Dialog(this);
		jobTitleDialog.setTitle("请选择职称");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_dragonwellview, null);
		// Sized from jobTitles, which matches jobTitleNames once the loop finishes, so toArray
		// fills this array in place; an empty jobTitles gives the wheel a zero-length array.
		String[] array = new String[jobTitles.size()];
		// Cleared first so that opening the dialog again does not append every title a second
		// time.
		jobTitleNames.clear();
		for (TriageItem jobTitle : (ArrayList<TriageItem>) jobTitles) {
			jobTitleNames.add(jobTitle.getItemTitle());
		}
		jobTitleNames.toArray(array);
		WheelView wheel = (WheelView) view.findViewById(R.id.passEditSsText);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(array);
		wheel.setAdapter(adapter);
		// The wheel stops at both ends and starts on the first title; visibleItems is set directly
		// on the field rather than through a setter.
		wheel.setCyclic(false);
		wheel.setCurrentItem(0);// 初始化时显示的数据
		wheel.visibleItems = 24;
		Button buttonSetConfirm = (Button) view.findViewById(R.id.dialog_ensure_btn);
		Button buttonSetCancel = (Button) view.findViewById(R.id.dialog_cancel_btn);
		// The confirm listener is given the wheel itself, while the cancel listener receives only
		// this activity.
		buttonSetConfirm.setOnClickListener(new RegisterWheelConfirmListener(this, wheel));
		buttonSetCancel.setOnClickListener(new RegisterDialogCancelListener(this));
		jobTitleDialog.setContentView(view);
		jobTitleDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the form first opens; requestWindowFeature comes
		// before setContentView, as the framework requires.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_register);
		initViews();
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
