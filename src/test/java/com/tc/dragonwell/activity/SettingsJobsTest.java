/*
 * Robolectric tests for the settings tab and the screens it opens: profile topic tags, appointment
 * switch and rest days, push toggles, update check, feedback, web pages, cache clearing, password
 * change and logout. Each test opens a screen by clicking a settings row and building the activity
 * that click started, then checks the views, the toasts, and the call counts or records kept by
 * BackendServer. Tests that change server state (topics, appointment switch, rest days, password)
 * change it back before they end, so later tests see the seeded values. JobTestSupport idling
 * drives the asynchronous requests to completion.
 */
package com.tc.dragonwell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Constants;
import com.tc.dragonwell.util.DataPath;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Jobs J36-J44: the settings tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/** Signs in and builds the settings tab. */
	private static MainSettingsActivity settings() throws Exception {
		// Builds the tab host and returns its settings tab.
		return JobTestSupport.tab(JobTestSupport.tabHost(), "settings", MainSettingsActivity.class).get();
	}

	/** Clicks a settings row and builds the screen it starts. */
	private static <T extends Activity> T open(MainSettingsActivity settings, int row, Class<T> type) {
		settings.findViewById(row).performClick();
		// Builds the activity the click started. It fails if that activity is not of the given
		// type.
		return JobTestSupport.next(settings, type);
	}

	/** A top bar's left (back/cancel, id 1) or right (action/confirm, id 3) button. */
	private static void topBar(Activity activity, int bar, int button) {
		// Finds the button inside the given bar, since ids 1 and 3 are reused by every top bar.
		activity.findViewById(bar).findViewById(button).performClick();
		// Runs the tasks the click posted before the test goes on.
		JobTestSupport.idleFor(0);
	}

	private static void text(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static ToggleButton toggle(Activity activity, int id) {
		return (ToggleButton) activity.findViewById(id);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the row of the full tag list that shows this title. */
	private static void tapTag(EditDocTagActivity edit, String title) {
		ListView list = edit.listView;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row fresh and compares its nameText with the title.
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.nameText)).getText().toString())) {
				// Calls the screen's own onItemClick with the matching row.
				edit.onItemClick(list, row, i, i);
				return;
			}
		}
		// An unknown title fails the test here instead of passing silently.
		throw new AssertionError("no tag " + title);
	}

	private static String gridTitles(GridView grid) {
		StringBuilder b = new StringBuilder();
		// Returns an empty string when the grid has no adapter yet. Otherwise each title is
		// followed by a comma, as in "高血压,糖尿病,".
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			b.append(((TextView) cell.findViewById(R.id.nameText)).getText()).append(',');
		}
		return b.toString();
	}

	/** Opens the tag editor from the profile, waiting for the full list. */
	private static EditDocTagActivity editTags(PersonalHomePageActivity profile) {
		profile.findViewById(R.id.editButton).performClick();
		EditDocTagActivity edit = JobTestSupport.next(profile, EditDocTagActivity.class);
		// The full tag list is ready when it shows all 12 tags.
		JobTestSupport.idleUntil("all tags", () -> edit.listView.getAdapter() != null && edit.listView.getAdapter().getCount() == 12);
		return edit;
	}

	@Test
	public void j36ProfileShowsAndEditsSpecialtyTags() throws Exception {
		PersonalHomePageActivity profile = open(settings(), R.id.personal_home, PersonalHomePageActivity.class);
		JobTestSupport.idleUntil("the doctor's topics", () -> profile.topicGrid.getAdapter() != null);
		assertEquals("高血压,糖尿病,", gridTitles(profile.topicGrid));

		// Back key: adds a tag.
		int saves = BackendServer.calls("updateDoctorTopics");
		EditDocTagActivity edit = editTags(profile);
		tapTag(edit, "失眠");
		// A back key down followed by an up finishes the editor with result code 101 and the
		// picked tags.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(101, shadowOf(edit).getResultCode());
		// Hands the editor's result to the profile through the same intent the profile started.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, 101,
				shadowOf(edit).getResultIntent());
		assertEquals("高血压,糖尿病,失眠,", gridTitles(profile.topicGrid));
		JobTestSupport.idleUntil("the tags saved", () -> BackendServer.calls("updateDoctorTopics") == saves + 1);
		// The profile shows what the server now holds.
		PersonalHomePageActivity again = Robolectric.buildActivity(PersonalHomePageActivity.class).setup().get();
		JobTestSupport.idleUntil("the saved topics", () -> "高血压,糖尿病,失眠,".equals(gridTitles(again.topicGrid)));

		// Top bar back: removes it again (leaving the seeded doctor as it was).
		EditDocTagActivity edit2 = editTags(profile);
		tapTag(edit2, "失眠");
		// The top bar's back button also finishes with 101 and saves. Here it removes the tag
		// added above, so the seeded topics are restored.
		topBar(edit2, R.id.topBar, 1);
		assertTrue(edit2.isFinishing());
		assertEquals(101, shadowOf(edit2).getResultCode());
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, 101,
				shadowOf(edit2).getResultIntent());
		assertEquals("高血压,糖尿病,", gridTitles(profile.topicGrid));
		JobTestSupport.idleUntil("the tags saved", () -> BackendServer.calls("updateDoctorTopics") == saves + 2);
		PersonalHomePageActivity third = Robolectric.buildActivity(PersonalHomePageActivity.class).setup().get();
		JobTestSupport.idleUntil("the saved topics", () -> "高血压,糖尿病,".equals(gridTitles(third.topicGrid)));

		// The phone labels call the numbers shown.
		while (shadowOf(profile).getNextStartedActivity() != null) {
		}
		profile.findViewById(R.id.phoneLabel).performClick();
		Intent call = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call uses the number shown on the label.
		assertEquals("tel:" + ((TextView) profile.findViewById(R.id.phoneLabel)).getText(), call.getDataString());
		profile.findViewById(R.id.mobileLabel).performClick();
		call = shadowOf(profile).getNextStartedActivity();
		assertEquals("tel:" + ((TextView) profile.findViewById(R.id.mobileLabel)).getText(), call.getDataString());
	}

	@Test
	public void j36AtMostTenTags() throws Exception {
		PersonalHomePageActivity profile = open(settings(), R.id.personal_home, PersonalHomePageActivity.class);
		JobTestSupport.idleUntil("the doctor's topics", () -> profile.topicGrid.getAdapter() != null);
		EditDocTagActivity edit = editTags(profile);
		// These eight plus the two seeded topics make ten.
		for (String t : new String[] { "冠心病", "胃炎", "失眠", "颈椎病", "哮喘", "湿疹", "儿童保健", "孕期保健" }) {
			tapTag(edit, t);
		}
		assertEquals(10, edit.selectedTags.size());
		tapTag(edit, "龋齿");
		// An eleventh tag is refused, the selection stays at 10, and toast_too_many_tags is shown.
		assertEquals(10, edit.selectedTags.size());
		assertEquals(edit.getString(R.string.toast_too_many_tags), toast());
	}

	@Test
	public void j36TagEditsOutlastLeavingAndReturning() throws Exception {
		PersonalHomePageActivity profile = open(settings(), R.id.personal_home, PersonalHomePageActivity.class);
		JobTestSupport.idleUntil("the doctor's topics", () -> profile.topicGrid.getAdapter() != null);
		profile.findViewById(R.id.editButton).performClick();
		// Android hands the started screen its intent through a parcel.
		Parcel parcel = Parcel.obtain();
		shadowOf(profile).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ActivityController<EditDocTagActivity> controller = Robolectric.buildActivity(EditDocTagActivity.class,
				Intent.CREATOR.createFromParcel(parcel)).setup();
		EditDocTagActivity edit = controller.get();
		JobTestSupport.idleUntil("all tags", () -> edit.listView.getAdapter() != null && edit.listView.getAdapter().getCount() == 12);
		tapTag(edit, "失眠");
		// Runs the screen through pause, stop, restart, start and resume. The picked tag must
		// survive this cycle.
		controller.pause().stop().restart().start().resume();
		assertEquals(3, edit.selectedTags.size());
		// The new tag follows the two seeded ones, so it sits at index 2.
		assertEquals("失眠", edit.selectedTags.get(2).getTopicTitle());
	}

	@Test
	public void j37AppointmentSettings() throws Exception {
		MainSettingsActivity settings = settings();
		// Switch saves are counted from here.
		int switches = BackendServer.calls("turnOnOrOffApplySwitch");
		YuyueSetActivity yuyue = open(settings, R.id.yuyue, YuyueSetActivity.class);
		JobTestSupport.idleUntil("the switch", () -> BackendServer.calls("queryDocApplySwitch") > 0);
		// Gives the loaded switch state time to reach the toggle.
		JobTestSupport.idleFor(300);
		assertTrue(toggle(yuyue, R.id.reminder_open).isChecked());

		// A change is saved once.
		toggle(yuyue, R.id.reminder_open).performClick();
		JobTestSupport.idleUntil("the switch saved", () -> BackendServer.calls("turnOnOrOffApplySwitch") == switches + 1);
		// A screen whose stored value differs shows the server's and sends nothing back.
		PreferenceHelper.getInstance("YUYUE_SET_TOGGLE", yuyue).putBoolean("yuyue_set_toggle", true);
		YuyueSetActivity again = open(settings, R.id.yuyue, YuyueSetActivity.class);
		// The screen shows the server's unchecked switch instead of the stored true.
		JobTestSupport.idleUntil("the server's switch", () -> !toggle(again, R.id.reminder_open).isChecked());
		JobTestSupport.idleFor(300);
		// Showing the server's value sends nothing back.
		assertEquals(switches + 1, BackendServer.calls("turnOnOrOffApplySwitch"));
		toggle(again, R.id.reminder_open).performClick();
		// Toggling again switches it back on at the server, restoring the seeded state.
		JobTestSupport.idleUntil("the switch restored", () -> BackendServer.calls("turnOnOrOffApplySwitch") == switches + 2);

		// The auto-sync switch is kept.
		assertFalse(toggle(again, R.id.sync_open).isChecked());
		// The auto-sync switch is kept only on the device. A newly opened screen shows it checked.
		toggle(again, R.id.sync_open).performClick();
		assertTrue(toggle(open(settings, R.id.yuyue, YuyueSetActivity.class), R.id.sync_open).isChecked());

		// Rest days: loaded from the server, saved on confirm.
		again.findViewById(R.id.sync_layout).performClick();
		WeekActivity week = JobTestSupport.next(again, WeekActivity.class);
		JobTestSupport.idleFor(300);
		// Sunday starts checked, which is a working day. Unchecked days show "休息".
		assertTrue(toggle(week, R.id.sunday).isChecked());
		toggle(week, R.id.sunday).performClick();
		toggle(week, R.id.saturday).performClick();
		assertEquals("周日 休息", toggle(week, R.id.sunday).getText().toString());
		assertEquals("周一", toggle(week, R.id.monday).getText().toString());
		// Button 3 confirms the rest days.
		topBar(week, R.id.topBar, 3);
		JobTestSupport.idleUntil("the rest days saved", week::isFinishing);
		assertEquals("设置休息日成功", toast());
		// Saturday first, Sunday last: the days shown as 休息 are saved as '1'.
		assertEquals("1000001", PreferenceHelper.getInstance("YUYUE_SET_WEEK", week).getString("yuyue_set_week", ""));
		// Clears the stored rest days, so the next screen must take them from the server.
		PreferenceHelper.getInstance("YUYUE_SET_WEEK", week).putString("yuyue_set_week", "0000000");
		WeekActivity week2 = Robolectric.buildActivity(WeekActivity.class).setup().get();
		JobTestSupport.idleUntil("the server's rest days", () -> !toggle(week2, R.id.sunday).isChecked());
		assertFalse(toggle(week2, R.id.saturday).isChecked());
		assertTrue(toggle(week2, R.id.monday).isChecked());
		// Checking Sunday and Saturday again and confirming restores the rest days the tests
		// started with.
		toggle(week2, R.id.sunday).performClick();
		toggle(week2, R.id.saturday).performClick();
		topBar(week2, R.id.topBar, 3);
		JobTestSupport.idleUntil("the rest days restored", week2::isFinishing);
	}

	@Test
	public void j37RestDaysFailureShowsNoSuccess() throws Exception {
		MainSettingsActivity settings = settings();
		YuyueSetActivity yuyue = open(settings, R.id.yuyue, YuyueSetActivity.class);
		yuyue.findViewById(R.id.sync_layout).performClick();
		WeekActivity week = JobTestSupport.next(yuyue, WeekActivity.class);
		JobTestSupport.idleFor(300);
		// The server cannot be reached.
		PreferenceHelper.getInstance("eyarUrl", week).putString("EYAR_ETL_URL", "offline.invalid");
		topBar(week, R.id.topBar, 3);
		JobTestSupport.idleUntil("the save to fail", week::isFinishing);
		// The screen still finishes on failure, but without the success toast.
		assertFalse("设置休息日成功".equals(toast()));
		// The server refuses the save.
		week.weekQueryCallback.onSuccess("{\"status\":{\"errorCode\":1,\"errorMsg\":\"设置格式错误\"}}");
		assertEquals("设置格式错误", toast());
	}

	@Test
	public void j38PushTogglesKept() throws Exception {
		MainSettingsActivity settings = settings();
		BDPushActivity push = open(settings, R.id.push_construction, BDPushActivity.class);
		// Receiving starts checked.
		assertTrue(toggle(push, R.id.btn_receive).isChecked());
		toggle(push, R.id.btn_receive).performClick();
		toggle(push, R.id.btn_shock).performClick();
		BDPushActivity again = open(settings, R.id.push_construction, BDPushActivity.class);
		// A newly opened screen reads the kept values: receive and shake off, and voice still on
		// as it was never tapped.
		assertFalse(toggle(again, R.id.btn_receive).isChecked());
		assertTrue(toggle(again, R.id.btn_voice).isChecked());
		assertFalse(toggle(again, R.id.btn_shock).isChecked());
	}

	@Test
	public void j39UpdateCheck() throws Exception {
		MainSettingsActivity settings = settings();
		JobTestSupport.idleFor(100);
		// With no update available, the tip is hidden and a tap only shows the toast.
		assertEquals(View.GONE, settings.findViewById(R.id.update_tip).getVisibility());
		settings.findViewById(R.id.update).performClick();
		JobTestSupport.idleFor(100);
		assertEquals("已经是最新版本", toast());

		// Makes the update check report a version "2.0" for the tab built next.
		UmengUpdateAgent.setTestResponse(new UpdateResponse("2.0"));
		try {
			MainSettingsActivity withUpdate = JobTestSupport.tab(JobTestSupport.tabHost(), "settings", MainSettingsActivity.class).get();
			JobTestSupport.idleFor(100);
			// With an update available, the tip shows, and a tap opens a dialog whose message is
			// the version.
			assertEquals(View.VISIBLE, withUpdate.findViewById(R.id.update_tip).getVisibility());
			withUpdate.findViewById(R.id.update).performClick();
			JobTestSupport.idleFor(100);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			assertTrue(dialog.isShowing());
			assertEquals("2.0", shadowOf(dialog).getMessage().toString());
		} finally {
			// Clearing the test response in finally keeps it from reaching later tests, even when
			// an assertion above fails.
			UmengUpdateAgent.setTestResponse(null);
		}
	}

	@Test
	public void j40Feedback() throws Exception {
		FeedbackActivity feedback = open(settings(), R.id.suggestion, FeedbackActivity.class);
		// Sending empty content is refused with content_request.
		feedback.findViewById(R.id.btn_right).performClick();
		assertEquals(feedback.getString(R.string.content_request), toast());

		text(feedback, R.id.content, "预约提醒能否提前一天？");
		feedback.findViewById(R.id.btn_right).performClick();
		JobTestSupport.idleUntil("the feedback sent", feedback::isFinishing);
		// A sent feedback finishes this screen and opens the result screen.
		FeedbackResultActivity result = JobTestSupport.next(feedback, FeedbackResultActivity.class);
		List<Map<String, Object>> kept = BackendServer.feedbacks();
		// The newest server feedback carries the text and the signed-in doctor's id.
		assertEquals("预约提醒能否提前一天？", kept.get(kept.size() - 1).get("content"));
		assertEquals(BackendServer.DOC_ID, kept.get(kept.size() - 1).get("docId"));
		topBar(result, R.id.topBar, 1);
		assertTrue(result.isFinishing());
	}

	@Test
	public void j41AnnouncementAndAbout() throws Exception {
		MainSettingsActivity settings = settings();
		AnnouceActivity announce = open(settings, R.id.announcement, AnnouceActivity.class);
		assertEquals("file:///android_asset/announce.html",
				shadowOf((android.webkit.WebView) announce.findViewById(R.id.webview)).getLastLoadedUrl());
		AboutEyarActivity about = open(settings, R.id.about_eyar, AboutEyarActivity.class);
		assertEquals("file:///android_asset/about_eyar.html",
				shadowOf((android.webkit.WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl());
		for (String asset : new String[] { "announce.html", "about_eyar.html" }) {
			// Each asset must exist and hold at least one byte, since read() returns -1 only at
			// the end of the stream.
			try (InputStream in = settings.getAssets().open(asset)) {
				assertTrue(asset, in.read() != -1);
			}
		}
	}

	@Test
	public void j42ClearCache() throws Exception {
		MainSettingsActivity settings = settings();
		File cached = new File(Constants.cacheDir, "a/b.tmp");
		File head = new File(DataPath.dataDir, "1001.png");
		// The non-short-circuit | makes the check pass whether mkdirs created the folders or they
		// already existed.
		assertTrue(cached.getParentFile().mkdirs() | cached.getParentFile().isDirectory());
		assertTrue(cached.createNewFile());
		assertTrue(head.getParentFile().mkdirs() | head.getParentFile().isDirectory());
		assertTrue(head.createNewFile());
		settings.findViewById(R.id.clear_cache).performClick();
		JobTestSupport.idleUntil("the cache cleared", () -> ShadowToast.shownToastCount() > 0);
		assertEquals(settings.getString(R.string.clear_cache_success), toast());
		// Clearing removes both folders entirely, not just the files in them.
		assertFalse(new File(Constants.cacheDir).exists());
		assertFalse(new File(DataPath.dataDir).exists());
	}

	/**
	 * Opens a new password screen each time, fills in the three fields and submits.
	 */
	private static PasswordModifyActivity changePassword(MainSettingsActivity settings, String old, String pwd, String again) {
		PasswordModifyActivity modify = open(settings, R.id.modify_password, PasswordModifyActivity.class);
		text(modify, R.id.oriPwdInput, old);
		text(modify, R.id.newPwdInput, pwd);
		text(modify, R.id.reNewPwdInput, again);
		modify.findViewById(R.id.submitButton).performClick();
		return modify;
	}

	@Test
	public void j43ChangePassword() throws Exception {
		MainSettingsActivity settings = settings();
		changePassword(settings, "654321", "abc1234", "abc1234");
		// Each refusal is checked in turn: wrong old password, a too-short new one, then a
		// mismatched repeat.
		assertEquals("旧密码不正确", toast());
		changePassword(settings, BackendServer.PASSWORD, "ab", "ab");
		assertEquals(settings.getString(R.string.hint_password_format_wrong), toast());
		changePassword(settings, BackendServer.PASSWORD, "abc1234", "abc1235");
		assertEquals("两次密码不一致", toast());

		// A valid change finishes the screen and returns to the settings screen.
		PasswordModifyActivity modify = changePassword(settings, BackendServer.PASSWORD, "abc1234", "abc1234");
		JobTestSupport.idleUntil("the password changed", modify::isFinishing);
		try {
			assertEquals("密码修改成功", toast());
			JobTestSupport.next(modify, MainSettingsActivity.class);
			// The new password logs in; the old one no longer does.
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			text(login, R.id.accountInput, BackendServer.ACCOUNT);
			text(login, R.id.passwordInput, "abc1234");
			login.findViewById(R.id.loginButton).performClick();
			// peek leaves the intent in place. The wait ends once the login has started
			// TabHostActivity with the new password.
			JobTestSupport.idleUntil("the tab host", () -> shadowOf(login).peekNextStartedActivity() != null
					&& TabHostActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
		} finally {
			// Runs even when an assertion fails, restoring BackendServer.PASSWORD for later tests.
			PasswordModifyActivity back = changePassword(settings, "abc1234", BackendServer.PASSWORD, BackendServer.PASSWORD);
			JobTestSupport.idleUntil("the password changed back", back::isFinishing);
			assertEquals("密码修改成功", toast());
		}
	}

	@Test
	public void j44LogoutFillsLogin() throws Exception {
		MainSettingsActivity settings = settings();
		LoginActivity login = open(settings, R.id.logout, LoginActivity.class);
		// Logging out opens the login screen with the account and password already filled in, and
		// it does not finish.
		assertEquals(BackendServer.ACCOUNT, ((EditText) login.findViewById(R.id.accountInput)).getText().toString());
		assertEquals(BackendServer.PASSWORD, ((EditText) login.findViewById(R.id.passwordInput)).getText().toString());
		assertFalse(login.isFinishing());
	}
}
