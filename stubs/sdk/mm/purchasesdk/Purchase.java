// Stand-in for China Mobile's MM billing SDK (not to be had here). No money moves:
// an order ends at once with the code in 'code', "unpaid" unless a test sets a paying code.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static String code = "unpaid";
	private static final Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("payCode", payCode);
		listener.onBillingFinish(code, result);
	}
}
