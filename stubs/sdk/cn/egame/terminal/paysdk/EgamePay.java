// Stand-in for China Telecom's Egame pay SDK (not to be had here). No money moves: a payment
// ends at once, failed unless a test sets 'answer' to SUCCESS or CANCEL.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	public static final int SUCCESS = 0, FAILED = 1, CANCEL = 2;
	public static int answer = FAILED;

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (answer == SUCCESS) {
			listener.paySuccess(params);
		} else if (answer == CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
