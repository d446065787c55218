package com.tc.dragonwell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.tc.dragonwell.activity.LoginActivity;
import com.tc.dragonwell.activity.TabHostActivity;
import com.tc.dragonwell.audio.VoiceRecorder;
import com.tc.dragonwell.cache.AppointmentCache;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.dao.MedicalRecordDao;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.dao.MsgConsultDetailDao;
import com.tc.dragonwell.dao.NewConsultDao;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.dao.PersonLetterDetailDao;
import com.tc.dragonwell.dao.TriageTagDao;
import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.db.RemarkStore;
import com.tc.dragonwell.prefs.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the job tests: the backend stand-in, waiting for its replies, login and the tab host. */
public final class JobTestSupport {

	private JobTestSupport() {
	}

	/** The app's singletons that hold a Context or a database outlive Robolectric's per-test application. */
	private static final Class<?>[] SINGLETONS = { DatabaseHelper.class, RemarkStore.class, AppointmentCache.class,
			DoctorInfoDao.class, SkillTagDao.class, MedicalRecordDao.class, MsgConsultDao.class,
			MsgConsultDetailDao.class, NewConsultDao.class, PatientDao.class, PatientTagDao.class,
			PersonLetterDao.class, PersonLetterDetailDao.class, TriageTagDao.class };

	public static void startBackend() throws Exception {
		for (Class<?> type : SINGLETONS) {
			// Each listed class must have a static field named "instance", or this fails. Clearing
			// it makes the next getInstance bind to this test's Context.
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
		BackendServer.start();
		// A device has its SD card mounted; unmounted, the app's storage paths (util.Constants) begin with "null".
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Robolectric's default networks carry no type name, which the app reads (Logger.isNetworkConnected);
		// a device's networks have one.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// TYPE_WIFI gets "WIFI", and every other type gets "MOBILE".
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** Runs the main looper until the condition holds, giving the app's background requests time to answer. */
	public static void idleUntil(String what, BooleanSupplier condition) {
		// 30 s deadline. The looper is idled before each check, so an already true condition
		// returns without sleeping.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Delivers what background threads posted to the main looper. The sleep below gives
			// those threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails with the given description once the deadline passes.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for a while, for replies whose effect is that nothing changes. */
	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The 30 s limit of idleUntil applies, so millis must stay under 30000 or the wait fails
		// before reaching its end.
		idleUntil("time", () -> System.currentTimeMillis() >= end);
	}

	/** Signs in as the seeded doctor through the login screen; returns it once it has opened the tab host. */
	public static LoginActivity login() throws Exception {
		startBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Waits for the launcher's first reply, the saved URL under "eyarUrl", before typing.
		idleUntil("the server URLs", () -> !PreferenceHelper.getInstance("eyarUrl", login)
				.getString("EYAR_MOBILE_URL", "").isEmpty());
		((android.widget.EditText) login.findViewById(R.id.accountInput)).setText(BackendServer.ACCOUNT);
		((android.widget.EditText) login.findViewById(R.id.passwordInput)).setText(BackendServer.PASSWORD);
		login.findViewById(R.id.loginButton).performClick();
		idleUntil("the tab host to open", () -> {
			// peek leaves the intent in place, so the caller can still take it.
			Intent next = shadowOf(login).peekNextStartedActivity();
			return next != null && TabHostActivity.class.getName().equals(next.getComponent().getClassName());
		});
		return login;
	}

	/** Signs in, then starts the tab host as the launcher's intent does. */
	public static TabHostActivity tabHost() throws Exception {
		login();
		// Robolectric does not start the intent that login asked for, so the tab host is built
		// here.
		TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		// Gives its startup requests 300 ms to answer.
		idleFor(300);
		return host;
	}

	/** Builds the activity of one tab from its spec's Intent, as a child of the tab host. */
	public static <T extends Activity> ActivityController<T> tab(TabHostActivity host, String tag, Class<T> type) {
		TabHost tabHost = host.getTabHost();
		Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Set as the child before setup, so the tab's onCreate already sees the tab host as its
		// parent.
		shadowOf(controller.get()).setParent(host);
		return controller.setup();
	}

	/** Starts the activity that the given one asked to start last, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// get removes the intent, so a later wait does not match it again.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + " to start, was " + intent,
				intent != null && type.getName().equals(intent.getComponent().getClassName()));
		// The recorded intent is used, so its extras reach the new activity as on a device.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. (10, 10) lies inside any view larger than 10 px
		// each way.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/**
	 * Holds a record button for 1.3 s. Robolectric's MediaRecorder writes no audio, so while the recorder runs
	 * this places a short clip at the path it was given, as the device's recorder would.
	 */
	public static void holdToRecord(View button, VoiceRecorder recorder) throws Exception {
		// Mounted again because the recorder's output path depends on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		touch(button, MotionEvent.ACTION_DOWN);
		long end = System.currentTimeMillis() + 5000;
		String path = null;
		// Polls every 10 ms for up to 5 s for the recorder to exist and have a path. The looper is
		// not idled here.
		while (path == null && System.currentTimeMillis() < end) {
			// Reads VoiceRecorder's private field "recorder"; renaming that field breaks this
			// helper.
			MediaRecorder r = ReflectionHelpers.getField(recorder, "recorder");
			path = r == null ? null : shadowOf(r).getOutputPath();
			Thread.sleep(10);
		}
		assertNotNull("the recorder was given no file", path);
		try (FileOutputStream out = new FileOutputStream(path)) {
			// The AMR file header, then 320 zero bytes.
			out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
			out.write(new byte[320]);
		}
		// Real time passes while the button is held; looper time does not.
		Thread.sleep(1300);
		touch(button, MotionEvent.ACTION_UP);
	}
}
