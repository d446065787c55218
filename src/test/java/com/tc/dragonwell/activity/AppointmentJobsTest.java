/*
 * Exercises the appointment screens under Robolectric: the calendar tab, the day list, the detail
 * and the two appointment editors. Results are checked both on screen and by asking the backend
 * directly over HTTP. The static helpers at the top are the shared steps. server posts a form and
 * parses the JSON reply, and book and the serverX lookups are built on it. day gives whole-day
 * timestamps that both the intents and the bookings use. started, pickWheel, contextItem, popup
 * and fling stand in for input that Robolectric does not render. Most tests start the backend, log
 * in, then open the screen under test, and they wait with idleUntil because replies, recordings
 * and uploads finish off the main thread.
 */
package com.tc.dragonwell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.custom.WheelView;
import com.tc.dragonwell.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import backend.BackendServer;

/** Calendar, day list, appointment detail and the two appointment editors (J10-J18). */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

	// ---------------------------------------------------------------- server and screen steps

	/** Posts a form to the backend stand-in as another client would (the patient app, or a check of its state). */
	static JSONObject server(String path, String... kv) throws Exception {
		// Builds a form body from alternating key and value arguments, encoding only the values:
		// ("a", "1", "b", "x y") gives a=1&b=x+y. kv must hold an even number of entries, or kv[i
		// + 1] throws.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		// Paths that start with etl2mobile go to the ETL host, and all others go to the mobile
		// host.
		String host = path.startsWith("etl2mobile") ? BackendServer.ETL_HOST : BackendServer.MOBILE_HOST;
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/" + path).openConnection();
		// setDoOutput together with writing the body makes HttpURLConnection send a POST.
		// getInputStream throws on an HTTP error status, so a failed call fails the test instead
		// of returning JSON.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static long day(int offset) {
		// Adds offset days to the present moment, then formats the result as yyyy-MM-dd and parses
		// it back, which drops the time of day. day(0) is the start of today and day(-1) the start
		// of yesterday, as DateUtil reads those dates.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return DateUtil.parse(DateUtil.formatDate(c.getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
	}

	/** A patient books with the doctor from outside the app; returns the applyId. */
	static int book(String name, String mobile, int dayOffset, int hour) throws Exception {
		// Books 30 minutes for the doctor's code, starting hour hours after that day's start. For
		// hour 10 the start is day(dayOffset) + 36,000,000 ms. The applyId is read from the
		// reply's bizObj.
		return server("etl2mobile/docInsertAppointment.htm", "doctorCode", BackendServer.DOC_CODE, "patientName", name,
				"userMobi", mobile, "patientSex", "1", "patientAge", "40", "appointmentMin", "30",
				"appointmentStartTime", String.valueOf(day(dayOffset) + hour * 3600000L), "triageType", "初诊")
				.getJSONObject("bizObj").getInt("applyId");
	}

	/** The doctor's appointment with this id as the server holds it, null once cancelled. */
	static JSONObject serverAppointment(int applyId) throws Exception {
		// Fetches up to 800 of the doctor's appointments from time 0 and scans them in order. The
		// first one with the id is returned, and null when none has it.
		JSONArray all = server("etl2mobile/queryAppointmentList.htm", "docCode", BackendServer.DOC_CODE, "startTime", "0",
				"applyStartTimeOrder", "ASC", "currentPage", "1", "pageSize", "800").getJSONArray("bizObj");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("applyId") == applyId) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The doctor's patient with this name as the server holds it. */
	static JSONObject serverPatient(String name) throws Exception {
		// Same scan over up to 800 of the doctor's patients, matched on userName. The first match
		// wins.
		JSONArray all = server("dw/queryPatientList.htm", "docId", String.valueOf(BackendServer.DOC_ID), "updateTime", "0",
				"currentPage", "1", "pageSize", "800").getJSONArray("bizObj");
		for (int i = 0; i < all.length(); i++) {
			if (name.equals(all.getJSONObject(i).getString("userName"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONArray serverRemarks(int applyId) throws Exception {
		// Fetches up to 50 remarks filed against this appointment id.
		return server("dw/queryCommentList.htm", "actionId", String.valueOf(applyId), "actionType", "3", "updateTime", "0",
				"currentPage", "1", "pageSize", "50").getJSONArray("bizObj");
	}

	/** The last activity of this type that the app asked to start (from any context), built and resumed. */
	static <T extends Activity> T started(Class<T> type) {
		// Drains the application's started-activity queue, which collects starts from any context,
		// and keeps the last intent that names the class. The drain also empties the queue for
		// later calls.
		Intent found = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
				found = i;
			}
		}
		// Fails the test when nothing matched. Otherwise the activity is built from the found
		// intent and taken through setup.
		assertNotNull("expected " + type.getSimpleName() + " to start", found);
		return Robolectric.buildActivity(type, found).setup().get();
	}

	static AppointmentPreBookActivity dayList(int dayOffset) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentPreBookActivity.class);
		// The day list reads its day from the time_stamp extra, here set to the start of the
		// offset day.
		intent.putExtra("time_stamp", day(dayOffset));
		return Robolectric.buildActivity(AppointmentPreBookActivity.class, intent).setup().get();
	}

	static void pickWheel(int wheelId, int item, int confirmId) {
		// Acts on the most recently shown dialog: sets the wheel's index, then clicks the given
		// confirm view, so the caller must have just opened that dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(wheelId)).setCurrentItem(item);
		dialog.findViewById(confirmId).performClick();
	}

	/** The long-press menu's item on a list row. */
	static RoboMenuItem contextItem(int id, int position) {
		// getMenuInfo is overridden to report the given list position with a null view and id 0,
		// so a handler reading AdapterContextMenuInfo sees that row.
		return new RoboMenuItem(id) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
	}

	static android.widget.PopupWindow popup() {
		// The latest popup window Robolectric recorded for the application, whichever screen
		// showed it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View right(TopBar bar) {
		// Returns the top bar's anchor view, which these tests click as the bar's right-hand
		// action.
		return bar.getAnchorView();
	}

	static void fling(MainAppointmentActivity calendar, int fromX, int toX) {
		// Sends down, move and up events 20 ms apart at y 200 to the flipper's first child, the
		// month grid. A move from 400 to 100 covers 300 px in 40 ms, and the sign of toX - fromX
		// sets the direction.
		View grid = ((android.widget.ViewFlipper) calendar.findViewById(R.id.flipper)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	// ---------------------------------------------------------------- J10, J11: calendar

	@Test
	public void calendarMonthsChangeByArrowsFlingAndTitle() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		MainAppointmentActivity calendar = JobTestSupport.tab(host, "appointment", MainAppointmentActivity.class).get();
		TextView title = calendar.findViewById(R.id.monthTitle);
		Calendar c = Calendar.getInstance();
		// The expected titles for this, next and previous month are computed with Calendar, so the
		// test holds in any month, a year end included.
		String now = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
		c.add(Calendar.MONTH, 1);
		String next = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
		c.add(Calendar.MONTH, -2);
		String prev = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
		assertEquals(now, title.getText().toString());

		// Next once, then previous twice, leaves the calendar one month back.
		calendar.findViewById(R.id.nextMonth).performClick();
		assertEquals(next, title.getText().toString());
		calendar.findViewById(R.id.prevMonth).performClick();
		calendar.findViewById(R.id.prevMonth).performClick();
		assertEquals(prev, title.getText().toString());
		// a swipe to the left over the month grid goes forward a month, one to the right goes back
		fling(calendar, 400, 100);
		// The left swipe from the previous month goes forward one, back to this month.
		assertEquals(now, title.getText().toString());
		fling(calendar, 100, 400);
		assertEquals(prev, title.getText().toString());
		// tapping the title comes back to this month
		title.performClick();
		assertEquals(now, title.getText().toString());
	}

	@Test
	public void tappingADayOpensThatDaysList() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		MainAppointmentActivity calendar = JobTestSupport.tab(host, "appointment", MainAppointmentActivity.class).get();
		GridView grid = (GridView) ((android.widget.ViewFlipper) calendar.findViewById(R.id.flipper)).getChildAt(0);
		// getStartPosition is the grid cell of day 1, so today's cell is that plus the day of the
		// month minus one. On the 5th, with day 1 at cell 3, the position is 7.
		int position = calendar.calendarAdapter.getStartPosition() + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
		grid.performItemClick(null, position, position);

		AppointmentPreBookActivity list = JobTestSupport.next(calendar, AppointmentPreBookActivity.class);
		// The date shown in the day list's top bar must be today in yyyy-MM-dd form.
		assertEquals(DateUtil.formatDate(day(0), "yyyy-MM-dd"),
				((TextView) list.findViewById(R.id.register_topbar).findViewById(2)).getText().toString());
		JobTestSupport.idleUntil("today's appointments", () -> list.listView.getAdapter().getCount() == 2);
	}

	// ---------------------------------------------------------------- J12: voice-started appointment

	@Test
	public void holdingThePromoButtonRecordsAClipAndOpensTheDraftEditor() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		MainAppointmentActivity calendar = JobTestSupport.tab(host, "appointment", MainAppointmentActivity.class).get();
		// Takes what the login and tab host started off the queue, so the peek below sees only the
		// draft editor's start.
		while (shadowOf(calendar).getNextStartedActivity() != null) {
			// what login started
		}
		JobTestSupport.holdToRecord(calendar.promoButton, calendar.voiceRecorder);
		JobTestSupport.idleUntil("the draft editor", () -> shadowOf(calendar).peekNextStartedActivity() != null);

		// The editor opens on today with the one recorded clip listed. The clip's file, named in
		// the calendar_bundle extra, must exist under VOICE_DIR.
		YuyueDraftEditActivity editor = JobTestSupport.next(calendar, YuyueDraftEditActivity.class);
		assertEquals(DateUtil.formatDate(day(0), "yyyy-MM-dd"), editor.dateEdit.getText().toString());
		assertEquals(1, editor.recordAdapter.getCount());
		assertTrue(new File(com.tc.dragonwell.util.Constants.VOICE_DIR
				+ editor.getIntent().getBundleExtra("calendar_bundle").getString("voice_filename")).exists());
	}

	/** A hold that a parent view takes over (cancel, no release) ends the recording and its popup as a release does. */
	@Test
	public void aCancelledHoldStopsTheRecordingAndClosesThePopup() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		MainAppointmentActivity calendar = JobTestSupport.tab(host, "appointment", MainAppointmentActivity.class).get();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		JobTestSupport.touch(calendar.promoButton, MotionEvent.ACTION_DOWN);
		assertTrue(popup().isShowing());
		JobTestSupport.touch(calendar.promoButton, MotionEvent.ACTION_CANCEL);
		assertTrue(!popup().isShowing());
		// Reads the recorder's private busy field by reflection. The wait ends only when it is
		// false, so the cancel must release the recorder as well as hide the popup.
		JobTestSupport.idleUntil("the recorder free", () -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(calendar.voiceRecorder, "busy"));
	}

	// ---------------------------------------------------------------- J13, J14: the day list

	@Test
	public void dayListShowsBookedAndDraftRowsAndImportsTheNewPatient() throws Exception {
		JobTestSupport.startBackend();
		// The booking is made before login and before the day list opens, so the list's first load
		// finds it.
		book("周七", "13900000007", 3, 10);
		JobTestSupport.login();
		AppointmentPreBookActivity list = dayList(3);
		JobTestSupport.idleUntil("the booked row", () -> list.listView.getAdapter().getCount() == 1);
		// The local patientInfo table gaining the booked name shows that the app imported the
		// patient from the booking.
		JobTestSupport.idleUntil("the patient imported", () -> HomeJobsTest.rows("patientInfo", "userName='周七'") == 1);
		JSONObject patient = serverPatient("周七");
		assertEquals("1", patient.getString("userSex"));
		// book sends age 40 and sex 1, so the server's patient must have sex 1 and a birth year of
		// this year minus 40.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 40,
				Integer.parseInt(patient.getString("userBirth").substring(0, 4)));

		// a draft kept for that day is listed after the booked row
		addAppointment(list, "孙九");
		list.onResume();
		assertEquals(2, list.listView.getAdapter().getCount());
		assertTrue(list.adapter.isDraft(1));
	}

	/** From the day list's add button: fills only the name and confirms, which keeps it as a draft. */
	static void addAppointment(AppointmentPreBookActivity list, String name) {
		right((TopBar) list.findViewById(R.id.register_topbar)).performClick();
		// The editor is found with started, which scans the application's start queue.
		YuyueDraftEditActivity editor = started(YuyueDraftEditActivity.class);
		editor.customerNameEdit.setText(name);
		TopBar bar = editor.findViewById(R.id.amr_topbar);
		right(bar).performClick();
		// Only the name is filled, so the editor closes at once on confirm, without waiting for
		// any reply.
		assertTrue(editor.isFinishing());
	}

	@Test
	public void longPressDeleteCancelsTheBookedAppointmentAndDropsTheDraft() throws Exception {
		JobTestSupport.startBackend();
		int applyId = book("郑十", "13900000010", 4, 9);
		JobTestSupport.login();
		AppointmentPreBookActivity list = dayList(4);
		JobTestSupport.idleUntil("the booked row", () -> list.listView.getAdapter().getCount() == 1);
		addAppointment(list, "钱一");
		list.onResume();
		assertEquals(2, list.listView.getAdapter().getCount());

		// Row 0 is the booked one, listed before the draft. Menu item 0 on it cancels the booking
		// on the server, and the row goes only once the reply arrives.
		list.onContextItemSelected(contextItem(0, 0));
		JobTestSupport.idleUntil("the cancel reply", () -> list.listView.getAdapter().getCount() == 1);
		assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
		assertNull(serverAppointment(applyId));

		// The same item on the remaining row, now the draft at position 0, removes it at once with
		// no wait and leaves reserveInfoDraft empty.
		list.onContextItemSelected(contextItem(0, 0));
		assertEquals(0, list.listView.getAdapter().getCount());
		assertEquals(0, HomeJobsTest.rows("reserveInfoDraft", null));
	}

	// ---------------------------------------------------------------- J15, J17: add an appointment

	/** The appointment the server holds for this patient name, or null. */
	static JSONObject serverAppointmentOf(String name) throws Exception {
		// Scans up to 800 of the doctor's appointments for the first one with this patientName.
		JSONArray all = server("etl2mobile/queryAppointmentList.htm", "docCode", BackendServer.DOC_CODE, "startTime", "0",
				"applyStartTimeOrder", "ASC", "currentPage", "1", "pageSize", "800").getJSONArray("bizObj");
		for (int i = 0; i < all.length(); i++) {
			if (name.equals(all.getJSONObject(i).getString("patientName"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static void pickTime(YuyueDraftEditActivity editor, int hour, int quarter) {
		// Sets the hour wheel and the minute wheel, whose index counts quarters of an hour: hour
		// 14 and quarter 2 give 14:30.
		editor.timeEdit.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.time_picker_hour)).setCurrentItem(hour);
		((WheelView) dialog.findViewById(R.id.time_picker_minute)).setCurrentItem(quarter);
		dialog.findViewById(R.id.action_wheel_time_picker_done).performClick();
	}

	@Test
	public void addingAFullAppointmentSubmitsItThenItsPatientAndVoiceNote() throws Exception {
		JobTestSupport.tabHost();
		// on a past day the editor opens on today; once it is cancelled that day's list is as it was
		book("陈六", "13900000006", -1, 15);
		// A past day's list keeps its booked row, shown with its afternoon heading and 15:00~15:30
		// from the 30-minute booking at hour 15.
		AppointmentPreBookActivity past = dayList(-1);
		JobTestSupport.idleUntil("the booked row", () -> past.listView.getAdapter().getCount() == 1);
		assertEquals("下午 15:00~15:30", shownRow(past));
		right((TopBar) past.findViewById(R.id.register_topbar)).performClick();
		YuyueDraftEditActivity today = started(YuyueDraftEditActivity.class);
		assertEquals(DateUtil.formatDate(day(0), "yyyy-MM-dd"), today.dateEdit.getText().toString());
		// The editor opened from a past day is dated today. The top bar's view with id 1 closes
		// it, and the past list must then show the same row on resume.
		today.findViewById(R.id.amr_topbar).findViewById(1).performClick();
		assertTrue(today.isFinishing());
		past.onResume();
		assertEquals("下午 15:00~15:30", shownRow(past));

		AppointmentPreBookActivity list = dayList(5);
		right((TopBar) list.findViewById(R.id.register_topbar)).performClick();
		YuyueDraftEditActivity editor = started(YuyueDraftEditActivity.class);
		assertEquals(DateUtil.formatDate(day(5), "yyyy-MM-dd"), editor.dateEdit.getText().toString());
		// The new appointment is on day 5 at 14:30.
		pickTime(editor, 14, 2);
		assertEquals("14:30", editor.timeEdit.getText().toString());
		editor.durationEdit.performClick();
		// The duration and treatment-type dialogs share the listDuration wheel id and the same
		// confirm view id. Index 3 gives the one-hour duration and index 1 the follow-up type.
		pickWheel(R.id.listDuration, 3, 2131099683);
		assertEquals("1小时", editor.durationEdit.getText().toString());
		editor.treatmentTypeEdit.performClick();
		pickWheel(R.id.listDuration, 1, 2131099683);
		assertEquals("复诊", editor.treatmentTypeEdit.getText().toString());
		// a known patient's name is offered as it is typed, and picking it fills the phone
		JobTestSupport.idleUntil("the patient list", () -> HomeJobsTest.rows("patientInfo", null) >= 3);
		// A second editor built on the same intent tests the name suggestions without touching the
		// first, once at least three patients are stored locally.
		YuyueDraftEditActivity known = Robolectric.buildActivity(YuyueDraftEditActivity.class, editor.getIntent()).setup().get();
		known.customerNameEdit.requestFocus();
		known.customerNameEdit.setText("王");
		JobTestSupport.idleUntil("the name suggestions", () -> known.customerNameEdit.getAdapter().getCount() == 1);
		assertEquals("王芳", known.customerNameEdit.getAdapter().getItem(0));
		// Robolectric's window never has focus, so the drop-down itself does not open: the pick is what its row does
		known.customerNameEdit.setText("王芳");
		// Setting the full name and calling the item listener at position 0 does what a tap on the
		// row does, and must fill that patient's phone.
		known.customerNameEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("王芳", known.customerNameEdit.getText().toString());
		assertEquals("13100000001", known.contactEdit.getText().toString());
		// a new patient, a text note and a voice note
		editor.customerNameEdit.setText("吴八");
		// The phone and note are typed, and send moves the note into the draft text.
		// draftTimeMillis is set to the appointment day's start, not to the present moment.
		editor.contactEdit.setText("13900000008");
		editor.inputEdit.setText("带上病历");
		editor.findViewById(R.id.btnsend).performClick();
		assertEquals("带上病历", editor.draftTextView.getText().toString());
		assertEquals(day(5), editor.draftTimeMillis);
		// a second note asks before it replaces the first; confirming keeps the appointment's date
		editor.draftTimeMillis = 0;
		// draftTimeMillis is zeroed first to prove the replace path sets it again from the
		// appointment's date. The positive button accepts the replace, and the short idle lets its
		// work run.
		editor.inputEdit.setText("带上病历");
		editor.findViewById(R.id.btnsend).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JobTestSupport.idleFor(300);
		assertEquals(day(5), editor.draftTimeMillis);
		// textTovoiceBtn brings up the voice button. The recorded clip must show in recordAdapter
		// before the submit.
		editor.findViewById(R.id.textTovoiceBtn).performClick();
		JobTestSupport.holdToRecord(editor.voiceButton, editor.voiceRecorder);
		JobTestSupport.idleUntil("the clip listed", () -> editor.recordAdapter.getCount() == 1);

		// sync is undecided, so confirming first asks; "sync now" turns it on and submits
		right((TopBar) editor.findViewById(R.id.amr_topbar)).performClick();
		// The editor finishing marks the accepted submit, after which the success toast shows.
		popup().getContentView()
				.findViewById(R.id.dialog_enable).performClick();
		JobTestSupport.idleUntil("the submit", editor::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		// The server's record carries the picked values: 14:30 on day 5, the typed phone, and the
		// text note as its remark.
		JSONObject booked = serverAppointmentOf("吴八");
		assertEquals("13900000008", booked.getString("userMobi"));
		assertEquals(DateUtil.formatDate(day(5), "yyyy-MM-dd") + " 14:30:00", booked.getString("appointmentStartTime"));
		// 60 minutes comes from the one-hour choice.
		assertEquals(60, booked.getInt("appointmentMin"));
		assertEquals("复诊", booked.getString("triageType"));
		assertEquals("带上病历", booked.getString("remark"));
		// The patient and the clip reach the server after the appointment, so both are polled. ask
		// lets the HTTP lookups run inside the idleUntil condition.
		JobTestSupport.idleUntil("the patient and the clip on the server",
				() -> ask(() -> serverPatient("吴八") != null && serverRemarks(booked.getInt("applyId")).length() == 1));
		// The day list now holds just the submitted booking, not a leftover draft.
		list.onResume();
		assertEquals(1, list.listView.getAdapter().getCount());
	}

	/** A day list's only row as it shows: its heading and its time. */
	static String shownRow(AppointmentPreBookActivity list) {
		// Fails unless there is exactly one row.
		assertEquals(1, list.listView.getAdapter().getCount());
		// The row view is built through the adapter with no view to reuse. Its period and time
		// texts are joined with a space, as in the past-day check.
		View row = list.listView.getAdapter().getView(0, null, list.listView);
		return ((TextView) row.findViewById(R.id.appo_period_text)).getText() + " "
				+ ((TextView) row.findViewById(R.id.appo_time_text)).getText();
	}

	/**
	 * Lets a condition throw checked exceptions, which the HTTP lookups do.
	 */
	interface Check {
		boolean test() throws Exception;
	}

	/**
	 * Rethrows any exception from the check as an AssertionError, so a failed server call ends the
	 * test instead of being taken as false.
	 */
	static boolean ask(Check check) {
		try {
			return check.test();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void anIncompleteFormIsKeptAsADraftThatCanBeFinishedLater() throws Exception {
		JobTestSupport.login();
		AppointmentPreBookActivity list = dayList(6);
		// A name-only entry on day 6 gives a single row, and that row is a draft.
		addAppointment(list, "李二");
		list.onResume();
		assertEquals(1, list.listView.getAdapter().getCount());
		assertTrue(list.adapter.isDraft(0));

		// Tapping the draft reopens the editor with its saved name.
		list.listView.performItemClick(null, 0, 0);
		YuyueDraftEditActivity editor = started(YuyueDraftEditActivity.class);
		assertEquals("李二", editor.customerNameEdit.getText().toString());
		// Time and duration are set so the submit has what it needs. Confirming then shows the
		// sync popup.
		pickTime(editor, 9, 0);
		editor.durationEdit.performClick();
		pickWheel(R.id.listDuration, 1, 2131099683);
		right((TopBar) editor.findViewById(R.id.amr_topbar)).performClick();
		// "don't ask again": submits, and from now on confirming submits at once
		popup().getContentView()
				.findViewById(R.id.dialog_option1).performClick();
		// After the submit, the day's single row is no longer a draft, so the booking took the
		// draft's place instead of being listed beside it.
		JobTestSupport.idleUntil("the submit", editor::isFinishing);
		assertNotNull(serverAppointmentOf("李二"));
		list.onResume();
		assertEquals(1, list.listView.getAdapter().getCount());
		// The same count of one with no draft confirms that the local draft was removed.
		assertTrue(!list.adapter.isDraft(0));
	}

	/** A draft whose clip is gone from disk is still booked and kept locally; only the clip's upload is lost. */
	@Test
	public void aDraftWithAMissingClipIsStillKeptWhenBooked() throws Exception {
		JobTestSupport.login();
		AppointmentPreBookActivity list = dayList(11);
		addAppointment(list, "何十");
		list.onResume();
		list.listView.performItemClick(null, 0, 0);
		YuyueDraftEditActivity editor = started(YuyueDraftEditActivity.class);
		pickTime(editor, 9, 0);
		editor.durationEdit.performClick();
		pickWheel(R.id.listDuration, 1, 2131099683);
		// This clip's file is never written under VOICE_DIR, so it is missing when the upload
		// comes to it.
		com.tc.dragonwell.voice.VoiceRecord gone = new com.tc.dragonwell.voice.VoiceRecord();
		gone.setFileName("gone.amr");
		editor.voiceItems.add(gone);
		right((TopBar) editor.findViewById(R.id.amr_topbar)).performClick();
		popup().getContentView().findViewById(R.id.dialog_option1).performClick();
		JobTestSupport.idleUntil("the missing clip", () -> "语音文件不存在".equals(ShadowToast.getTextOfLatestToast()));
		list.onResume();
		assertEquals(1, list.listView.getAdapter().getCount());
		assertTrue(!list.adapter.isDraft(0));
		// a later clip of the upload chain that is gone is skipped, not sent with another clip's data
		int uploads = BackendServer.calls("insertResource");
		editor.voiceItems.add(gone);
		editor.pendingCount = 0;
		editor.voiceUploadCallback.onFinish();
		JobTestSupport.idleFor(500);
		assertEquals(uploads, BackendServer.calls("insertResource"));
		// each later clip of the chain is noted under its own name
		editor.voiceItems.clear();
		// Two one-byte files are written under VOICE_DIR, so both clips exist on disk, and the
		// directory is created first in case it is absent.
		for (String name : new String[] {"first.amr", "second.amr"}) {
			com.tc.dragonwell.voice.VoiceRecord clip = new com.tc.dragonwell.voice.VoiceRecord();
			clip.setFileName(name);
			new File(com.tc.dragonwell.util.Constants.VOICE_DIR).mkdirs();
			java.nio.file.Files.write(new File(com.tc.dragonwell.util.Constants.VOICE_DIR + name).toPath(), new byte[] {1});
			editor.voiceItems.add(clip);
		}
		editor.pendingCount = 0;
		// currentVoiceItem is set to the first clip before onFinish is called.
		editor.currentVoiceItem = (com.tc.dragonwell.voice.VoiceRecord) editor.voiceItems.get(0);
		editor.voiceUploadCallback.onFinish();
		// The chain must then note a remarkInfoDraft row whose localName is second.amr, not the
		// first clip's name.
		JobTestSupport.idleUntil("the second clip noted", () -> HomeJobsTest.rows("remarkInfoDraft", "localName='second.amr'") == 1);
	}

	// ---------------------------------------------------------------- J16: appointment detail

	static AppointmentPreBookDetailActivity openBooked(AppointmentPreBookActivity list) {
		// Waits for the single booked row, taps it, and takes the detail screen that the tap
		// started.
		JobTestSupport.idleUntil("the booked row", () -> list.listView.getAdapter().getCount() == 1);
		list.listView.performItemClick(null, 0, 0);
		return JobTestSupport.next(list, AppointmentPreBookDetailActivity.class);
	}

	@Test
	public void detailSavesTextRemarksAndListsVoiceRemarks() throws Exception {
		JobTestSupport.startBackend();
		// The booking on day 7 at 11 lasts 30 minutes, so the detail must show 11:00~11:30.
		int applyId = book("卫三", "13900000003", 7, 11);
		JobTestSupport.login();
		AppointmentPreBookActivity list = dayList(7);
		AppointmentPreBookDetailActivity detail = openBooked(list);
		assertEquals("卫三", ((TextView) detail.findViewById(R.id.booking_name_drill)).getText().toString());
		assertEquals("11:00~11:30", ((TextView) detail.findViewById(R.id.booking_time_drill)).getText().toString());

		// The saved remark is checked on the server first, then on the detail's remark text.
		detail.noteInput.setText("请空腹");
		detail.findViewById(R.id.btn_save_drill).performClick();
		JobTestSupport.idleUntil("the remark saved", () -> ask(() -> "请空腹".equals(serverAppointment(applyId).getString("remark"))));
		assertEquals("请空腹", detail.remarkText.getText().toString());
		// a second remark replaces the first after a prompt
		detail.noteInput.setText("改为下午来");
		// A remark is already saved, so a second save asks with a confirm dialog before replacing
		// it.
		detail.findViewById(R.id.btn_save_drill).performClick();
		AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否替换", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JobTestSupport.idleUntil("the remark replaced", () -> ask(() -> "改为下午来".equals(serverAppointment(applyId).getString("remark"))));

		// edit_remark brings up the voice button. The recorded clip must appear both in the
		// detail's list and as one remark on the server.
		detail.findViewById(R.id.edit_remark).performClick();
		assertEquals(View.VISIBLE, detail.voiceButton.getVisibility());
		JobTestSupport.holdToRecord(detail.voiceButton, detail.voiceRecorder);
		JobTestSupport.idleUntil("the voice remark", () -> detail.bookingAdapter.getCount() == 1
				&& ask(() -> serverRemarks(applyId).length() == 1));
		// opened again, the detail lists the remark
		AppointmentPreBookDetailActivity again = Robolectric.buildActivity(AppointmentPreBookDetailActivity.class,
				detail.getIntent()).setup().get();
		// A fresh detail built on the same intent must load the remark from the server without any
		// local state.
		JobTestSupport.idleUntil("the remarks listed", () -> again.bookingAdapter.getCount() == 1);
	}

	@Test
	public void detailRefusesAnEmptyOrOverlongRemark() throws Exception {
		JobTestSupport.startBackend();
		// Each refusal is a toast shown on the click, with no wait.
		int applyId = book("蒋四", "13900000004", 9, 8);
		JobTestSupport.login();
		AppointmentPreBookDetailActivity detail = openBooked(dayList(9));
		detail.findViewById(R.id.btn_save_drill).performClick();
		assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
		// Builds 81 copies of one character, one more than the 80 the message allows.
		detail.noteInput.setText(new String(new char[81]).replace('\0', '字'));
		detail.findViewById(R.id.btn_save_drill).performClick();
		assertEquals("文字备注不能超过80个字", ShadowToast.getTextOfLatestToast());
		JobTestSupport.idleFor(300);
		// After a short idle the server's remark is still empty, so neither remark was sent.
		assertEquals("", serverAppointment(applyId).getString("remark"));
	}

	// ---------------------------------------------------------------- J18: edit a booked appointment

	@Test
	public void editingABookedAppointmentSavesItAndTheListShowsIt() throws Exception {
		JobTestSupport.startBackend();
		int applyId = book("冯五", "13900000005", 8, 9);
		JobTestSupport.login();
		AppointmentPreBookActivity list = dayList(8);
		AppointmentPreBookDetailActivity detail = openBooked(list);
		// The detail's right top bar action opens the reserve editor, filled with the booked name
		// and the 09:00 start.
		right((TopBar) detail.findViewById(R.id.topbar)).performClick();
		YuyueReserveEditActivity editor = JobTestSupport.next(detail, YuyueReserveEditActivity.class);
		assertEquals("冯五", editor.patientNameInput.getText().toString());
		assertEquals("09:00", editor.timeInput.getText().toString());

		// The hour wheel is set to 15 and the minute wheel to index 2, which the save below
		// records as 15:30. The done view is found by its numeric id.
		editor.timeInput.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(15);
		((WheelView) dialog.findViewById(R.id.minute)).setCurrentItem(2);
		dialog.findViewById(2131099982).performClick();
		editor.patientNameInput.setText("冯伍");
		// a voice note on the appointment
		editor.findViewById(R.id.dialog_open).performClick();
		// The recorded clip is sent as a remark at once, and the wait checks the server before the
		// appointment itself is saved.
		JobTestSupport.holdToRecord(editor.moreButton, editor.voiceRecorder);
		JobTestSupport.idleUntil("the voice note", () -> editor.appointmentAdapter.getCount() == 1
				&& ask(() -> serverRemarks(applyId).length() == 1));

		// Saving sends the changed name and time, and the editor finishing marks the server's
		// acceptance.
		right((TopBar) editor.findViewById(R.id.top_bar)).performClick();
		JobTestSupport.idleUntil("the save", editor::isFinishing);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = serverAppointment(applyId);
		assertEquals("冯伍", saved.getString("patientName"));
		assertEquals(DateUtil.formatDate(day(8), "yyyy-MM-dd") + " 15:30:00", saved.getString("appointmentStartTime"));
		list.onResume();
		// The resumed day list shows the new name and keeps the phone number from the original
		// booking.
		com.tc.dragonwell.model.ReserveInfo row = (com.tc.dragonwell.model.ReserveInfo) list.adapter.getItem(0);
		assertEquals("冯伍", row.getPatientName());
		assertEquals("13900000005", row.getUserMobi());
	}
}
