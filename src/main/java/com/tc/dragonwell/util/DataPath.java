/*
 * Resolves the external storage root once at class load, with a hidden headpic directory beneath
 * it.
 */
package com.tc.dragonwell.util;

import android.os.Environment;

public class DataPath {

	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
	public static final String dataDir = externalStoragePath + "/.brightPond/headpic/";
	
}
