/*
 * Holds a static list of activities so finishAll can close every registered one in a single call.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityCollector {
	private static List activities = new ArrayList();

	/**
	 * Finishes each non-null entry without emptying the list; entries leave only through
	 * removeActivity, one occurrence per call.
	 */
	public static void finishAll() {
		Iterator it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			if (activity != null)
				activity.finish();
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
}
