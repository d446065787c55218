/*
 * Starts the backend and builds activities under Robolectric to check the first screens. One test
 * checks the login screen's three inputs. The other checks that the tab host has its five tabs and
 * opens on "eyar", reaching it through JobTestSupport.tabHost.
 */
package com.tc.dragonwell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program starts: the launcher shows its inputs; with a stored default doctor the tab host comes up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsItsInputs() throws Exception {
		JobTestSupport.startBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.accountInput).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.passwordInput).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginButton).getVisibility());
		// No other activity is launched at once, so the login screen stays in front.
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);
	}

	@Test
	public void tabHostComesUpWithFiveTabs() throws Exception {
		TabHostActivity host = JobTestSupport.tabHost();
		TabHost tabs = host.getTabHost();
		for (String tag : new String[] { "appointment", "customer", "eyar", "message", "settings" }) {
			assertTrue(tag, shadowOf(tabs).getSpecByTag(tag) != null);
		}
		// "eyar" is the tab selected at start; JobTestSupport.tab is then given that tag and
		// MainEyarActivity.class.
		assertEquals("eyar", tabs.getCurrentTabTag());
		JobTestSupport.tab(host, "eyar", MainEyarActivity.class);
	}
}
