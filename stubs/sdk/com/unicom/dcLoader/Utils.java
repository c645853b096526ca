// Stand-in for China Unicom's Unipay SDK (not to be had here). No money moves: a payment ends
// at once with 'flag' (1 paid, 2 failed, 3 cancelled), failed unless a test sets another.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static int flag = 2;
	private static final Utils INSTANCE = new Utils();

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, flag, 0, flag == 1 ? null : "unpaid");
	}
}
