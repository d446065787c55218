/*
 * Shows one day's appointments for the default doctor, starting from the time given in the
 * "time_stamp" intent extra. reloadAppointments fills allItems from AppointmentCache with
 * scheduled items first and drafts after. bindAdapter passes that list and the scheduled count to
 * DayAppointmentAdapter, so both sides split rows at the same index. requestAppointments asks
 * ApiService for the same one-day range, and loadListener handles the reply. A context-menu delete
 * either cancels a scheduled appointment on the server or drops a draft locally, and onResume
 * rebuilds the list from the cache.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.DayAppointmentAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppointmentPreBookActivity extends Activity {

	DoctorInfoDao accountStore;
	UserInfo user;
	ListView listView;
	TopBar topBar = null;
	DayAppointmentAdapter adapter;
	List allItems = new ArrayList();
	List draftItems = null;
	List scheduledItems = new ArrayList();//已预约
	List pendingDialogItems = new ArrayList();//就弹对话框使用，基于未入库病人
	int selectedPosition;//只在删除预订时使用
	String dateText = "";
	long dayStamp = 0l;
	/**
	 * Because this field is static, every instance of the activity shares one index, and it keeps
	 * its value for as long as the process lives.
	 */
	static int pendingIndex = 0;
	int pendingId = 0;
	int pendingSubId = 0;
	String pendingPhone = "";
	String pendingName = "";
	int userRole;
	int pageNo = 1;
	int offset = 0;
	int selectedAppointmentId;
	private String searchKey = "";
	/**
	 * rangeStart and rangeEnd stay at -1 until onCreate sets them to the selected day.
	 */
	private long rangeStart = -1l;
	private long rangeEnd = -1l;
	private long rangeCursor = 0;
	
	/**
	 * Builds a Customer from each ReserveInfo, storing the patient age as text in the birth field.
	 * Only customers that PatientDao does not already hold are appended to dest. Every element of
	 * mixed must be a ReserveInfo, or the cast throws.
	 */
	final void fillReserveItems(List dest, List mixed) {
		int count = mixed.size();
		ReserveInfo appointment;
		Customer p;
		for (int i = 0; i < count; i++) {
			appointment = (ReserveInfo) mixed.get(i);
			p = new Customer();
			p.setUserName(appointment.getPatientName());
			p.setUserMobi(appointment.getUserMobi());
			p.setUserSex(appointment.getPatientSex());
			p.setUserBirth(String.valueOf(appointment.getPatientAge()));
			// 没有入库的患者
			if (!PatientDao.getInstance(this).hasPatient(p)) {
				dest.add(p);
			}
		}
	}
	
	// 初始化界面元素
	private void initViews() {
		// A null default doctor would throw on the next line. Its doc code is the key for every
		// list request.
		accountStore = DoctorInfoDao.getInstance(this);
		user = accountStore.getDefaultDoctor();
		userRole = user.getAuditStatus();

		topBar = (TopBar) findViewById(R.id.register_topbar);
		topBar.setTopBarClickListener(new AppointmentPreBookDialogListener(this));
		listView = (ListView) findViewById(R.id.mylist);
		// dateText must already be set, which onCreate does before calling initViews.
		topBar.setTitle(dateText);
		listView.setOnItemClickListener(new DayListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new DayListContextMenuCreator(this));
	}
	
	/**
	 * scheduledItems and draftItems are replaced with the cache's lists, but allItems is cleared
	 * and refilled in place, so anything holding that list sees the new contents.
	 */
	final void reloadAppointments(){
		AppointmentCache ac = AppointmentCache.getInstance();
		// Scheduled items go first and drafts after; DayAppointmentAdapter and onContextItemSelected
		// both tell them apart by this split at scheduledItems.size().
		scheduledItems = ac.getScheduled(dayStamp);
		draftItems = ac.getDrafts(dayStamp);
		allItems.clear();
		if( scheduledItems.size() != 0 )
			allItems.addAll(scheduledItems);
		if( draftItems.size() != 0 )
			allItems.addAll(draftItems);
	}
	
	/**
	 * Requests page 1, up to 800 records in ascending order, between rangeStart and rangeEnd,
	 * filtered by searchKey (empty unless changed).
	 */
	final void requestAppointments() {
		ApiService.getInstance().queryAppointmentList(searchKey, user.getDocCode(), rangeStart, rangeEnd, 
						"ASC", rangeCursor, pageNo, 800, loadListener);
	}
	
	/**
	 * When the yuyue_syn flag is true, any pending customer triggers showYuyueDialog. When it is
	 * false, only a stored YUE_SYN_DIALOG state of 0 does, and every other state just logs.
	 */
	final void checkYuyueDialog(){
		boolean dialog_assign = PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", getApplicationContext()).getBoolean("yuyue_syn", false);
		int state = PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", getApplicationContext()).getInt("YUE_SYN_DIALOG");
		if (dialog_assign == false) {
			// 还没有保存选择状态
			switch (state) {
			case 0:
				// 点击了 立即开启
				if (pendingDialogItems.size() != 0) {
					showYuyueDialog();
				}
				Logger.log("AppointmentPreBookActivity ================ ", "-------------------------------------->dialog_state switch = 立即开启");
				break;
			default:
				Logger.log("AppointmentPreBookActivity ================ ", "-------------------------------------->dialog_state switch = default");
				break;
			}
		}else {
			//上一次成功保存了选择状态
			if (pendingDialogItems.size() != 0) {
				showYuyueDialog();
			}
		}
	}
	
	/**
	 * Takes the customer at the shared pendingIndex, which must be below
	 * pendingDialogItems.size(), copies its fields into the pending fields, and sends them to
	 * ApiService.insertPatient with smsListener as the callback.
	 */
	final void showYuyueDialog(){
		Customer c = new Customer();
		c = (Customer) pendingDialogItems.get(pendingIndex);
		// Reads back the fields fillReserveItems filled: age in userBirth, sex in userSex.
		// Non-numeric text throws NumberFormatException.
		pendingId = Integer.valueOf(c.getUserBirth());
		pendingSubId = Integer.valueOf(c.getUserSex());
		pendingPhone = c.getUserMobi();
		pendingName = c.getUserName();
		
		ApiService.getInstance().insertPatient(null, pendingId, pendingSubId, null, pendingPhone, null, pendingName, null, null, null, null, null, smsListener);
	}

	public void bindAdapter() {
		// A fresh adapter is built every time, because DayAppointmentAdapter sizes its header
		// array from the list length when it is constructed.
		adapter = new DayAppointmentAdapter(this, allItems, dateText, scheduledItems.size());
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item id 0 is the delete entry. Every other id goes straight to the superclass.
		switch (item.getItemId()) {
		case 0:
			final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			selectedPosition = info.position;
			// With 2 scheduled items and 1 draft, positions 0 and 1 cancel on the server and
			// position 2 removes the draft.
			if (selectedPosition < scheduledItems.size()) {
				// allItems中已预约的
				selectedAppointmentId = ((ReserveInfo) allItems.get(selectedPosition)).getApplyId();
				// The list is left unchanged here; the server's reply is handled by
				// deleteListener.
				ApiService.getInstance().cancelAppointment(
						String.valueOf(((ReserveInfo) allItems.get(selectedPosition)).getApplyId()),
						null, deleteListener);
			} else {
				// allItems中预约草稿
				int draftId = ((ReserveInfo) allItems.get(selectedPosition)).getReserveId();
				// Drafts are dropped at once from both allItems and the cache. The scheduled count
				// does not change, so the rebuilt adapter still splits rows correctly.
				allItems.remove(selectedPosition);
				
				AppointmentCache.getInstance().removeDraft(draftId);
				
				bindAdapter();
				// The appointment_refresh_complete action is broadcast for any receiver registered
				// on it.
				Intent refresh = new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete");
				sendBroadcast(refresh);
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must precede setContentView, because window features cannot be requested once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_appointment_layout);
		// If the extra is missing the value is 0. The request range runs from dayStamp to dayStamp
		// plus DateUtil.getDayMillis().
		dayStamp = getIntent().getLongExtra("time_stamp", 0);
		dateText = DateUtil.formatDate(dayStamp, "yyyy-MM-dd");
		rangeStart = dayStamp;
		rangeEnd = dayStamp + DateUtil.getDayMillis();
		
		// The cached list is shown first and the network request is sent last, so the screen is
		// filled before any reply arrives.
		initViews();
		reloadAppointments();
		bindAdapter();
		requestAppointments();
	}

	/**
	 * Field initializers run at construction, so these callbacks exist before onCreate sends any
	 * request.
	 */
	ResponseCallback deleteListener = new DeleteAppointmentCallback(this);
	ResponseCallback loadListener = new AppointmentPreBookCallback(this);
	ResponseCallback smsListener = new AppointmentPreBookResponseHandler(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The cache is reread on every return to this screen, so changes made elsewhere show up.
		reloadAppointments();
		bindAdapter();
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
}
