/*
 * Lists one patient's medical records. It first shows the records stored locally for the patient
 * code passed in the intent. loadMedicalRecords then queries the server history, and the result
 * goes to MedicalRecordListCallback, which holds this activity. The paging and count fields are
 * kept on the activity so its listeners and callback can reach them.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.PullDownRefreshListView;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MedicalRecordListActivity extends Activity {
	TopBar topBar;
	PullDownRefreshListView listView;
	MedicalRecordListAdapter recordAdapter;
	List records;
	String patientCode;
	long latestUpdateTime = 0L;
	private int defaultPage = 1;
	int totalCount = 0;
	int currentPage = 1;
	
	ResponseCallback recordCallback = new MedicalRecordListCallback(this);

	private void initViews() {
		topBar = (TopBar) findViewById(R.id.record_list_top_bar);
		listView = (PullDownRefreshListView) findViewById(R.id.record_listView);

		topBar.setTopBarClickListener(new MedicalRecordListCloseListener(this));
		listView.setonRefreshListener(new MedicalRecordListRefreshListener(this));
		listView.setOnItemClickListener(new MedicalRecordItemClickListener(this));
	}

	private void initAdapter() {
		recordAdapter = new MedicalRecordListAdapter(this, getApplicationContext(), records);
		listView.setAdapter(recordAdapter);
	}

	final void loadMedicalRecords() {
		// The latest stored update time is read only after the first full load has been flagged in
		// app storage; until then latestUpdateTime stays 0.
		boolean loadOK = DragonWellApplication.storage.getBoolean("FIRST_LOAD_CUSTOMER_MEDICALS_OK", false);
		if (loadOK) {
			latestUpdateTime = MedicalRecordDao.getInstance(this).getLatestUpdateTime();
		}
		// Requests records from time 0 up to now for the current page, 100 per page.
		ApiService.getInstance().queryMedicalHis(patientCode, 0L, DateUtil.now(), currentPage, 100, 0L, recordCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView; here it also runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_record_list);
		patientCode = getIntent().getStringExtra("medical_record_patientcode");
		// Records are read before initAdapter, so the adapter starts with the stored data.
		records = MedicalRecordDao.getInstance(this).getRecordsByPatientCode(patientCode);
		initViews();
		initAdapter();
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
