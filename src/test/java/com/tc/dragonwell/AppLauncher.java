/*
 * Runs as a JUnit test under Robolectric, or as a plain program through main. It builds the login
 * screen and walks its view tree, printing each visible text view indented by depth.
 */
package com.tc.dragonwell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.dragonwell.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the backend stand-in and the launcher activity under Robolectric, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		// JUnitCore runs this class's tests, so the launcher starts with no test runner set up.
		JUnitCore.main(AppLauncher.class.getName());
	}

	@Test
	public void start() throws Exception {
		// Must run before the activity is built, so the app finds its backend and storage ready.
		JobTestSupport.startBackend();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text shows the hint in parentheses instead, "(null)" when there is no hint.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level down adds two spaces of indent.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
