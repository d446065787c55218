/*
 * Shows the local customers in a pull-down refresh list with a letter index, swaps that list's
 * adapter to search results when search mode is toggled from a top-bar popup, and deletes
 * customers through the API from context menus. onCreate registers the refresh receiver, then
 * initViews builds every adapter, and only then loadCustomers fills the grouped adapter, which
 * must already exist. searchMode, the customers list and the adapters are shared by the click,
 * menu and visibility methods. The receiver stays registered until onDestroy.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.CustomerListAdapter;
import com.tc.dragonwell.adapter.CustomerSearchAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.PullDownRefreshListView;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.Customer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the flat list and the letter index; the pull-down list has its own click
 * listener.
 */
public class MainCustomerActivity extends Activity implements
		OnItemClickListener {

	LinearLayout searchBar;
	TopBar topBar;
	EditText searchInput;
	/**
	 * Backed by flatCustomerAdapter over listedCustomers; its context-menu positions are used
	 * unshifted.
	 */
	ListView flatListView;
	/**
	 * Its item positions sit one past the adapter index because of the refresh header, hence the
	 * minus one in onContextItemSelected and the plus one in onItemClick.
	 */
	PullDownRefreshListView customerListView;
	ListView letterListView;
	CustomerSearchAdapter flatCustomerAdapter;
	CustomerListAdapter groupedCustomerAdapter;
	CustomerSearchAdapter searchResultAdapter;
	ArrayAdapter letterAdapter;

	/**
	 * Index entries for letterListView; the tapped entry's text is matched against each customer's
	 * first letter by findIndexByName.
	 */
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Replaced by loadCustomers, so code holding the older list reference would not see new data;
	 * the letter lookup and the grouped delete both read this field.
	 */
	List<Customer> customers = new ArrayList();
	List listedCustomers = new ArrayList();
	List searchResults = new ArrayList();
	/**
	 * True while the pull-down list shows searchResultAdapter; the letter index stays hidden then.
	 */
	boolean searchMode = false;
	boolean fromGroupedList = true;
	/**
	 * Adapter index of the row picked for deletion, already corrected for any header row.
	 */
	int selectedPosition;
	PopupWindow searchPopup = null;
	BroadcastReceiver customerRefreshReceiver = new CustomerRefreshReceiver(this);

	/**
	 * Expects the list sorted by first letter, ignoring case, and stops with -1 once an entry
	 * sorts after name. For "C" with letters A, B, D the scan reaches D and returns -1; with A, C,
	 * C it returns 1, the first match. An empty list returns -1.
	 */
	public static int findIndexByName(List list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (name.compareToIgnoreCase(((Customer) list.get(i))
					.getFirstLetter()) < 0) {
				return -1;
			}
			if (name.equalsIgnoreCase(((Customer) list.get(i))
					.getFirstLetter())) {
				return i;
			}
		}
		return -1;
	}

	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete");
		registerReceiver(customerRefreshReceiver, intentFilter);
	}

	/**
	 * With search true only the flat list shows; otherwise the pull-down list shows, and the
	 * letter index only outside search mode, because its positions refer to the full customers
	 * list.
	 */
	final void setListVisibility(boolean search) {
		if (search) {
			this.customerListView.setVisibility(View.GONE);
			this.letterListView.setVisibility(View.GONE);
			this.flatListView.setVisibility(View.VISIBLE);
		} else
		{
			this.customerListView.setVisibility(View.VISIBLE);
			this.flatListView.setVisibility(View.GONE);
			if (!this.searchMode) {
				this.letterListView.setVisibility(View.VISIBLE);
			} else {
				this.letterListView.setVisibility(View.GONE);
			}
		}
	}

	// 加载列表
	final void loadCustomers() {
		// Reads every patient from the local database and hands the new list to the grouped
		// adapter; needs the adapter that initViews creates.
		PatientDao dd = PatientDao.getInstance(this);
		customers = dd.getAllPatients();
		groupedCustomerAdapter.setItems( customers );
	}

	// 加载搜索结果
	final void loadSearchResults() {
		PatientDao dd = PatientDao.getInstance(this);
		searchResults = dd.getPatientsByTriageTime("");
		searchResultAdapter.setItems(searchResults);
	}

	private void initViews() {
		this.searchBar = (LinearLayout) findViewById(R.id.customer_search_bar);
		this.topBar = (TopBar) findViewById(R.id.top_bar);

		this.searchInput = (EditText) findViewById(R.id.user_search_input);

		customerListView = (PullDownRefreshListView) findViewById(R.id.user_profile_list);
		flatListView = (ListView) findViewById(R.id.search_list);
		letterListView = (ListView) findViewById(R.id.user_letterlist);

		letterAdapter = new ArrayAdapter<String>(this,
				R.layout.user_letter_item, letters);
		letterListView.setAdapter(letterAdapter);

		groupedCustomerAdapter = new CustomerListAdapter(this, customers);
		customerListView.setAdapter(groupedCustomerAdapter);

		flatCustomerAdapter = new CustomerSearchAdapter(this, listedCustomers,
				false);
		flatListView.setAdapter(flatCustomerAdapter);

		PatientDao dd = PatientDao.getInstance(this);
		// Loaded once here so the search adapter has data before search mode is first turned on.
		searchResults = dd.getPatientsByTriageTime("");
		searchResultAdapter = new CustomerSearchAdapter(this, searchResults,
				true);

		searchInput.addTextChangedListener(new SearchTextWatcher( this ));
		customerListView.setOnItemClickListener( new CustomerItemClickListener( this ) );
		flatListView.setOnItemClickListener( this );
		letterListView.setOnItemClickListener( this );
		// 下拉刷新
		customerListView.setonRefreshListener(new CustomerRefreshListener( this ));

		topBar.setTopBarClickListener( new CustomerDialogListener( this ) );

		customerListView.setOnCreateContextMenuListener( new CustomerContextMenuListener( this ) );
		// onContextItemSelected handles item ids 0 and 2, treating 0 as a row of the grouped list.
		flatListView.setOnCreateContextMenuListener( new CustomerSecondaryContextMenuListener(this));
	}

	final void showSearchPopup() {
		if ( searchPopup != null )
		{
			searchPopup = null;
		}
		LayoutInflater layoutInflater = LayoutInflater.from( this );
		View view = layoutInflater.inflate(R.layout.user_top_bar_dialog, null,
				false);
		// The popup wraps its content in both directions; the final true makes it focusable.
		searchPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		searchPopup.setOutsideTouchable(false);
		// A non-null background lets the focusable popup be dismissed with the Back key.
		searchPopup.setBackgroundDrawable(new BitmapDrawable());
		TextView addItem = (TextView) view.findViewById(R.id.top_bar_dialog_first);
		TextView modeItem = (TextView) view.findViewById(R.id.top_bar_dialog_second);

		// The second item's label follows the current mode.
		if ( searchMode )
		{
			modeItem.setText( getString( R.string.top_search_menu_normal_item ) );
		} else
		{
			modeItem.setText( getString( R.string.top_search_menu_search_item ) );
		}

		addItem.setOnClickListener(new CustomerAddClickListener( this ));
		modeItem.setOnClickListener(new CustomerMenuClickListener( this ));
		searchPopup.showAsDropDown(this.topBar.getAnchorView());
	}

	final void toggleSearchMode() {
		// The query is cleared on both transitions; only the pull-down list's adapter is swapped,
		// and the flat list keeps its own.
		searchMode = !searchMode;

		if (searchMode) {
			searchInput.setText("");

			customerListView.setAdapter(searchResultAdapter);
			// Hidden because the letter positions point into customers, not into the search
			// results now shown.
			letterListView.setVisibility(View.GONE);
		} else {
			searchInput.setText("");
			customerListView.setAdapter(groupedCustomerAdapter);
			letterListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {
			fromGroupedList = true;
			AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
					.getMenuInfo();
			// Minus one skips the pull-down header row; the index is taken into customers, so this
			// assumes the grouped adapter is showing that list.
			selectedPosition = menuInfo.position - 1;
			ApiService.getInstance().deletePatient(
					String.valueOf(((Customer) this.customers
							.get(this.selectedPosition))
							.getPatientId()), deleteCallback);
			break;
		}
		case 2: {
			fromGroupedList = false;
			AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
			// In search mode with the flat list hidden, the row belongs to the pull-down list
			// showing search results, so the header offset applies; otherwise it came from the
			// flat list, which has no header.
			if (this.searchMode && this.flatListView.getVisibility() != View.VISIBLE) {
				selectedPosition = menuInfo.position - 1;
				ApiService.getInstance().deletePatient(
						String.valueOf(((Customer) searchResultAdapter
								.getItems().get(
										this.selectedPosition)).getPatientId()),
						deleteCallback);
				break;
			}
			selectedPosition = menuInfo.position;
			ApiService.getInstance().deletePatient(String.valueOf(((Customer) this.flatCustomerAdapter
					.getItems().get(this.selectedPosition))
					.getPatientId()),
					deleteCallback);
			break;
		}
		default:
			break;
		}
		// The superclass result is returned even after a delete was requested.
		return super.onContextItemSelected(item);
	}

	/**
	 * Built with a reference to this activity and shared by both delete branches.
	 */
	com.tc.dragonwell.http.ResponseCallback deleteCallback = new CustomerDeleteCallback( this );

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_activity);
		registerRefreshReceiver();
		initViews();
		// Must follow initViews, since it fills the grouped adapter created there.
		loadCustomers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerRefreshReceiver in onCreate.
		unregisterReceiver(customerRefreshReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The source list is found by comparing its adapter with each adapter field.
		if (parent.getAdapter().equals(searchResultAdapter)) {
			Intent intent = new Intent(this, CustomerDetailActivity.class);
			intent.putExtra("customer_id", ((Customer) searchResults.get(position))
					.getPatientId());
			startActivity( intent );
		} else if (parent.getAdapter().equals(letterAdapter)) {
			// The row's own text is the letter, looked up in the sorted customers list; -1 means
			// no customer starts with it and the list does not move.
			String txt = ((TextView) view).getText().toString();
			int selectPos = findIndexByName(customers, txt);
			if (selectPos != -1) {
				// Uses an index from the full customers list, one past it for the pull-down
				// header row. In search mode the grouped list shows search results, but the letter
				// index is hidden then, so the two indexes do not get mixed.
				customerListView.setSelection(selectPos + 1);
			}
		} else if (parent.getAdapter().equals(flatCustomerAdapter)) {
			Intent intent = new Intent(this, CustomerDetailActivity.class);
			intent.putExtra("customer_id", ((Customer) this.flatCustomerAdapter.getItem(position)).getPatientId());
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking pauses and resumes with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
