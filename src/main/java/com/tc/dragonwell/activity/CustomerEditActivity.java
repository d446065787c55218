/*
 * Edit form for a patient's name, sex, age and two phone numbers, loaded from the local patient
 * store by the customer_id in the launching intent. onCreate sets gender from the stored sex, then
 * initViews finds and wires the views and fillForm writes the patient into them. The two sex icons
 * toggle gender between 0 and 1, and the two clear icons empty the phone fields. Top bar clicks go
 * to CustomerEditListener, and saveCallback is built with this activity at field initialization.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class CustomerEditActivity extends Activity implements OnClickListener {

	TopBar topBar;
	EditText nameInput, ageInput, phoneInput, secondPhoneInput;
	ImageView maleIcon, femaleIcon, clearPhoneIcon, clearSecondPhoneIcon;

	// 客户的ID
	int customerId;

	// 当前客户
	Customer customer;

	/**
	 * gender mirrors the selected sex icon as 0 or 1. It starts from the stored sex, or 0 when
	 * none is stored.
	 */
	int gender, enteredAge = 0;

	// 该数据实体的回调
	ResponseCallback saveCallback = new CustomerEditSaveCallback(this);

	/**
	 * 初始化界面各个控件
	 */
	private void initViews() {
		topBar = (TopBar) this.findViewById(R.id.customer_edit_top_bar);

		nameInput = (EditText) this.findViewById(R.id.linearLayout2NameText);
		maleIcon = (ImageView) findViewById(R.id.hotBoxGender1ImageView01);
		femaleIcon = (ImageView) findViewById(R.id.hotBoxGender2ImageView02);
		ageInput = (EditText) findViewById(R.id.hotBoxAge02EditText01);
		phoneInput = (EditText) findViewById(R.id.linearLayout5EditText7);
		secondPhoneInput = (EditText) findViewById(R.id.linearLayout5EditText8);

		clearPhoneIcon = (ImageView) findViewById(R.id.hotBoxDelete03ImageView03);
		clearSecondPhoneIcon = (ImageView) findViewById(R.id.hotBoxDelete04ImageView04);

		// Top bar clicks are handled by CustomerEditListener, not by onClick.
		topBar.setTopBarClickListener(new CustomerEditListener(this));

		maleIcon.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);

		clearPhoneIcon.setOnClickListener(this);
		clearSecondPhoneIcon.setOnClickListener(this);
	}

	/**
	 * 填充必要的数据
	 */
	private void fillForm() {

		// The stored name must be non-null, because its length is used to put the cursor at the
		// end.
		nameInput.setText(customer.getUserName());
		// 将光标放到最后
		nameInput.setSelection(customer.getUserName().length());

		// No sex (null, empty or "null") keeps the layout's icons; only sex 0 updates them.
		if(TextUtils.isEmpty(customer.getUserSex()) || customer.getUserSex().equals("null")){
			
		} else if (Integer.parseInt(customer.getUserSex()) == 0) {
			// Only sex 0 changes the drawables here, and it uses the client_edit_ pair rather than
			// the sex_check pair that onClick uses.
			maleIcon.setBackgroundResource(R.drawable.client_edit_man_checked);
			femaleIcon
					.setBackgroundResource(R.drawable.client_edit_woman_unchecked);
		}

		if(!TextUtils.isEmpty(customer.getUserBirth()) && !customer.getUserBirth().equals("null")){
			Logger.log("CustomerEditActivity", customer.getUserBirth());
			final long when = DateUtil.parse(customer.getUserBirth(),
					"yyyy-MM-dd HH:mm:ss");
			final long now = System.currentTimeMillis();
			// Age is shown in whole 365-day years since birth, so a patient born 30 * 365 days ago
			// shows 30.
			final int age = (int) ((now - when) / 3600 / 24 / 365 / 1000);
			ageInput.setText(String.valueOf(age));
		}
		
		// A phone field stays empty when the number is missing or is the text "null".
		if(!TextUtils.isEmpty(customer.getUserMobi()) && !customer.getUserMobi().equals("null")){
			phoneInput.setText(customer.getUserMobi());
		}
		

		if(!TextUtils.isEmpty(customer.getHomeTel()) && !customer.getHomeTel().equals("null")){
			secondPhoneInput.setText(customer.getHomeTel());
		}
	}

	/**
	 * 性别选择和清除按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotBoxGender1ImageView01:
			// A tap on the icon already selected changes nothing. With gender 1, a male tap swaps
			// the icons and sets gender to 0; a second male tap is then ignored.
			if (gender == 1) {
				maleIcon
						.setBackgroundResource(R.drawable.sex_check);
				femaleIcon
						.setBackgroundResource(R.drawable.sex_uncheck);
				gender = 0;
			}
			break;
		case R.id.hotBoxGender2ImageView02:
			if (gender == 0) {
				maleIcon
						.setBackgroundResource(R.drawable.sex_uncheck);
				femaleIcon
						.setBackgroundResource(R.drawable.sex_check);
				gender = 1;
			}
			break;
		case R.id.hotBoxDelete03ImageView03:// 清除手机号按钮
			phoneInput.setText("");
			break;
		case R.id.hotBoxDelete04ImageView04:
			// Clears the landline field.
			secondPhoneInput.setText("");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_customer_edit);

		// 获取customerId
		customerId = getIntent().getIntExtra("customer_id", 0);

		// The patient is read through the application context.
		customer = PatientDao.getInstance(getApplicationContext()).getPatient(
				customerId);

		// 获取到的性别，没有数据时按0处理
		if (!TextUtils.isEmpty(customer.getUserSex()) && !customer.getUserSex().equals("null")) {
			// Integer.valueOf expects a decimal string here.
			gender = Integer.valueOf(customer.getUserSex());
		}

		Logger.log("CustomerEditActivity需要编辑的病人", customer.toString());

		// initViews must run before fillForm, because fillForm writes into the views that
		// initViews finds.
		initViews();
		fillForm();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session is paused here and resumed in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
