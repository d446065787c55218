package com.tc.dragonwell.test;

import static com.tc.dragonwell.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.activity.LoginActivity;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;

/** J8: the login screen's button opens the test menu; each screen makes its one call and shows the reply; the recorder records. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuJobTest {

	@Test
	public void eachTestScreenMakesItsCallAndShowsTheReply() throws Exception {
		TestLaunchActivity menu = menu();
		ListView list = menu.getListView();
		assertEquals(12, list.getAdapter().getCount());
		int topicUpdates = BackendServer.calls("updateDoctorTopics");
		for (int position : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 11 }) {
			showsItsReply(menu, position);
		}
		// 修改医生擅长 set the seeded doctor's topics to "10": put them back
		assertEquals(topicUpdates + 1, BackendServer.calls("updateDoctorTopics"));
		ApiService.getInstance().updateDoctorTopics("1,2", new ResponseCallback());
		idleUntil("the topics restored", () -> BackendServer.calls("updateDoctorTopics") == topicUpdates + 2);
		// 登录 last: its sign-in with its own sample account fails and drops the session cookie
		showsItsReply(menu, 0);
		// 插入资源 makes no call: its screen stays empty
		Activity insert = open(menu, 9);
		assertEquals(0, ((ViewGroup) insert.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void recorderTestShowsTheVolumeSavesTheRecordingAndPlaysIt() throws Exception {
		TestRecordActivity record = (TestRecordActivity) open(menu(), 10);
		Constants.logEnabled = true;
		try {
			record.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			idleUntil("the volume", () -> record.volumeText.getText().length() > 0);
			JobTestSupport.idleFor(1300);
			record.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 0, 0, 0));
			idleUntil("the saved recording", () -> ShadowLog.getLogsForTag("Brightpond").stream()
					.anyMatch(item -> item.msg.contains("fileName = ") && item.msg.contains(".amr")));
			// Robolectric's MediaRecorder writes no audio; its MediaPlayer plays what it is told the file holds
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.VOICE_DIR + record.recordedFile),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
			record.playButton.performClick();
			assertTrue(record.player.isPlaying());
		} finally {
			Constants.logEnabled = false;
		}
	}

	private static TestLaunchActivity menu() throws Exception {
		LoginActivity login = JobTestSupport.login();
		shadowOf(login).getNextStartedActivity(); // the tab host
		login.findViewById(R.id.registerButton).performClick();
		return JobTestSupport.next(login, TestLaunchActivity.class);
	}

	private static void showsItsReply(TestLaunchActivity menu, int position) throws Exception {
		ViewGroup content = (ViewGroup) open(menu, position).findViewById(android.R.id.content);
		idleUntil(menu.activityTitles[position] + " to show its reply", () -> content.getChildCount() > 0
				&& content.getChildAt(0) instanceof TextView && ((TextView) content.getChildAt(0)).getText().length() > 0);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(TestLaunchActivity menu, int position) throws Exception {
		menu.getListView().performItemClick(null, position, position);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), menu.activityClasses[position].getName()
				.equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity((Class<Activity>) menu.activityClasses[position], intent).setup().get();
	}
}
