/*
 * Form for adding a customer with code, sex, age, name, phone and tags. Sex is a two-option toggle
 * kept in selectedSex, the clear icons empty their text fields, and tapping the tag row opens
 * CustomerSortActivity with the current tag ids. The ids returned in onActivityResult are turned
 * into tag names through PatientTagDao and shown in sortText.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CustomerAddActivity extends android.app.Activity implements
		View.OnClickListener {
	TopBar topBar;
	EditText codeEdit;
	ImageView maleIcon, femaleIcon;
	EditText ageEdit, nameEdit, phoneEdit;
	ImageView clearNameIcon, clearPhoneIcon;
	TextView sortText;
	RelativeLayout sortLayout;
	/**
	 * 0 is male and 1 is female; the form starts with male selected.
	 */
	int selectedSex = 0;
	int age = 0;
	/**
	 * Comma-separated tag ids, sent to the tag screen and replaced by its result.
	 */
	String selectedSortIds = "";

	ResponseCallback addCallback = new CustomerAddCallback(this);

	private void initViews() {
		topBar = (TopBar) findViewById(R.id.topbar_customer_add);
		codeEdit = (EditText) findViewById(R.id.customer_code_add);
		maleIcon = (ImageView) findViewById(R.id.male_add);
		femaleIcon = (ImageView) findViewById(R.id.female_add);
		ageEdit = (EditText) findViewById(R.id.customer_count_add);
		nameEdit = (EditText) findViewById(R.id.customer_name_add);
		phoneEdit = (EditText) findViewById(R.id.customer_phone_add);
		clearNameIcon = (ImageView) findViewById(R.id.clear_customer_name_add);
		clearPhoneIcon = (ImageView) findViewById(R.id.clear_customer_phone_add);
		sortText = (TextView) findViewById(R.id.tv_radio_option_sort);
		sortLayout = (RelativeLayout) findViewById(R.id.sort_layout_add);
		// The age field starts at 0.
		ageEdit.setText(String.valueOf(age));
		topBar.setTopBarClickListener(new CustomerAddListener(this));
		maleIcon.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);
		clearNameIcon.setOnClickListener(this);
		clearPhoneIcon.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
	}

	/**
	 * 标签选择完毕
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result changes the tags; any other result keeps the earlier selection.
		if (resultCode == RESULT_OK) {
			// 标签
			selectedSortIds = data.getStringExtra("data_sort_to_add");
			Logger.log(this.getClass().getSimpleName(), "onActivityResult"
					+ selectedSortIds);
			String txt = "";
			// Each id is looked up in the tag map and the names are joined with a trailing space,
			// so "3,7" shows the names for 3 and 7 separated by spaces; an empty result clears the
			// label.
			if (!TextUtils.isEmpty(selectedSortIds)) {
				String[] temp; /* 某一分隔字符串将值分隔后放入该数组中 */
				String delimiter = ","; /* 指定分割字符 */
				temp = selectedSortIds.split(delimiter);
				HashMap<String, String> map = PatientTagDao.getInstance(this)
						.getPatientTagMap();
				if (temp != null) {
					for (int i = 0; i < temp.length; i++) {
						txt += map.get(temp[i]);
						txt += " ";
					}
				}
			}
			sortText.setText(txt);
		}
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.male_add:
			// Taps on the option already selected do nothing, so the two icons always show one
			// checked and one unchecked.
			if (selectedSex == 1) {
				maleIcon.setBackgroundResource(R.drawable.checked);
				femaleIcon.setBackgroundResource(R.drawable.unchecked);
				selectedSex = 0;
			}
			break;
		case R.id.female_add:
			if (selectedSex == 0) {
				maleIcon.setBackgroundResource(R.drawable.unchecked);
				femaleIcon.setBackgroundResource(R.drawable.checked);
				selectedSex = 1;
			}
			break;
		case R.id.clear_customer_name_add:
			nameEdit.setText("");
			break;
		case R.id.clear_customer_phone_add:
			phoneEdit.setText("");
			break;
		case R.id.sort_layout_add:
			// The current ids travel along so the tag screen can show what is already chosen;
			// request code 0 brings the reply back to onActivityResult.
			intent = new Intent(this, CustomerSortActivity.class);
			intent.setAction("cutomerAddActivity_to_customerSortActivity");
			intent.putExtra("data_add_to_sort", selectedSortIds);
			startActivityForResult(intent, 0);
			break;
		default:
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_customer_add);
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
