/*
 * Sets up the main tab host for a doctor account and starts the first data sync. On creation it
 * logs in with the stored default doctor. It then sends a batch of server requests for triage
 * types, appointments, customers, patient tags, notices, consults and letters, and each reply goes
 * to a callback object built with this activity. The package-visible fields hold the paging and
 * timestamp state that the requests read. A customer-refresh broadcast receiver is registered in
 * onCreate and released in onDestroy, and onResume recomputes the message badge from local unread
 * counts.
 */
package com.tc.dragonwell.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.dao.NewConsultDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TabHostActivity extends TabBaseHostActivity
{
	/**
	 * Stays null until refreshCurrentAccount runs inside loadAppointmentList. loadCustomerList
	 * dereferences it, so onCreate must load appointments before customers.
	 */
	UserInfo currentAccount = null;
	int pageIndex = 1;
	int appointmentTotal = 0;
	
	private String searchKeyword = "";
	private String docCode = "";
	/**
	 * Paired with endTime 0; both are sent unchanged in every appointment query.
	 */
	private long startTime = DateUtil.getDefaultStartTime();
	private long endTime = 0;
	private long appointmentTime = 0;
	int customerPageIndex = 1;
	int customerTotal = 0;
	private long customerTime = 0;
	private int triageTypePage = 1;
	private long triageTypeTime = 0;
	private int searchPage = 1; 
	private long searchTime = 0; 
	List customerList = new ArrayList();
	/**
	 * Each callback is built with this activity when the field initialises, before onCreate runs.
	 */
	ResponseCallback appointmentListListener = new AppointmentListCallback(this);
	ResponseCallback customerListListener = new PatientListCallback(this);
	ResponseCallback triageTypeListener = new TriageTypeCallback(this);
	ResponseCallback patientTagsListener = new PatientTagsCallback(this);
	ResponseCallback searchListener = new LatestMedicalHisCallback(this);
	ResponseCallback noticeListener = new NewConsultListCallback(this);
	ResponseCallback consultListListener = new MeInvolvedListCallback(this);
	ResponseCallback letterListListener = new MsgListCallback(this);
	ResponseCallback sessionRefreshListener = new SessionRefreshCallback(this);

	/**
	 * Registered once per onCreate and unregistered in onDestroy, so the two calls stay balanced.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver(this);
	
	/*
	 * 使用默认医生账号登录
	 */
	private void loginDefaultDoctor()
	{
		UserInfo doctor = DoctorInfoDao.getInstance(this).getDefaultDoctor();
		// The login result goes to sessionRefreshListener, while the other requests in onCreate go
		// out without waiting for it.
		ApiService.getInstance().login(doctor.getAccount(), doctor.getPassword(), "1", sessionRefreshListener);
	}

	/*
	 * 注册客户的刷新广播
	 */
	private void registerRefreshReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only this action is filtered. The refresh_appointment action that loadAppointmentList
		// broadcasts is not received here.
		filter.addAction("com.tc.dragonwell.activity.MainEyarActivity.refresh_customer");
		registerReceiver(refreshReceiver, filter);
	}
	
	/*
	 * 根据未读数量更新消息标签
	 */
	final void updateMessageBadge(){
		// 如果系统有未读求询或信件
		if(MsgConsultDao.getInstance(this).getUnreadConsultCount() > 0 || PersonLetterDao.getInstance(this).countUnread() > 0)
		{
			messageTab.showBadge();			
		}
		else
		{
			messageTab.hideBadge();
		}
	}

	// 请求咨询列表，参数取决于本地是否已有咨询
	private void loadConsultList() {
		// With no stored consults the request passes 0 and the current time. Otherwise it passes 1
		// and the newest locally stored modify time. Both use page 1 and size 12.
		if(MsgConsultDao.getInstance(this).getConsultCount() == 0) {
			ApiService.getInstance().getConsultList(0l, 1, 12, System.currentTimeMillis(), consultListListener);
		}
		else 
		{
			ApiService.getInstance().getConsultList(1, 1, 12, MsgConsultDao.getInstance(this).getLatestModifyTime(), consultListListener);
		}
	}
	
	private void loadNotice() {
		ApiService.getInstance().getMessages(1,12, 0, noticeListener);
	}
	
	// 请求信件列表，参数取决于本地是否已有信件
	private void loadLetterList() {
		// Letters follow the consult pattern but use DateUtil's default query time when no users
		// are stored, and the minimum stored modify time otherwise.
		if(PersonLetterDao.getInstance(this).countUsers() == 0) {
			ApiService.getInstance().getLetterList(0l, 1, 12, DateUtil.getDefaultQueryTime(), letterListListener);
		}
		else 
		{
			ApiService.getInstance().getLetterList(1, 1, 12, PersonLetterDao.getInstance(this).getMinModifyTime(), letterListListener);
		}
	}
	
	private void loadTriageTypes() {
		// Page size 800, with the page and timestamp taken from triageTypePage and triageTypeTime.
		ApiService.getInstance().getTriageTypeList(triageTypeTime,triageTypePage,800, triageTypeListener);
	}
		
	final void searchRecords()
	{
		ApiService.getInstance().searchRecords("",0, 0, searchPage, 800, searchTime, searchListener);
	}
	
	//here we call server api to get customer list;
	final void loadCustomerList(){
		// Once the first-load flag is stored, customerTime is replaced by the newest locally
		// stored patient update time. Before that it keeps its field value, initially 0.
		if(DragonWellApplication.storage.getBoolean("FIRST_LOAD_CUSTOMER_OK", false)) {
			//reset time to latest.
			customerTime = PatientDao.getInstance(this).getLatestUpdateTime();
		}		
		ApiService.getInstance().getCustomerList(currentAccount.getDocId(), this.customerTime, customerPageIndex, 800, customerListListener);
	}
	
	private void loadPatientTags() {
			ApiService.getInstance().getPatientTags(0, patientTagsListener);
	}	
	
	/**
	 * refresh the appointment list
	 */
	final void loadAppointmentList() {
		// Sent on every call, before the request, whether or not the request succeeds.
		sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.refresh_appointment"));		
		if(DragonWellApplication.storage.getBoolean("FIRST_LOAD_APPOINTMENT_OK", false)) {
			appointmentTime = DragonWellApplication.storage.getLong("FIRST_LOAD_APPOINTMENT_TIME");
		}
		// Refreshes the doctor before the request so docCode carries the current doc code.
		refreshCurrentAccount();
		// searchKeyword is empty unless changed elsewhere. The sort order is fixed to ascending
		// with page size 800.
		ApiService.getInstance().queryAppointmentList(searchKeyword, docCode, startTime, endTime, "ASC",  appointmentTime, pageIndex, 800, appointmentListListener);		
	}

	private void refreshCurrentAccount() {
		currentAccount = DoctorInfoDao.getInstance(this).getDefaultDoctor();
		// If no default doctor is stored, docCode keeps its previous value, "" at first.
		if(currentAccount != null)
		{
			docCode = currentAccount.getDocCode();
		}
	}
	
	/**
	 * Each ReserveInfo becomes a Customer, with the age stored as a string in the birth field, so
	 * an age of 30 becomes "30". It is appended only if PatientDao has no matching patient.
	 * Duplicates within source are not checked against target, so two equal entries both get
	 * added. Any element that is not a ReserveInfo throws ClassCastException.
	 */
	protected void fillCustomerList(List target, List source) {
		for (ReserveInfo appointment: (List<ReserveInfo>)source) {
			Customer v = new Customer();
			v.setUserName(appointment.getPatientName());
			v.setUserMobi(appointment.getUserMobi());
			v.setUserSex(appointment.getPatientSex());
			v.setUserBirth(String.valueOf(appointment.getPatientAge()));
			if(!PatientDao.getInstance(this).hasPatient(v)) {
				target.add(v);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		
		loginDefaultDoctor();
		
		loadTriageTypes();
		loadAppointmentList();
		loadCustomerList();
		loadPatientTags();
		
		// Notices are requested only when no new consults are stored locally.
		if ( NewConsultDao.getInstance(this).getNewConsultCount() == 0 ) {
			loadNotice();
		}
		
		loadConsultList();
		loadLetterList();
		
		registerRefreshReceiver();
	}
	
	// 释放广播接受者
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Recomputed on every resume, so reads done in other screens show when returning.
		updateMessageBadge();
	}
}
