/*
 * Shows one of three message lists in a single pull-down list view: new consults (tab 0), consults
 * (tab 1) and person letters (tab 2). Each list is read from its local DAO, put into an adapter
 * that is created the first time the tab is shown, and then set on the shared list view.
 * setMessageType switches tabs. The load methods ask ApiService for pages of 12 and pass each
 * result to that list's callback, which holds this activity. The shared footer is added or removed
 * per tab. currentTab decides which list a context-menu delete or a resume refresh works on.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.ContactAdapter;
import com.tc.dragonwell.adapter.HistoryAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.PullDownRefreshListView;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.dao.NewConsultDao;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.model.MsgConsult;
import com.tc.dragonwell.model.PersonLetter;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainMessageActivity extends Activity {
	/**
	 * Starts at 0 to match the new-consults list that onCreate shows; setMessageType does nothing
	 * when asked for the tab already in this field.
	 */
	int currentTab = 0;
	TextView titleView = null;
	PopupWindow popupWindow = null;
	PullDownRefreshListView listView = null;

	List<MsgConsult> newConsults = new ArrayList<MsgConsult>();
	List<MsgConsult> consults = new ArrayList<MsgConsult>();
	List<PersonLetter> letters = new ArrayList<PersonLetter>();
	ContactAdapter newConsultAdapter;
	ContactAdapter consultAdapter;
	HistoryAdapter letterAdapter;

	View footerView = null;
	boolean refreshing = false;

	/**
	 * Set to 1 on a reset load and raised by one on each further load; messagePage is the page
	 * number sent to getMessages.
	 */
	int messagePage = 1;
	private int consultPage = 1;
	private int letterPage = 1;

	/**
	 * Each callback is built once with this activity and reused for every request of its list.
	 */
	private ResponseCallback messageCallback = new MessageListCallback(this);
	private ResponseCallback consultCallback = new ConsultListCallback(this);
	private ResponseCallback letterCallback = new PersonLetterListCallback(this);

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setOnClickListener(new ShowPopupClickListener(this));
		// Inflated once with no parent, so the same footer instance can be added to and removed
		// from the list as tabs change.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.pulldown_footer, null);
		listView = (PullDownRefreshListView) findViewById(R.id.listView);
		listView.setonRefreshListener(new MessageRefreshListener(this));
		listView.setOnCreateContextMenuListener(new ContextMenuCreator(this));

		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	/**
	 * The early return skips rebuilding the adapter and footer. An index outside 0 to 2 still
	 * updates currentTab, but no list is switched.
	 */
	void setMessageType(int index) {
		if (index == currentTab) {
			return;
		}
		currentTab = index;
		switch (currentTab) {
		case 0:
			showNewConsults();
			break;
		case 1:
			showConsults();
			break;
		case 2:
			showLetters();
			break;
		default:
			break;
		}
		// Ends any pull-down refresh still showing, since the list under it has just been
		// replaced.
		listView.onRefreshComplete();
	}

	/**
	 * A reset asks for page 1 again; otherwise the next page is requested. For example, two
	 * non-reset loads after a reset send page 3. The page size is 12 and the last argument is
	 * fixed at 0L.
	 */
	void loadNewConsults(boolean reset) {
		refreshing = reset;
		if (reset) {
			messagePage = 1;
			Logger.log("MainMessageActivity ================ ", "CURRENT_PAGE >>>>>>>>>>>>>>>----------"
					+ messagePage);
			ApiService.getInstance().getMessages(messagePage, 12, 0L, messageCallback);
		} else {
			messagePage++;
			Logger.log("MainMessageActivity ================ ", "CURRENT_PAGE >>>>>>>>>>>>>>>----------"
					+ messagePage);
			ApiService.getInstance().getMessages(messagePage, 12, 0L, messageCallback);
		}
	}

	/**
	 * A new popup is built on each call. A non-zero unread count from a DAO gives the consult or
	 * letter entry a left drawable and the unread dot on its right.
	 */
	final void showPopup() {
		View popupLayout = LayoutInflater.from(MainMessageActivity.this)
				.inflate(R.layout.message_popupwindow, null, false);
		TextView selectTypeTwo = (TextView) popupLayout
				.findViewById(R.id.select_msgtype_two);
		TextView selectTypeZero = (TextView) popupLayout
				.findViewById(R.id.select_msgtype_zero);
		TextView selectTypeOne = (TextView) popupLayout
				.findViewById(R.id.select_msgtype_one);
		selectTypeTwo.setOnClickListener(new SelectLettersListener(this));

		int unreadConsults = MsgConsultDao.getInstance(this).getUnreadConsultCount();
		if (unreadConsults > 0) {
			selectTypeOne.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.unreadpoint_two),
					null, getResources().getDrawable(R.drawable.unreadpoint),
					null);
		}

		int unreadLetters = PersonLetterDao.getInstance(this).countUnread();
		if (unreadLetters > 0) {
			selectTypeTwo.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.unreadpoint_three),
					null, getResources().getDrawable(R.drawable.unreadpoint),
					null);
		}

		popupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(false);
		// PopupWindow only handles dismiss touches and the back key when it has a background, so
		// an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		selectTypeZero.setOnClickListener(new SelectNewConsultsListener(this));
		selectTypeOne.setOnClickListener(new SelectConsultsListener(this));
		// Anchored below the title, shifted 23 pixels left and 5 pixels down.
		popupWindow.showAsDropDown(titleView, -23, 5);
	}

	/**
	 * A reset sends 1L with the store's minimum modify time. A further load sends 0L with the
	 * maximum modify time. Both requests use server page 1 and size 12.
	 */
	final void loadPersonLetters(boolean reset) {
		if (reset) {
			letterPage = 1;
			ApiService.getInstance().getLetterList(
					1L, 1, 12,
					PersonLetterDao.getInstance(this).getMinModifyTime(),
					letterCallback);
		} else {
			letterPage++;
			ApiService.getInstance().getLetterList(
					0L, 1, 12,
					PersonLetterDao.getInstance(this).getMaxModifyTime(),
					letterCallback);
		}
		Logger.log("MainMessageActivity ================ ", "CURRENT_PAGE >>>>>>>>>>>>>>>----------"
				+ letterPage);
	}

	private void showConsults() {
		titleView.setText(getString(R.string.main_consults2));
		
		// Reloaded from the store on every display, so deletes or sync done while on another tab
		// show up.
		consults = MsgConsultDao.getInstance(this).getAllConsults();
		if (consultAdapter == null) {
			consultAdapter = new ContactAdapter(this, consults, false);
		}

		// The footer is shown only when at least one full page of 12 is stored. This check
		// runs each time the tab is shown, as the new-consults tab removes the footer.
		if (listView.getFooterViewsCount() <= 0 && consults.size() >= 12) {
			listView.addFooterView(footerView);
		} else if (listView.getFooterViewsCount() > 0 && consults.size() < 12) {
			listView.removeFooterView(footerView);
		}
		consultAdapter.setData(consults);
		// The adapter is set again each time because all three tabs share one list view.
		listView.setAdapter(consultAdapter);
	}

	/**
	 * Works like loadPersonLetters but uses the consult store's latest and earliest modify times. The
	 * page number sent to the server is always 1.
	 */
	final void loadConsults(boolean reset) {
		if (reset) {
			consultPage = 1;
			ApiService.getInstance().getConsultList(1L, 1, 12,
					MsgConsultDao.getInstance(this).getLatestModifyTime(),
					consultCallback);
		} else {
			consultPage++;
			ApiService.getInstance().getConsultList(0L, 1, 12,
					MsgConsultDao.getInstance(this).getEarliestModifyTime(),
					consultCallback);
		}
		Logger.log("MainMessageActivity ================ ", "CURRENT_PAGE >>>>>>>>>>>>>>>----------"
				+ consultPage);
	}

	/**
	 * The footer is always removed here because this tab never loads further pages.
	 */
	private void showNewConsults() {
		titleView.setText(getString(R.string.main_consults1));
		
		newConsults = NewConsultDao.getInstance(this).getAllNewConsults();
		if (newConsultAdapter == null) {
			newConsultAdapter = new ContactAdapter(this, newConsults, true);
		}
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		newConsultAdapter.setData(newConsults);
		listView.setAdapter(newConsultAdapter);
	}

	private void showLetters() {
		titleView.setText(getString(R.string.main_letters));
		letters = PersonLetterDao.getInstance(this).getAll();
		if (letterAdapter == null) {
			letterAdapter = new HistoryAdapter(this, letters);
		}
		// Same full-page rule as the consult tab, but the footer is switched to its loading state
		// when it is added.
		if (listView.getFooterViewsCount() <= 0 && letters.size() >= 12) {
			listView.addFooterView(footerView);
			showFooterLoading();
		} else if (listView.getFooterViewsCount() > 0
				&& letters.size() < 12) {
			listView.removeFooterView(footerView);
		}
		letterAdapter.setData(letters);
		listView.setAdapter(letterAdapter);
	}

	/**
	 * The footer shows either the progress bar or the tip text, never both; showFooterLoading and
	 * hideLoading switch between the two.
	 */
	final void showFooterLoading() {
		footerView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.tipTextView).setVisibility(View.GONE);
	}

	final void hideLoading() {
		footerView.findViewById(R.id.progressBar).setVisibility(View.GONE);
		footerView.findViewById(R.id.tipTextView).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The reported position counts one row ahead of the data, so 1 is subtracted to index the
		// current tab's list; position 1 maps to item 0.
		int position = menuInfo.position - 1;
		switch (item.getItemId()) {
		// Menu item 0 deletes the pressed entry. The list is then read back from the store so the
		// adapter matches it. Letters are deleted by the entry's user id.
		case 0:
			switch (currentTab) {
			case 0:
				NewConsultDao.getInstance(this).deleteNewConsult(newConsults.get(position).getConsultId());
				newConsults = NewConsultDao.getInstance(this).getAllNewConsults();
				newConsultAdapter.setData(newConsults);
				break;
			case 1:
				MsgConsultDao.getInstance(this).deleteConsult(consults.get(position).getConsultId());
				consults = MsgConsultDao.getInstance(this).getAllConsults();
				consultAdapter.setData(consults);
				break;
			case 2:
				PersonLetterDao.getInstance(this).deleteByUser(letters.get(position).getUserId());
				letters = PersonLetterDao.getInstance(this).getAll();
				letterAdapter.setData(letters);
				break;
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_messages);
		// The timing covers initViews only and is used only for the log line.
		long start = System.currentTimeMillis();
		initViews();
		Logger.log("MainMessageActivity ================ ", "load view cost >>>>>>>>>>>>>>"
				+ (System.currentTimeMillis() - start));
		// Called directly, not through setMessageType, because currentTab is already 0 and that
		// method would return early.
		showNewConsults();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Tab 0 is not reloaded on resume. The tab 1 and tab 2 adapters are used here without a
		// null check; only setMessageType creates them.
		switch (currentTab) {
		case 1:
			consults = MsgConsultDao.getInstance(this).getAllConsults();
			consultAdapter.setData(consults);
			break;
		case 2:
			letters = PersonLetterDao.getInstance(this).getAll();
			letterAdapter.setData(letters);
			break;
		default:
			break;
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
