/*
 * Home screen for appointments: it shows today's and tomorrow's counts from the appointment cache
 * and lists local patients created before the logged-in staff member's add time inside an elastic
 * pull-down scroll view. It can also pull remote appointments and send pending customers to the
 * server. onCreate sets context, then initViews loads the staff record, creates the dialog and
 * builds the views; after that the broadcast receiver is registered and two runnables are posted
 * to run later on the UI thread. onResume refreshes counts and the list on every return. Sync
 * choices come from the YUYUE_SET_TOGGLE preferences, and pendingCustomers with the static
 * selectedIndex pick which customer the next insert request sends.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.CustomerDateListAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.ElasticScrollView;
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

public class MainEyarActivity extends Activity implements
		OnClickListener {

	// 页面属性
	ElasticScrollView scrollView;
	LayoutInflater inflater;
	View contentView;
	Dialog dialog;

	// 今日
	LinearLayout firstDayLayout;
	TextView firstCountText;
	TextView thirdCountText;

	// 明日
	LinearLayout secondDayLayout;
	TextView secondCountText;
	TextView fourthCountText;
	ListView appointmentListView;
	CustomerDateListAdapter appointmentAdapter;

	// 绑定上下文
	Context context;

	/**
	 * Sync prompt, replaced each time showInputPopup runs.
	 */
	PopupWindow popup;

	// 网络信息
	int shopId = 0;
	int staffId = 0;
	String phone = "";
	String address = "";

	// 支持下拉刷新
	int pageIndex = 1;
	int pageCount = 1;
	private String keyword = "";
	private String userId = "";
	/**
	 * Captured once when the activity is constructed and not reassigned in this class.
	 */
	private long startTime = DateUtil.getTodayStamp();
	private long endTime = 0;
	/**
	 * Stays 0 until startSync finds the first-load flag set and reads the cache's latest time.
	 */
	private long lastTimestamp = 0;

	DoctorInfoDao sessionManager;
	UserInfo staff;
	PatientDao localDatabase;

	// 该日期应该看到的 本地预约
	public List appointments = new ArrayList();

	// 列表的索引，通过这个索引操作待完全资料的列表（pendingCustomers）
	static int selectedIndex = 0;
	// 当前需要处理的本地客户
	List pendingCustomers = new ArrayList();

	// call back
	ResponseCallback syncCallback = new AppointmentSyncCallback( this );

	// 以下为预约广播响应部分
	private BroadcastReceiver refreshReceiver = new AppointmentBroadcastReceiver(this);

	// 各种服务端操作，进行API调用时的异步回调方法
	ResponseCallback appointmentCallback = new AddPatientCallback( this );

	/**
	 * Shows a focusable popup matching the parent in both directions (-1), centred over
	 * main_eyar_location, with three buttons that each have their own listener. The second
	 * setBackgroundDrawable replaces the first, so only the transparent ColorDrawable remains.
	 */
	private void showInputPopup( Context parent )
	{
		LayoutInflater layoutInflater = (LayoutInflater) parent.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = layoutInflater.inflate( R.layout.user_yuyue_dialog, null, false );
		this.popup = new PopupWindow( view, -1, -1, true );
		this.popup.setBackgroundDrawable( getResources().getDrawable( R.drawable.top_bar_dialog_down_bg ) );

		this.popup.setFocusable( true );
		this.popup.setOutsideTouchable( false );
		ColorDrawable background = new ColorDrawable( 0x00 );
		this.popup.setBackgroundDrawable( background );

		Button confirmButton = (Button) view.findViewById( R.id.user_yuyue_dialog_top );
		confirmButton.setText( getString( R.string.customer_message_to_sync2 ) );
		confirmButton.setOnClickListener( new SyncConfirmClickListener( this ) );
		Button positiveButton = (Button) view.findViewById( R.id.user_yuyue_dialog_center );
		positiveButton.setText( getString( R.string.customer_message_dont_remind_again3 ) );
		positiveButton.setOnClickListener( new SyncDialogPositiveListener( this ) );
		Button negativeButton = (Button) view.findViewById( R.id.user_yuyue_dialog_bottom );
		negativeButton.setText( getString( R.string.customer_message_dont_sync4 ) );
		negativeButton.setOnClickListener( new SyncDialogNegativeListener( this ) );

		this.popup.showAtLocation( (View) findViewById( R.id.main_eyar_location ), Gravity.CENTER, 0, 0 );
	}

	/**
	 * Turns each ReserveInfo into a Customer holding name, mobile, sex and the age as text in the
	 * birth field, and appends it to target only if the local database has no such patient. The
	 * check is against the database, not target, so two equal entries in source are both added; a
	 * non-ReserveInfo item throws ClassCastException.
	 */
	final void copyNewAppointments( List target, List source )
	{
		for ( Object item : source )
		{
			ReserveInfo appointment = (ReserveInfo) item;
			Customer customer = new Customer();

			customer.setUserName( appointment.getPatientName() );
			customer.setUserMobi( appointment.getUserMobi() );

			customer.setUserSex( appointment.getPatientSex() );
			customer.setUserBirth( String.valueOf( appointment.getPatientAge() ) );
			PatientDao dd = PatientDao.getInstance( this );
			if ( !dd.hasPatient( customer ) )
			{
				target.add( customer );
			}
		}
	}

	/**
	 * With automatic sync on, this syncs at once; with it off, a stored dialog state of 1 also
	 * syncs without asking, and any other state shows the three-choice popup.
	 */
	final void checkSyncDialog()
	{
		PreferenceHelper prefs = PreferenceHelper.getInstance( "YUYUE_SET_TOGGLE",
				getApplicationContext() );
		boolean synFlag = prefs.getBoolean( "yuyue_syn", false );
		int dialog_state = PreferenceHelper.getInstance( "YUYUE_SET_TOGGLE", getApplicationContext() ).getInt(
				"YUE_SYN_DIALOG" );
		Logger.log( "MainEyarActivity===================================", "-------------------------------------->synFlag="
				+ synFlag );
		Logger.log( "MainEyarActivity===================================", "-------------------------------------->dialog_state="
				+ dialog_state );
		if ( !synFlag )
		{
			switch ( dialog_state )
			{
				case 1:
					startSync();
					// start sync
					Logger.log( "MainEyarActivity===================================",
							"-------------------------------------->dialog_state switch = 不再提示" );
					break;
				default:
					Logger.log( "MainEyarActivity===================================",
							"-------------------------------------->dialog_state switch = default" );
					// The popup is inflated with the context of the parent activity, as returned
					// by getParent.
					showInputPopup( this.getParent() );
					break;
			}
		} else
		{// 自动同步开启状态
			startSync();
		}
	}
	
	/**
	 * Sends the selected pending customer only when the list is non-empty. With automatic sync off
	 * that happens only for dialog state 0, and other states do nothing; with it on, any non-empty
	 * list is sent. The size check keeps syncSelectedCustomer from indexing an empty list.
	 */
	final void syncPendingIfNeeded()
	{
		PreferenceHelper prefs = PreferenceHelper.getInstance( "YUYUE_SET_TOGGLE",
				getApplicationContext() );

		boolean synFlag = prefs.getBoolean( "yuyue_syn", false );
		int dialog_state = PreferenceHelper.getInstance( "YUYUE_SET_TOGGLE", getApplicationContext() ).getInt(
				"YUE_SYN_DIALOG" );

		if ( !synFlag )
		{
			switch ( dialog_state )
			{
				case 0:
					if ( pendingCustomers.size() != 0 )
					{
						syncSelectedCustomer();
					}
					break;
			}
		} else
		// 自动同步开启状态
		{
			if ( pendingCustomers.size() != 0 )
			{
				syncSelectedCustomer();
			}
		}
	}

	/**
	 * Requests page pageIndex of nine appointments in ascending order for the current keyword and
	 * doctor code, from startTime with endTime 0, and delivers the result to syncCallback. Once
	 * the first load has been recorded, the cache's latest time is sent as the last timestamp;
	 * before that, whatever lastTimestamp already holds is sent.
	 */
	final void startSync()
	{
		boolean loaded = DragonWellApplication.storage.getBoolean( "FIRST_LOAD_APPOINTMENT_OK", false );
		if ( loaded )
		{
			lastTimestamp = AppointmentCache.getInstance().getLatestTime();
		}

		this.updateUserId();
		ApiService.getInstance().queryAppointmentList( keyword, userId, startTime, endTime, "ASC", lastTimestamp, this.pageIndex, 9, syncCallback );
	}

	/**
	 * Keeps the previous userId when no staff record was loaded.
	 */
	private void updateUserId()
	{
		if ( staff != null )
		{
			userId = staff.getDocCode();
		}
	}

	/**
	 * Clears and refills the same appointments list from the database, then builds a new adapter;
	 * staff must already be loaded by initViews, since getAddTime is called on it.
	 */
	final void refreshList()
	{
		List temp = localDatabase.getPatientsCreatedBefore( staff.getAddTime() );

		appointments.clear();
		appointments.addAll( temp );

		appointmentAdapter = new CustomerDateListAdapter( this, appointments );
		appointmentListView.setAdapter( appointmentAdapter );
		// listview自适应高度
		new ListViewHeightHelper().adjustListViewHeight( appointmentListView );

		appointmentAdapter.notifyDataSetChanged();
	}

	/**
	 * Listens for four actions, including the customer-refresh broadcast that MainCustomerActivity
	 * also registers for; onDestroy unregisters it.
	 */
	private void registerRefreshReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tc.dragonwell.activity.MainEyarActivity.refresh_appointment");
		intentFilter.addAction("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete");
		intentFilter.addAction("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete");
		intentFilter.addAction("ACTION_APPOINTMENT_TO_CUSTOMER");
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * Shown only when the default doctor's audit status is 0; uses the dialog created in
	 * initViews.
	 */
	final void showFirstTimeDialog()
	{
		boolean firstTimeRegister = DoctorInfoDao.getInstance(this).getDefaultDoctor().getAuditStatus() == 0;
		if ( firstTimeRegister == true )
		{
			// 弹出注册说明
			View dialogView = getLayoutInflater().inflate( R.layout.registration,
					(ViewGroup) findViewById( R.id.main_eyar_dialog ) );
			Button dismissButton = (Button) dialogView.findViewById( R.id.main_yuyue_button_ok );

			dismissButton.setOnClickListener( new DismissDialogClickListener( this ) );

			dialog.setContentView( dialogView );
			dialog.setCancelable( true );
			dialog.show();
		}
	}

	/**
	 * Reads the entry at the static selectedIndex, keeps its values in fields and sends an insert
	 * request that reports to appointmentCallback.
	 */
	final void syncSelectedCustomer()
	{
		new Customer();
		Customer selectedCustomerToSync = (Customer) pendingCustomers.get( MainEyarActivity.selectedIndex );
		// Integer.valueOf throws NumberFormatException when these strings are not whole numbers;
		// copyNewAppointments stores the age there as text and the sex as given.
		shopId = Integer.valueOf( selectedCustomerToSync.getUserBirth() );
		staffId = Integer.valueOf( selectedCustomerToSync.getUserSex() );

		phone = selectedCustomerToSync.getUserMobi();
		address = selectedCustomerToSync.getUserName();
		ApiService.getInstance().insertPatient( null, shopId, staffId, null, phone,
				null, address, null, null, null, null, null, appointmentCallback );
	}

	// 动态加载各页面元素
	public void initViews()
	{
		// 注册请求框
		dialog = new Dialog( this, R.style.dialog );
		// 数据源
		localDatabase = new PatientDao( this );
		sessionManager = DoctorInfoDao.getInstance( this );
		staff = sessionManager.getDefaultDoctor();
		// 页面元素
		scrollView = (ElasticScrollView) findViewById( R.id.scrollview );
		// Uses context, so onCreate has to set it before calling initViews.
		inflater = LayoutInflater.from( context );
		contentView = inflater.inflate( R.layout.main_eyar_content, null );

		firstDayLayout = (LinearLayout) contentView.findViewById( R.id.main_yuyue_day0 );// 今日预约

		secondDayLayout = (LinearLayout) contentView.findViewById( R.id.main_yuyue_day1 );// 明日预约

		appointmentListView = (ListView) contentView.findViewById( R.id.today_not_at_shop_list );// 预约列表

		// Filled here and again by refreshList in onResume; refreshList clears first, so rows are
		// not doubled.
		appointments.addAll( localDatabase.getPatientsCreatedBefore( staff.getAddTime() ) );
		appointmentAdapter = new CustomerDateListAdapter( this, appointments );
		appointmentListView.setAdapter( appointmentAdapter );
		// listview自适应高度
		new ListViewHeightHelper().adjustListViewHeight( appointmentListView );
		// 未到店顾客点击进入
		appointmentListView.setOnItemClickListener( new EmptyItemClickListener( this ) );

		firstCountText = (TextView) contentView.findViewById( R.id.today_yuyue_count );
		thirdCountText = (TextView) contentView.findViewById( R.id.today_yuyue_total_count );

		secondCountText = (TextView) contentView.findViewById( R.id.tomorrow_yuyue_count );
		fourthCountText = (TextView) contentView.findViewById( R.id.tomorrow_yuyue_total_count );
		// 组织窗口
		scrollView.setContent( contentView );
		// 下拉刷新
		scrollView.setonRefreshListener( new MainEyarRefreshListener( this ) );

		firstDayLayout.setOnClickListener( this );
		secondDayLayout.setOnClickListener( this );
	}

	// 更新当前顶部显示人数
	public void updateCounts()
	{
		// Scheduled and draft lists for today and tomorrow come from the cache, and each count is
		// the list size as text; the four TextViews must already be found by initViews.
		List todayList = AppointmentCache.getInstance().getScheduled( DateUtil.getTodayStamp() );
		List tomorrowList = AppointmentCache.getInstance().getScheduled( DateUtil.getTomorrowStamp() );
		firstCountText.setText( todayList.size() + "" );
		secondCountText.setText( tomorrowList.size() + "" );
		// 未到店的
		List pendingTodayList = AppointmentCache.getInstance().getDrafts( DateUtil.getTodayStamp() );
		List pendingTomorrowList = AppointmentCache.getInstance().getDrafts( DateUtil.getTomorrowStamp() );
		thirdCountText.setText( pendingTodayList.size() + "" );
		fourthCountText.setText( pendingTomorrowList.size() + "" );
	}

	@Override
	public void onClick( View v )
	{
		// Both day panels open the pre-booking screen with the matching day stamp; any other id
		// would start it with no stamp.
		Intent intent = new Intent( this, AppointmentPreBookActivity.class );

		switch ( v.getId() )
		{
			case R.id.main_yuyue_day0:
				intent.putExtra( "time_stamp", DateUtil.getTodayStamp() );
				break;
			case R.id.main_yuyue_day1:
				// 明日预约
				intent.putExtra( "time_stamp", DateUtil.getTomorrowStamp() );
				break;
		}
		startActivity( intent );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Window features have to be requested before setContentView.
		requestWindowFeature( 1 );
		setContentView( R.layout.main_eyar_activity );
		// Set before initViews, which builds its inflater from it.
		context = this;
		initViews();
		registerRefreshReceiver();

		// Both runnables run after onCreate returns, in the order posted.
		findViewById( R.id.scrollview ).post( new ReloadRunnable( this ) );
		findViewById( R.id.main_eyar_location ).post( new RefreshRunnable( this ) );

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerRefreshReceiver in onCreate.
		unregisterReceiver( refreshReceiver );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause( this );
	}

	@Override
	protected void onResume()
	{
		// Counts and list are refreshed on every return to the screen, the first start included,
		// before the superclass call.
		MobclickAgent.onResume( this );
		updateCounts();
		refreshList();
		super.onResume();
	}

}
