/*
 * Returns the manifest meta-data string stored under a key, or null when there is no meta-data, no
 * such key, or the package lookup fails.
 */
package com.tc.dragonwell.bdpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the Baidu push settings (the api key) from the application's manifest meta-data.
 */
public class PushConfig {

	public static String getMetaValue(Context context, String metaKey) {
		String apiKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				// Bundle.getString gives null when the value stored under metaKey is not a string.
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return apiKey;
	}
}
