/*
 * Reads and writes values in one named private SharedPreferences file. Each put commits its own
 * single-value edit, and a missing int or long reads as 0.
 */
package com.tc.dragonwell.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. Every put is written at once.
 */
public class PreferenceHelper {

	private final SharedPreferences preferences;

	private PreferenceHelper(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Each call wraps the named file in a new helper; MODE_PRIVATE keeps the file readable only by
	 * this app.
	 */
	public static PreferenceHelper getInstance(String name, Context context) {
		return new PreferenceHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes to disk before returning, so a put made on the main thread waits for the
		// write.
		preferences.edit().putBoolean(key, value).commit();
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	public void put(String key, long value) {
		putLong(key, value);
	}

	/**
	 * Removes every key in this named file at once.
	 */
	public void clear() {
		preferences.edit().clear().commit();
	}
}
