// Stand-in for China Mobile's MM billing SDK (not to be had here): the listener VuBillingHelper implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap<String, Object> result);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap<String, Object> result);

	void onUnsubscribeFinish(String code);
}
