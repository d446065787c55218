/*
 * Lets the user pick patient tags from the tag list in PatientTagDao, and is entered two ways that
 * the intent action tells apart. When opened from the detail screen, pressing back sends the whole
 * patient with the adapter's selected ids through modifyPatient. When opened from the add-customer
 * screen, pressing back returns the selected ids as a result and finishes. onCreate records the
 * action and the preselected ids, then initViews and loadSortItems build the list.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class CustomerSortActivity extends Activity {

	CustomerSortAdapter sortAdapter;

	TopBar topBar;

	ListView sortList;

	// 当前客户编号
	int customerId;

	// 当前客户
	Customer customer;

	// 当前已经选中的分类id
	String[] selectedIds;

	// 分类记录
	HashMap<String, String> nameMap;

	// 启动时的action
	String launchAction;

	/**
	 * Both default to 0 and are set in saveSort only when the patient has a sex or a birth date.
	 */
	int gender = 0, age = 0;

	ResponseCallback saveCallback = new CustomerSortCallback(this);

	/**
	 * 初始化界面各个控件
	 */
	private void initViews() {
		topBar = (TopBar) this.findViewById(R.id.customer_sort_top_bar);
		sortList = (ListView) this.findViewById(R.id.linearLayout02);
		topBar.setTopBarClickListener(new CustomerSortBackListener(this));
		// Item taps are handled by CustomerSortItemClickListener.
		sortList.setOnItemClickListener(new CustomerSortItemClickListener(this));
	}

	/**
	 * 加载分类数据
	 */
	private void loadSortItems() {
		// This is the same map from tag id to tag name that the detail screen uses to print tag
		// names.
		nameMap = PatientTagDao.getInstance(this).getPatientTagMap();

		Logger.log("CustomerSortActivity",   nameMap.size() + "hashmap大小");

		List list = PatientTagDao.getInstance(this).getPatientIdTags();
		
		for(int i = 0; i<list.size(); i++){
			Logger.log("CustomerSortActivity", "" + list.get(i));
		}

		// The adapter holds the current selection, and both exits read it through getSelectedIds.
		sortAdapter = new CustomerSortAdapter(this, this, list);
		sortList.setAdapter(sortAdapter);
	}

	/**
	 * 让服务器的记录也保存一份，该种情况是修改已有的
	 */
	final void saveSort() {
		// 保存排序操作

		if (TextUtils.isEmpty(customer.getUserSex()) || customer.getUserSex().equals("null")) {

		} else {
			// The stored sex must be a decimal string for Integer.valueOf.
			gender = Integer.valueOf(customer.getUserSex());
		}

		if (TextUtils.isEmpty(customer.getUserBirth()) || customer.getUserBirth().equals("null")) {

		}else{
			Logger.log("CustomerSortActivity", customer.getUserBirth());
			final long when = DateUtil.parse(customer.getUserBirth(),
					"yyyy-MM-dd HH:mm:ss");
			final long now = System.currentTimeMillis();
			// Age is counted in whole 365-day years, so a birth 20 * 365 days ago gives 20.
			age = (int)((now - when)/3600/24/365/1000);
		}

		// The note argument is null here, while the detail screen's addNote sends the remark. The
		// tag ids come from the adapter rather than from the stored patient, and the reply goes to
		// saveCallback.
		ApiService.getInstance().modifyPatient(null, customerId, age, gender,
				customer.getUserMail(), customer.getUserMobi(),
				customer.getHomeTel(), customer.getUserName(),
				customer.getBloodType(), customer.getMedicalCard(),
				customer.getHealthInsuranceCard(),
				customer.getAllergicHistory(),
				customer.getPatientSource(),
				sortAdapter.getSelectedIds(), saveCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_customer_sort);

		// The launching intent must carry an action, because the action is compared with equals
		// here and again when back is pressed.
		launchAction = this.getIntent().getAction();

		if (launchAction.equals("customerDetailActivity_to_customerSortActivity")) {
			// 从客户详情点此按钮的各个赋值操作
			// 获取customerId
			customerId = getIntent().getIntExtra("customer_id", 0);
			customer = PatientDao.getInstance(this).getPatient(customerId);
			// When opened from the detail screen, the patient's current tag ids are preselected.
			selectedIds = customer.getTagIds();
		} else if (launchAction
				.equals("cutomerAddActivity_to_customerSortActivity")) {
			// 从添加客户页面进入，读取已选的分类id
			String tagIds = this.getIntent().getStringExtra("data_add_to_sort");
			Logger.log("CustomerSortActivity", "传递过来的ids--------------" + tagIds);
			
			if(!TextUtils.isEmpty(tagIds)){
				// When opened from the add screen, the ids arrive as one comma-separated string,
				// so "3,7" gives {"3","7"}. A missing or empty string leaves selectedIds null.
				selectedIds = tagIds.split(",");
			}
		
		}

		initViews();
		loadSortItems();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled according to the entry path before the default handling in
		// super.onKeyDown; any other action adds nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (launchAction.equals("customerDetailActivity_to_customerSortActivity")) {
				// This only sends the request; it neither finishes the activity nor waits for the
				// reply.
				saveSort();

			} else if (launchAction.equals("cutomerAddActivity_to_customerSortActivity")) {
				Intent intent = new Intent(this, CustomerAddActivity.class);
				// The add screen receives the selection as the data_sort_to_add extra, with
				// RESULT_OK.
				intent.putExtra("data_sort_to_add", sortAdapter.getSelectedIds());
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			}

		}

		return super.onKeyDown(keyCode, event);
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
