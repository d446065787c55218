/*
 * Robolectric tests that drive the patients tab and the screens it opens (detail, add, edit, tag
 * picker, visit records) through real clicks and key events, then check both the views and what
 * BackendServer recorded. Most tests sign in, build the tab host, and idle until the start-up sync
 * sets FIRST_LOAD_CUSTOMER_OK so that tab.customers is filled. The call helper sends ApiService
 * requests directly and idles until the reply arrives. Tests that add a patient with serverPatient
 * mostly delete it again at the end, so the seeded patients stay as other tests expect. Positions
 * in the grouped list are one higher than in tab.customers because row 0 is the pull-down header.
 */
package com.tc.dragonwell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.CustomerListAdapter;
import com.tc.dragonwell.adapter.CustomerSearchAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.MedicalRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;

/** Patient jobs J22-J31, from the patients tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

	/** The patients tab once the tab host's start-up sync has stored the doctor's patients. */
	private MainCustomerActivity patientsTab() throws Exception {
		// Signs in first, because the tab host's sync needs a session.
		JobTestSupport.login();
		return signedInPatientsTab();
	}

	/** The same after a login the test did itself (e.g. to add patients on the server first). */
	private MainCustomerActivity signedInPatientsTab() throws Exception {
		// setup() runs the host through create, start and resume, which starts the patient sync.
		TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		// Without this wait, tab.customers could still be empty when a test reads it, and
		// positionOf would return -1.
		JobTestSupport.idleUntil("the patient sync",
				() -> DragonWellApplication.storage.getBoolean("FIRST_LOAD_CUSTOMER_OK", false));
		return JobTestSupport.tab(host, "customer", MainCustomerActivity.class).get();
	}

	/** The row views a list shows, laid out as on a screen. */
	private static View row(ListView list, int position) {
		// Lays the list out first. getView then builds a fresh row for the position, because
		// convertView is null.
		shadowOf(list).populateItems();
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Linear scan by user name that returns -1 when the name is absent. Every element is cast to
	 * Customer, so only lists of Customer may be passed.
	 */
	private static int positionOf(List<?> customers, String name) {
		for (int i = 0; i < customers.size(); i++) {
			if (name.equals(((Customer) customers.get(i)).getUserName())) {
				return i;
			}
		}
		return -1;
	}


	/** Sends one request through the app's own ApiService (another device's doing) and returns the reply. */
	private static JSONObject call(Consumer<ResponseCallback> request) throws Exception {
		// A one-element array, because the anonymous callback can only capture effectively final
		// locals. The null entry means no reply yet.
		String[] reply = new String[1];
		// Only onSuccess stores the content, so only a successful reply ends the wait below.
		request.accept(new ResponseCallback() {
			@Override
			public void onSuccess(String content) {
				reply[0] = content;
			}
		});
		JobTestSupport.idleUntil("the server's reply", () -> reply[0] != null);
		return new JSONObject(reply[0]);
	}

	/** A patient of the seeded doctor added on the server (e.g. from another device); returns its id. */
	private static int serverPatient(String name, String mobile) throws Exception {
		// Reads bizObj.patientId from the reply. The edit test expects a patient added this way to
		// show age 40 with the female icon checked.
		return call(cb -> ApiService.getInstance().insertPatient(null, 40, 1, null, mobile, null, name, null, null,
				null, null, null, cb)).getJSONObject("bizObj").getInt("patientId");
	}

	/** Pulls the list down past its refresh height and lets go. */
	private static void pullDown(View list) {
		// All four events share t as their down time and are spaced 50 ms apart, like one
		// continuous drag.
		long t = SystemClock.uptimeMillis();
		// Converts 400 dp to pixels so the pull clears the refresh height at any density. For
		// example, at density 1.0 the finger moves from y=10 to 210 and then to 410.
		float far = 400 * list.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + far / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 10 + far, 0));
		// The ACTION_UP release is what triggers the refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 10 + far, 0));
	}

	/** The detail screen of the named patient, opened by tapping its row on the patients tab. */
	private CustomerDetailActivity detailOf(String name) throws Exception {
		MainCustomerActivity tab = signedInPatientsTab();
		ListView grouped = tab.findViewById(R.id.user_profile_list);
		// The +1 skips the header row. If the name is missing, positionOf gives -1 and the click
		// lands on the header at 0.
		int at = positionOf(tab.customers, name) + 1;
		grouped.performItemClick(row(grouped, at), at, at);
		// Builds the activity the tap started, which must be the detail screen.
		return JobTestSupport.next(tab, CustomerDetailActivity.class);
	}

	/** The long-press menu's first item ("删除") as the list's own menu listener adds it, on the given row. */
	private static RoboMenuItem deleteItem(MainCustomerActivity tab, ListView list, int position) {
		// A real menu builder, so the listener adds its items exactly as on a device.
		android.view.ContextMenu menu = new com.android.internal.view.menu.ContextMenuBuilder(tab);
		// The menuInfo argument is null here. The row is supplied later through the item's
		// getMenuInfo.
		new CustomerContextMenuListener(tab).onCreateContextMenu(menu, list, null);
		assertEquals("删除", menu.getItem(0).getTitle().toString());
		// The fake item keeps the real item's id. onContextItemSelected reads the target row from
		// getMenuInfo, so the override below decides which patient is deleted.
		return new RoboMenuItem(menu.getItem(0).getItemId()) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(row(list, position), position, position);
			}
		};
	}

	private static void clickDialogButton(int which) {
		// Acts on the most recently shown dialog. A test must therefore click before another
		// dialog opens.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// Lets the work started by the button run before the test continues.
		JobTestSupport.idleFor(100);
	}

	@Test
	public void listGroupedByLetterWithIndexAndSearch() throws Exception {
		MainCustomerActivity tab = patientsTab();
		ListView grouped = tab.findViewById(R.id.user_profile_list);
		List<Customer> shown = tab.customers;
		int wang = positionOf(shown, "王芳");
		assertTrue("王芳 listed", wang >= 0);
		// rows are sorted by first letter, each letter's first row carries the letter header
		for (int i = 1; i < shown.size(); i++) {
			// Requires each letter to be greater than or equal to the one before it, so the list
			// is in non-decreasing order.
			assertTrue(shown.get(i - 1).getFirstLetter().compareTo(shown.get(i).getFirstLetter()) <= 0);
		}
		// The +1 skips the header row. Because 王芳 is the first W patient, her row shows the W
		// header.
		View wangRow = row(grouped, wang + 1);
		assertEquals("王芳", ((TextView) wangRow.findViewById(R.id.customer_item_subtitle)).getText().toString());
		TextView header = wangRow.findViewById(R.id.customer_item_title);
		assertEquals("W", header.getText().toString());
		assertEquals(View.VISIBLE, header.getVisibility());

		// the letter index puts the W group's first patient at the top, below the list's pull-down header row
		ListView letters = tab.findViewById(R.id.user_letterlist);
		// The letter list is taken to run '#' then A to W in this order. 'W' sits at index 23
		// here.
		int w = "#ABCDEFGHIJKLMNOPQRSTUVW".indexOf('W');
		letters.performItemClick(row(letters, w), w, w);
		int firstW = 0;
		// Finds the first W patient. The earlier wang >= 0 check guarantees at least one exists,
		// so the loop stops.
		while (!"W".equals(shown.get(firstW).getFirstLetter())) {
			firstW++;
		}
		// The +1 skips the header row again.
		assertEquals(firstW + 1, grouped.getSelectedItemPosition());

		// a phone number search shows the matching patient in the flat list
		((EditText) tab.findViewById(R.id.user_search_input)).setText("13100000002");
		// Gives the text-change filtering time to run before the lists are read.
		JobTestSupport.idleFor(200);
		ListView flat = tab.findViewById(R.id.search_list);
		assertEquals(View.VISIBLE, flat.getVisibility());
		assertEquals(View.GONE, grouped.getVisibility());
		// The phone number matches exactly one patient.
		assertEquals(1, flat.getAdapter().getCount());
		assertEquals("张伟", ((Customer) flat.getAdapter().getItem(0)).getUserName());
		// and by name
		((EditText) tab.findViewById(R.id.user_search_input)).setText("王");
		JobTestSupport.idleFor(200);
		assertEquals("王芳", ((Customer) flat.getAdapter().getItem(0)).getUserName());
		// tapping a result opens its detail
		flat.performItemClick(row(flat, 0), 0, 0);
		// The detail screen gets the patient id as the "customer_id" extra. The -1 default makes a
		// missing extra fail the comparison.
		assertEquals(((Customer) flat.getAdapter().getItem(0)).getPatientId(),
				shadowOf(tab).getNextStartedActivity().getIntExtra("customer_id", -1));
	}

	@Test
	public void pullDownRefreshShowsPatientsAddedOnTheServer() throws Exception {
		MainCustomerActivity tab = patientsTab();
		// Added after the tab's sync, so the next line confirms it is not yet listed.
		int id = serverPatient("赵刷新", "13155550023");
		assertEquals(-1, positionOf(tab.customers, "赵刷新"));
		pullDown(tab.findViewById(R.id.user_profile_list));
		JobTestSupport.idleUntil("the refreshed list", () -> positionOf(tab.customers, "赵刷新") >= 0);
		// Removes the patient so later tests see only the seeded ones.
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(id), cb));
	}

	@Test
	public void longPressDeleteRemovesThePatient() throws Exception {
		// Signs in before adding the patient, so the tab's own sync already lists it.
		JobTestSupport.login();
		serverPatient("钱删除", "13155550024");
		MainCustomerActivity tab = signedInPatientsTab();
		ListView grouped = tab.findViewById(R.id.user_profile_list);
		// The +1 skips the header row.
		int at = positionOf(tab.customers, "钱删除") + 1;
		tab.onContextItemSelected(deleteItem(tab, grouped, at));
		JobTestSupport.idleUntil("the delete", () -> positionOf(tab.customers, "钱删除") < 0);
		// After the delete, the server still returns the record, with status 2.
		assertEquals(2, BackendServer.patientNamed("钱删除").get("status"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addPatientWithSexAgeAndTags() throws Exception {
		MainCustomerActivity tab = patientsTab();
		// The top bar's anchor opens a popup. Its first item opens the add screen.
		tab.topBar.getAnchorView().performClick();
		PopupWindow menu = shadowOf(tab.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.top_bar_dialog_first).performClick();
		CustomerAddActivity add = JobTestSupport.next(tab, CustomerAddActivity.class);

		((EditText) add.findViewById(R.id.customer_code_add)).setText("C0025");
		add.findViewById(R.id.female_add).performClick();
		((EditText) add.findViewById(R.id.customer_count_add)).setText("30");
		((EditText) add.findViewById(R.id.customer_name_add)).setText("孙新增");
		((EditText) add.findViewById(R.id.customer_phone_add)).setText("13155550025");
		// tags are picked on CustomerSortActivity and come back as its result
		add.findViewById(R.id.sort_layout_add).performClick();
		// The same intent is used to build the tag screen and to hand its result back, so the
		// request matches.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		CustomerSortActivity sort = Robolectric.buildActivity(CustomerSortActivity.class, pick).setup().get();
		ListView tags = sort.findViewById(R.id.linearLayout02);
		// Tag row 1. The tag test shows rows 0 and 2 saving as ids "1,3", so this row saves as id
		// "2".
		tags.performItemClick(row(tags, 1), 1, 1);
		// The back key makes the tag screen set RESULT_OK with the picked tags.
		sort.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
		// The label lists each picked tag followed by a space.
		assertEquals("糖尿病 ", ((TextView) add.findViewById(R.id.tv_radio_option_sort)).getText().toString());

		// The anchor button saves. The screen finishes only after the save goes through.
		add.topBar.getAnchorView().performClick();
		JobTestSupport.idleUntil("the add to finish", add::isFinishing);
		Map<String, Object> p = BackendServer.patientNamed("孙新增");
		// Female is sent as sex "1". The edit test shows male as "0".
		assertEquals("1", p.get("userSex"));
		assertEquals("13155550025", p.get("userMobi"));
		assertEquals("2", p.get("patientTagIds"));
		// The tab lists the new patient without a manual refresh.
		JobTestSupport.idleUntil("the new patient listed", () -> positionOf(tab.customers, "孙新增") >= 0);
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(p.get("patientId")), cb));
	}

	@Test
	public void addPatientChecksItsFields() throws Exception {
		JobTestSupport.login();
		// Built directly, without the tab host, since only its field checks are tested.
		CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
		add.topBar.getAnchorView().performClick();
		// An empty code is refused first, with code_tip, before the age is checked.
		assertEquals(add.getString(R.string.code_tip), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.customer_code_add)).setText("C0026");
		((EditText) add.findViewById(R.id.customer_count_add)).setText("101");
		add.topBar.getAnchorView().performClick();
		assertEquals(add.getString(R.string.age_tip), ShadowToast.getTextOfLatestToast());
		JobTestSupport.idleFor(300);
		// After idling, the screen has still not finished, so nothing was saved.
		assertTrue(!add.isFinishing());
	}

	@Test
	public void detailShowsProfileLatestVisitAndVoiceNotes() throws Exception {
		JobTestSupport.login();
		// a voice note left on the patient earlier (upload, then link as a type-5 comment)
		int wang = (Integer) BackendServer.patientNamed("王芳").get("patientId");
		// Uploads a few bytes as the resource. The file-name string is passed through unchanged.
		long res = call(cb -> ApiService.getInstance().insertResource(
				new ByteArrayInputStream("#!AMR\n".getBytes(StandardCharsets.US_ASCII)),
				"1700000000000.amr,1700000000,1700000004", "0", "voice.amr", cb)).getJSONObject("bizObj").getLong("resourceId");
		// Linking with type "5" makes the resource a voice note. BackendServer.comments(5, id)
		// counts this same type in the recording test.
		call(cb -> ApiService.getInstance().insertComment(String.valueOf(wang), String.valueOf(res), "5", cb));

		CustomerDetailActivity detail = detailOf("王芳");
		assertEquals("王芳", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		assertEquals("13100000001", ((TextView) detail.findViewById(R.id.textView5)).getText().toString());
		// Only the suffix is checked, since the shown age depends on the stored birth data.
		assertTrue(((TextView) detail.findViewById(R.id.textView2)).getText().toString().endsWith(" 岁"));
		assertEquals("高血压 ", ((TextView) detail.findViewById(R.id.textView4)).getText().toString());
		assertEquals("高血压", ((TextView) detail.findViewById(R.id.textView3)).getText().toString());
		// the latest visit from queryMedicalHis
		JobTestSupport.idleUntil("the latest visit", () -> detail.extraLayout.getVisibility() == View.VISIBLE
				&& ((TextView) detail.findViewById(R.id.InnerLayout03TextView02)).getText().length() > 0);
		assertEquals("复诊", ((TextView) detail.findViewById(R.id.InnerLayout03TextView02)).getText().toString());
		// the voice notes, listed and played
		JobTestSupport.idleUntil("the voice notes", () -> detail.listAdapter.getCount() > 0);
		ListView notes = detail.findViewById(R.id.LinearLayout08);
		String url = ((com.tc.dragonwell.model.Remark) detail.listAdapter.getItem(0)).getResourceUrl();
		// Registers a 4000 ms duration with no preparation delay for the note's URL, so the shadow
		// media player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
		notes.performItemClick(row(notes, 0), 0, 0);
		// The row is rebuilt after the tap. Its first text now starts with "■" while the note
		// plays.
		assertTrue(((TextView) ((android.view.ViewGroup) row(notes, 0)).getChildAt(0)).getText().toString().startsWith("■"));
	}

	@Test
	public void phoneRowCallsAndSmsIconTexts() throws Exception {
		JobTestSupport.login();
		CustomerDetailActivity detail = detailOf("王芳");
		// The phone row starts ACTION_CALL, and the icon beside it starts ACTION_SENDTO, both for
		// the stored mobile.
		detail.findViewById(R.id.linearLayout3).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13100000001", call.getDataString());
		detail.findViewById(R.id.imageView3_Call).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13100000001", sms.getDataString());
	}

	@Test
	public void textNoteSavedReplacedAndDeleted() throws Exception {
		JobTestSupport.login();
		serverPatient("周备注", "13155550028");
		CustomerDetailActivity detail = detailOf("周备注");
		EditText note = detail.findViewById(R.id.editText1);
		note.setText("首次备注");
		detail.findViewById(R.id.button1).performClick();
		// Only the suffix is compared, because the stored remark may carry more text before the
		// note.
		JobTestSupport.idleUntil("the note saved", () -> String.valueOf(BackendServer.patientNamed("周备注").get("remark")).endsWith("首次备注"));
		assertEquals("首次备注", detail.noteText.getText().toString());
		assertEquals(View.VISIBLE, detail.noteLayout.getVisibility());
		// a second note asks before it replaces the first
		note.setText("替换备注");
		detail.findViewById(R.id.button1).performClick();
		// The replace dialog must be confirmed before the second note is sent.
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		JobTestSupport.idleUntil("the note replaced", () -> String.valueOf(BackendServer.patientNamed("周备注").get("remark")).endsWith("替换备注"));
		assertEquals("替换备注", detail.noteText.getText().toString());
		// a long press deletes it
		detail.noteLayout.performLongClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		JobTestSupport.idleUntil("the note deleted", () -> "".equals(BackendServer.patientNamed("周备注").get("remark")));
		JobTestSupport.idleUntil("the note row hidden", () -> detail.noteLayout.getVisibility() == View.GONE);
	}

	@Test
	public void voiceNoteRecordedUploadedAndListed() throws Exception {
		JobTestSupport.login();
		int id = serverPatient("吴语音", "13155550029");
		CustomerDetailActivity detail = detailOf("吴语音");
		int before = detail.listAdapter.getCount();
		View mic = detail.findViewById(R.id.imageView1);
		// This icon switches to voice input and shows the mic used for hold-to-record.
		detail.findViewById(R.id.imageView2).performClick();
		assertEquals(View.VISIBLE, mic.getVisibility());
		// Holding and releasing the mic records a note, uploads it and links it as a type-5
		// comment.
		JobTestSupport.holdToRecord(mic, detail.recordHolder);
		JobTestSupport.idleUntil("the voice note linked", () -> BackendServer.comments(5, id).size() == 1);
		JobTestSupport.idleUntil("the voice note listed", () -> detail.listAdapter.getCount() == before + 1);
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(id), cb));
	}

	@Test
	public void tagsSetOnTheSortScreenAreSavedAndShown() throws Exception {
		JobTestSupport.login();
		int id = serverPatient("郑标签", "13155550030");
		CustomerDetailActivity detail = detailOf("郑标签");
		detail.findViewById(R.id.linearLayout2).performClick();
		CustomerSortActivity sort = JobTestSupport.next(detail, CustomerSortActivity.class);
		ListView tags = sort.findViewById(R.id.linearLayout02);
		tags.performItemClick(row(tags, 0), 0, 0);
		tags.performItemClick(row(tags, 2), 2, 2);
		((View) ReflectionHelpers.getField(sort.topBar, "leftButton")).performClick();
		// Rows 0 and 2 save as tag ids "1,3".
		JobTestSupport.idleUntil("the tags saved", () -> "1,3".equals(BackendServer.patientNamed("郑标签").get("patientTagIds")));
		// The detail label shows each tag followed by a space.
		JobTestSupport.idleUntil("the tags shown", () -> "高血压 复诊患者 ".equals(detail.sortText.getText().toString()));
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(id), cb));
	}

	@Test
	public void editSavesNameSexAgeAndPhones() throws Exception {
		JobTestSupport.login();
		int id = serverPatient("冯编辑", "13155550031");
		CustomerDetailActivity detail = detailOf("冯编辑");
		detail.topBar.getAnchorView().performClick();
		CustomerEditActivity edit = JobTestSupport.next(detail, CustomerEditActivity.class);
		assertEquals("冯编辑", edit.nameInput.getText().toString());
		assertEquals("40", edit.ageInput.getText().toString());
		edit.nameInput.setText("冯改名");
		// the patient was added as female (1): her icon is the checked one until male is tapped
		assertEquals(R.drawable.sex_check, shadowOf(edit.femaleIcon.getBackground()).getCreatedFromResId());
		edit.findViewById(R.id.hotBoxGender1ImageView01).performClick();
		assertEquals(R.drawable.sex_check, shadowOf(edit.maleIcon.getBackground()).getCreatedFromResId());
		edit.ageInput.setText("52");
		edit.phoneInput.setText("13155550032");
		edit.secondPhoneInput.setText("01088886666");
		edit.topBar.getAnchorView().performClick();
		JobTestSupport.idleUntil("the edit to finish", edit::isFinishing);
		Map<String, Object> p = BackendServer.patientNamed("冯改名");
		// Tapping the male icon sends sex "0".
		assertEquals("0", p.get("userSex"));
		assertEquals("13155550032", p.get("userMobi"));
		assertEquals("01088886666", p.get("homeTel"));
		// back on the detail screen
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
		assertEquals("冯改名", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		assertEquals("52 岁", ((TextView) detail.findViewById(R.id.textView2)).getText().toString());
		assertEquals("01088886666", ((TextView) detail.findViewById(R.id.textView6)).getText().toString());
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(id), cb));
	}

	@Test
	public void visitRecordsListedRefreshedAndOpened() throws Exception {
		JobTestSupport.login();
		CustomerDetailActivity detail = detailOf("王芳");
		// opened at once, whether or not the detail screen's own sync has stored the records yet
		detail.findViewById(R.id.InnerLayout03).performClick();
		MedicalRecordListActivity list = JobTestSupport.next(detail, MedicalRecordListActivity.class);
		// Counts queryMedicalHis calls before the pull, so the wait below only succeeds after a
		// fresh query.
		int calls = BackendServer.calls("queryMedicalHis");
		pullDown(list.listView);
		JobTestSupport.idleUntil("the refreshed records", () -> BackendServer.calls("queryMedicalHis") > calls
				&& list.recordAdapter.getCount() == 2);
		// Position 2 is the second of the two records, because position 0 is the header. That
		// record is the first visit.
		list.listView.performItemClick(row(list.listView, 2), 2, 2);
		MedicalRecordDetailActivity record = JobTestSupport.next(list, MedicalRecordDetailActivity.class);
		assertEquals("初诊", ((TextView) record.findViewById(R.id.triageTypeTextView)).getText().toString());
		assertEquals("血压偏高，予降压药，两周后复查", ((TextView) record.findViewById(R.id.commentTextView)).getText().toString());
		// the latest visit cell opens the newest record
		JobTestSupport.idleUntil("the latest visit", () -> detail.extraLayout.getVisibility() == View.VISIBLE);
		// The latest-visit cell opens the newest record, which is the follow-up.
		detail.findViewById(R.id.InnerLayout02).performClick();
		record = JobTestSupport.next(detail, MedicalRecordDetailActivity.class);
		assertEquals("复诊", ((TextView) record.findViewById(R.id.triageTypeTextView)).getText().toString());
	}

	@Test
	public void searchModeListsRecentPatientsAndActsOnTheRowShown() throws Exception {
		JobTestSupport.login();
		serverPatient("陈搜索", "13155550033");
		MainCustomerActivity tab = signedInPatientsTab();
		tab.topBar.getAnchorView().performClick();
		PopupWindow menu = shadowOf(tab.getApplication()).getLatestPopupWindow();
		// The popup's second item switches the tab to search mode, which hides the letter index.
		menu.getContentView().findViewById(R.id.top_bar_dialog_second).performClick();
		assertEquals(View.GONE, tab.findViewById(R.id.user_letterlist).getVisibility());
		// the list now holds the search results (most recently seen first); a tap opens the row tapped
		ListView grouped = tab.findViewById(R.id.user_profile_list);
		// In this mode, rows come from tab.searchResults. The +1 still skips the header row.
		int at = positionOf(tab.searchResults, "陈搜索") + 1;
		grouped.performItemClick(row(grouped, at), at, at);
		Object id = BackendServer.patientNamed("陈搜索").get("patientId");
		assertEquals(id, shadowOf(tab).getNextStartedActivity().getIntExtra("customer_id", -1));
		// and a long-press delete removes that row's patient
		tab.onContextItemSelected(deleteItem(tab, grouped, at));
		JobTestSupport.idleUntil("the delete", () -> positionOf(tab.searchResults, "陈搜索") < 0);
		// The delete marks the record on the server with status 2.
		assertEquals(2, BackendServer.patientNamed("陈搜索").get("status"));
	}

	@Test
	public void shortRemarkFromTheServerIsKeptAndAskedBeforeReplacing() throws Exception {
		JobTestSupport.login();
		int id = serverPatient("褚短注", "13155550034");
		// Sets the server remark to "过敏" without any text before it.
		call(cb -> ApiService.getInstance().modifyPatient("过敏", id, 40, 1, null, null, null, null, null, null, null, null,
				null, null, cb));
		CustomerDetailActivity detail = detailOf("褚短注");
		((EditText) detail.findViewById(R.id.editText1)).setText("新备注");
		detail.findViewById(R.id.button1).performClick();
		// Saving a new note over this remark asks first.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		JobTestSupport.idleFor(300);
		// The dialog was never confirmed, so the server remark is unchanged.
		assertEquals("过敏", BackendServer.patientNamed("褚短注").get("remark"));
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(id), cb));
	}

	@Test
	public void patientStoredWithoutSexOrBirthOpensForEditAndTakesANote() throws Exception {
		JobTestSupport.login();
		int id = serverPatient("蒋无龄", "13155550035");
		MainCustomerActivity tab = signedInPatientsTab();
		// stored as the home tab's appointment sync stores a new patient: without sex and birth date
		Customer stored = PatientDao.getInstance(tab).getPatient(id);
		stored.setUserSex(null);
		stored.setUserBirth(null);
		PatientDao.getInstance(tab).updatePatient(stored);
		Intent open = new Intent().putExtra("customer_id", id);
		// Both screens are built straight from the intent with only customer_id set.
		CustomerEditActivity edit = Robolectric.buildActivity(CustomerEditActivity.class, open).setup().get();
		assertEquals("蒋无龄", edit.nameInput.getText().toString());
		CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, open).setup().get();
		((EditText) detail.findViewById(R.id.editText1)).setText("无龄备注");
		detail.findViewById(R.id.button1).performClick();
		JobTestSupport.idleUntil("the note saved", () -> String.valueOf(BackendServer.patientNamed("蒋无龄").get("remark")).endsWith("无龄备注"));
		call(cb -> ApiService.getInstance().deletePatient(String.valueOf(id), cb));
	}

	@Test
	public void appointmentWithoutMobileFindsThePatientStoredWithoutOne() throws Exception {
		// Starts only the backend, without signing in, since just the local store is used.
		JobTestSupport.startBackend();
		PatientDao dao = PatientDao.getInstance(RuntimeEnvironment.getApplication());
		// stored as the home tab's appointment sync stores a new patient whose appointment had no mobile
		Customer stored = new Customer();
		stored.setPatientId(901);
		stored.setUserName("本地无号");
		// Stored with only an id and a name, and no mobile.
		dao.savePatient(stored);
		Customer noMobile = new Customer();
		noMobile.setUserName("本地无号");
		// A query with only the same name set must find the stored patient.
		assertTrue(dao.hasPatient(noMobile));
	}

	private static MedicalRecord record(String comment) throws Exception {
		// Empty time strings, so the record is built from the comment alone.
		return new MedicalRecord(new JSONObject().put("registerTime", "").put("updateTime", "").put("triageTime", "")
				.put("medicalComment", comment));
	}

	@Test
	public void recycledRowsDropTheEarlierRowsCommentAndAvatar() throws Exception {
		JobTestSupport.startBackend();
		android.content.Context app = RuntimeEnvironment.getApplication();
		MedicalRecordListAdapter records = new MedicalRecordListAdapter(null, app, Arrays.asList(
				record("血压偏高"), record("")));
		// The first row is created, then reused for the second record, whose comment is empty.
		View recordRow = records.getView(0, null, null);
		records.getView(1, recordRow, null);
		// The reused row must not keep the first record's comment.
		assertEquals("", ((TextView) recordRow.findViewById(R.id.tv_item_medical_content)).getText().toString());

		Customer withLogo = new Customer();
		withLogo.setUserName("甲");
		withLogo.setFirstLetter("J");
		withLogo.setUserLogo("http://localhost/logo.png");
		Customer noLogo = new Customer();
		noLogo.setUserName("乙");
		noLogo.setFirstLetter("Y");
		noLogo.setUserLogo("");
		List<Customer> both = Arrays.asList(withLogo, noLogo);
		// Both patient adapters are checked the same way. Row 0 has a logo, and row 1, which
		// reuses row 0's view, has an empty logo.
		for (BaseAdapter list : new BaseAdapter[] { new CustomerListAdapter(app, both), new CustomerSearchAdapter(app, both, false) }) {
			View row = list.getView(0, null, null);
			list.getView(1, row, null);
			ImageView avatar = row.findViewById(R.id.customer_item_avatar);
			// The reused row falls back to default_avatar instead of keeping the first patient's
			// image.
			assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		}
	}
}
