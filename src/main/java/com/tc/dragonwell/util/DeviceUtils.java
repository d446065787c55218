package com.tc.dragonwell.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

	/**
	 * The phone's IMEI; where the system withholds it, the Android id stands for the device.
	 */
	public static String getImei(Context context) {
		String imei = null;
		// getDeviceId throws SecurityException without the phone-state permission and may return
		// null; both cases fall back to the Android id.
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}
}
