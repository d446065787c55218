/*
 * Shows one medical record from the local store, looked up by the id in the intent. The triage
 * date is formatted as yyyy-MM-dd. Triage type and comment are filled in only when they are
 * non-empty and not the text "null". When no record matches, the views keep their layout defaults.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.model.MedicalRecord;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class MedicalRecordDetailActivity extends Activity {
	TopBar topBar;
	TextView dateView, triageTypeView, medicalCommentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.medical_record_detail);
		
		// A missing extra gives id 0, which is still passed to the DAO lookup.
		int recordId = getIntent().getIntExtra("medcial_record_id", 0);
		Logger.log("MedicalRecordDetailActivity", "recordId==" + recordId);
		MedicalRecord record = MedicalRecordDao.getInstance(getApplicationContext()).getMedicalRecord(recordId);
		Logger.log("MedicalRecordDetailActivity", String.valueOf(record));
		
		topBar = (TopBar) findViewById(R.id.record_detail_top_bar);
		dateView = (TextView) findViewById(R.id.date_info);
		triageTypeView = (TextView) findViewById(R.id.triageTypeTextView);
		medicalCommentView = (TextView) findViewById(R.id.commentTextView);
		
		if (record != null) {
			String dateStr = DateUtil.formatDate(record.getTriageTime(), "yyyy-MM-dd");
			dateView.setText(dateStr);
			// The literal "null" check skips values that came through as that string rather than
			// as a real null.
			if (!TextUtils.isEmpty(record.getTriageType()) && !record.getTriageType().equals("null")) {
				triageTypeView.setText(record.getTriageType());
			}
			if (!TextUtils.isEmpty(record.getMedicalComment()) && !record.getMedicalComment().equals("null")) {
				medicalCommentView.setText(record.getMedicalComment());
			}
		}
		
		topBar.setTopBarClickListener(new MedicalRecordDetailCloseListener(this));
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
