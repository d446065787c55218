/*
 * Drives the tab host and its home tab under Robolectric against the BackendServer, checking what
 * each start-up, sync or tap leaves in the SQLite tables and on screen. The static helpers rows,
 * text, home, row and pullDown are shared with each test; rows reads the DatabaseHelper singleton
 * directly, so counts reflect whatever the app's sync code has written. Each test builds a fresh
 * tab host, waits with idleUntil for the asynchronous replies to land, then acts and asserts.
 */
package com.tc.dragonwell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import backend.BackendServer;

/** The tab host's start-up sync and the home tab (J9, J19-J21). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Counts matching rows by querying the app's own database; a null where counts the whole
	 * table, and try-with-resources closes the cursor even when getCount throws.
	 */
	static int rows(String table, String where) {
		SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.query(table, null, where, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void startUpSyncFillsTheTablesAndShowsTheUnreadDot() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		// The start-up sync fills several tables on separate replies, so the test waits for every
		// expected count together rather than asserting each one as it arrives.
		JobTestSupport.idleUntil("the start-up sync", () -> rows("reserveInfo", null) == 3 && rows("patientInfo", null) == 3
				&& rows("patientTag", null) == 3 && rows("triageTag", null) == 6 && rows("msgConsult", null) == 1
				&& rows("personLetter", null) == 2 && rows("patientInfo", "triageTime > 0") == 2);
		assertEquals(2, rows("msgNewConsult", null));
		// The message tab's badge is the unread dot, and here it is checked only after the new
		// consults are stored.
		assertEquals(View.VISIBLE, host.messageTab.badge.getVisibility());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The tab host with the home tab, both built at once as the launcher's tab host builds its selected tab. */
	static MainEyarActivity home(TabHostActivity host) {
		// get() hands back the tab's activity so its views can be read.
		return JobTestSupport.tab(host, "eyar", MainEyarActivity.class).get();
	}

	@Test
	public void homeCountsOpenTheirDayLists() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		JobTestSupport.idleUntil("the appointments", () -> rows("reserveInfo", null) >= 3);
		MainEyarActivity home = home(host);
		// The count labels fill in after the appointments are stored, so the test waits on the
		// first label before reading the rest.
		JobTestSupport.idleUntil("the counts", () -> "2".equals(text(home, R.id.today_yuyue_count)));
		assertEquals("0", text(home, R.id.today_yuyue_total_count));
		assertEquals("1", text(home, R.id.tomorrow_yuyue_count));
		assertEquals("0", text(home, R.id.tomorrow_yuyue_total_count));

		home.findViewById(R.id.main_yuyue_day1).performClick();
		AppointmentPreBookActivity tomorrow = JobTestSupport.next(home, AppointmentPreBookActivity.class);
		// Clicking the day-1 cell must open the pre-book list stamped with tomorrow's day,
		// compared against the value AppointmentJobsTest.day(1) gives.
		assertEquals(AppointmentJobsTest.day(1), tomorrow.dayStamp);
		JobTestSupport.idleUntil("tomorrow's appointment", () -> tomorrow.listView.getAdapter().getCount() == 1);
	}

	/** The start-up load of a list longer than one page passes on the new patients of every page, not only the last's. */
	@Test
	public void startUpLoadPassesOnTheNewPatientsOfEveryPage() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		MainEyarActivity home = home(host);
		JobTestSupport.idleUntil("the appointments", () -> rows("reserveInfo", null) >= 3);
		// Half a second more lets the start-up load settle before the hand-made reply below is fed
		// to a fresh callback.
		JobTestSupport.idleFor(500);
		host.pageIndex = 1;
		// the first page of 801 rows; the server's own page 2 then ends the load
		new AppointmentListCallback(host).onSuccess("{\"status\":{\"errorCode\":0},\"pageInfo\":{\"totalItems\":801},"
				+ "\"bizObj\":[{\"patientName\":\"卫九\",\"userMobi\":\"13900000019\",\"patientAge\":\"30\","
				+ "\"appointmentStartTime\":\"2030-01-01 09:00:00\",\"updateTime\":\"2030-01-01 09:00:00\",\"applyTime\":\"2030-01-01 09:00:00\"}]}");
		// Passes only if the patient from the hand-made first page reaches pendingCustomers after
		// the server's page 2 has also been handled.
		JobTestSupport.idleUntil("the first page's patient passed on", () -> home.pendingCustomers.stream()
				.anyMatch(c -> "卫九".equals(((Customer) c).getUserName())));
	}

	/** The home list's row showing this name, or null. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new row each time, so the returned view
			// is not overwritten by the next iteration.
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.listText1)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	static void pullDown(MainEyarActivity home) {
		long t = SystemClock.uptimeMillis();
		// The touch goes down near the top at y=10 and is released at y=600, a 590-pixel downward
		// drag that the scroll view reads as a pull-to-refresh.
		home.scrollView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		home.scrollView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		home.scrollView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	@Test
	public void syncAsksOnceThenImportsNewPatientsWhoShowOnTheHomeList() throws Exception {
		JobTestSupport.startBackend();
		AppointmentJobsTest.book("陈六", "13900000006", 2, 9);
		JobTestSupport.login();
		// the tab host creates its selected home tab while it is created, before any reply
		ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).create();
		MainEyarActivity home = home(controller.get());
		// The rest of the lifecycle runs only after the home tab is held, so the test observes the
		// tab that received the start-up replies.
		controller.start().postCreate(null).resume().visible();
		JobTestSupport.idleUntil("the sync choice", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(choice.isShowing());
		JobTestSupport.idleUntil("the start-up sync", () -> rows("reserveInfo", "patientName='陈六'") == 1 && home.pendingCustomers.size() > 0);
		// The extra second lets the replies that follow the first sync finish before the popup is
		// tapped.
		JobTestSupport.idleFor(1000);

		// "sync now": auto-sync on, and the new patient of the start-up sync is added and listed
		choice.getContentView().findViewById(R.id.user_yuyue_dialog_top).performClick();
		JobTestSupport.idleUntil("the patient added", () -> rows("patientInfo", "userName='陈六'") == 1);
		JSONObject patient = AppointmentJobsTest.serverPatient("陈六");
		assertEquals("1", patient.getString("userSex"));
		// The stored birth year must be the current year minus 40; only its first four characters
		// are parsed.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 40, Integer.parseInt(patient.getString("userBirth").substring(0, 4)));
		ListView recent = home.appointmentListView;
		JobTestSupport.idleUntil("the home list", () -> row(recent, "陈六") != null);
		row(recent, "陈六").findViewById(R.id.relative_list_row).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(CustomerDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The default of -1 makes a missing customer_id extra fail the comparison, since any real
		// patientId is compared against it.
		assertEquals(patient.getInt("patientId"), opened.getIntExtra("customer_id", -1));

		// from now on a pull-down syncs without asking, and adds the next new patient too
		AppointmentJobsTest.book("褚七", "13900000017", 2, 10);
		pullDown(home);
		JobTestSupport.idleUntil("the second patient added", () -> rows("patientInfo", "userName='褚七'") == 1);
		// The latest popup is still the earlier one, which shows the pull-down synced without
		// asking a second time.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == choice);
		JobTestSupport.idleUntil("the home list", () -> row(recent, "褚七") != null);
	}

	@Test
	public void anUnapprovedDoctorSeesTheFirstTimeNotice() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		JobTestSupport.idleUntil("the start-up sync", () -> rows("personLetter", null) == 2);
		MainEyarActivity home = home(host);
		JobTestSupport.idleFor(200);
		// An approved doctor gets no notice: either no dialog has ever been shown, or the latest
		// one is already closed.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// Setting the audit status to "0" marks the doctor as unapproved, and the home tab built
		// next should read this and show the notice.
		DoctorInfoDao.getInstance(home).updateAuditStatus(String.valueOf(BackendServer.DOC_ID), "0");
		home(host);
		JobTestSupport.idleFor(200);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// The notice's OK button must close it.
		notice.findViewById(R.id.main_yuyue_button_ok).performClick();
		assertTrue(!notice.isShowing());
	}
}
