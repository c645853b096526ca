/*
 * Reads device facts through Android system services: the SIM subscriber ID, an operator code
 * taken from that ID's first five digits, the app's version name and the Wi-Fi MAC address.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class PhoneUtil {
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * @return 1 移动，2 联通，3 电信，0 其他
	 */
	public static int getSimOperator(Context context) {
		String imsi = getIMSI(context);
		// A null ID, or one shorter than five characters, returns 0 before substring could throw.
		if (imsi == null || imsi.length() < 5) {
			return 0;
		}
		// Only the first five digits are matched; for example "460030123456789" gives "46003",
		// which returns 3.
		switch (imsi.substring(0, 5)) {
		case "46000":
		case "46002":
		case "46007":
		case "46020":
			return 1;
		case "46001":
		case "46006":
			return 2;
		case "46003":
		case "46005":
		case "46011":
		case "46099":
			return 3;
		default:
			return 0;
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found, this returns null rather than throwing.
			return null;
		}
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
