// Stand-in for the game's native engine: gives VuBillingHelper's native methods a body under
// Robolectric (registered in robolectric.properties) that keeps what the engine is given.
package com.garlatec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(VuBillingHelper.class)
public class ShadowVuBillingHelper {
	/** item id to price: a String in 元, or an Integer in game money */
	public static final Map<String, Object> prices = new LinkedHashMap<String, Object>();
	/** "itemId result", in the order they came */
	public static final List<String> results = new ArrayList<String>();

	@Implementation
	protected static void setItemPrice(String itemId, String price) {
		prices.put(itemId, price);
	}

	@Implementation
	protected static void setItemInGamePrice(String itemId, int price) {
		prices.put(itemId, price);
	}

	@Implementation
	protected static void onPurchaseResult(String itemId, String result) {
		results.add(itemId + " " + result);
	}
}
