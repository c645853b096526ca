/*
 * Passes an Activity, as a Context, to PhoneUtil.getIMSI to read the subscriber ID.
 */
package com.garlatec.util;

import android.app.Activity;

import com.alipay.sdk.pay.demo.PhoneUtil;

public class UtilTools {
	public static String getImsi(Activity activity) {
		return PhoneUtil.getIMSI(activity);
	}
}
