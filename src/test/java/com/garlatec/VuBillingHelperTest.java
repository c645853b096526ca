/*
 * Robolectric tests of VuBillingHelper's price setup and purchase routing. ShadowVuBillingHelper
 * records the prices and results the helper passes to its native methods. Purchase.code,
 * EgamePay.answer and Utils.flag decide how each payment ends. setUp clears both records, unpaid()
 * returns the three payment classes to their failing defaults after each test, and buy() sets the
 * subscriber ID that selects the route.
 */
package com.garlatec;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;
import com.garlatec.util.PayBaseData_v2;
import com.garlatec.util.PayData;
import com.unicom.dcLoader.Utils;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VuBillingHelperTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		VuBillingHelper.getInstance().onCreate(activity);
		ShadowVuBillingHelper.prices.clear();
		ShadowVuBillingHelper.results.clear();
	}

	@After
	public void unpaid() {
		Purchase.code = "unpaid";
		EgamePay.answer = EgamePay.FAILED;
		Utils.flag = 2;
	}

	private String buy(String imsi, String itemId) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		ShadowVuBillingHelper.results.clear();
		VuBillingHelper.getInstance().startPurchase(itemId);
		// The payment classes call back at once, so exactly one result must already be recorded
		// when startPurchase returns.
		assertEquals(1, ShadowVuBillingHelper.results.size());
		return ShadowVuBillingHelper.results.get(0);
	}

	@Test
	public void initializeHandsEveryPriceToTheEngine() {
		VuBillingHelper.getInstance().initialize();
		int yuan = 0;
		for (Map.Entry<String, Object> e : ShadowVuBillingHelper.prices.entrySet()) {
			PayData data = PayBaseData_v2.getPayBaseData(e.getKey());
			// A String price is a 元 item, and its text must be the table's money plus 元. An
			// Integer price is a game-money item, which has no pay code.
			if (e.getValue() instanceof String) {
				yuan++;
				assertEquals(e.getValue(), data.money + "元");
			} else {
				assertNull(data.payCodeCmcc);
			}
		}
		// There are 40 prices: 25 in 元, one per PayBaseData_v2 row, and 15 in game money, for
		// example instant_upgrade_scorpion at 300000.
		assertEquals(40, ShadowVuBillingHelper.prices.size());
		assertEquals(25, yuan);
		assertEquals(300000, ShadowVuBillingHelper.prices.get("instant_upgrade_scorpion"));
	}

	@Test
	public void chinaMobilePaysThroughMm() {
		// 46000 with the default unpaid code gives RESULT_ERROR. Each listed code counts as paid,
		// checked here under 46007.
		assertEquals("money_a RESULT_ERROR", buy("460001234567890", "money_a"));
		for (String paid : Arrays.asList("1030000", "1020000", "1090003")) {
			Purchase.code = paid;
			assertEquals("money_a RESULT_OK", buy("460071234567890", "money_a"));
		}
	}

	@Test
	public void chinaTelecomPaysThroughEgame() {
		assertEquals("boost_10 RESULT_ERROR", buy("460031234567890", "boost_10"));
		EgamePay.answer = EgamePay.SUCCESS;
		// 46003, 46011 and 46099 all go to EgamePay, whose FAILED, SUCCESS and CANCEL answers
		// become ERROR, OK and USER_CANCELED.
		assertEquals("boost_10 RESULT_OK", buy("460111234567890", "boost_10"));
		EgamePay.answer = EgamePay.CANCEL;
		assertEquals("boost_10 RESULT_USER_CANCELED", buy("460991234567890", "boost_10"));
	}

	@Test
	public void chinaUnicomPaysThroughUnipay() {
		// 46001 and 46006 go to Utils. A flag of 2 (the default) fails, 1 pays and 3 cancels.
		assertEquals("paint_simple RESULT_ERROR", buy("460011234567890", "paint_simple"));
		Utils.flag = 1;
		assertEquals("paint_simple RESULT_OK", buy("460061234567890", "paint_simple"));
		Utils.flag = 3;
		assertEquals("paint_simple RESULT_USER_CANCELED", buy("460011234567890", "paint_simple"));
	}

	@Test
	public void billingUnavailableWithoutPayCodeOrKnownSim() {
		// Every payment class is set to succeed, so only a missing pay code or an unmatched SIM
		// can explain BILLING_UNAVAILABLE.
		Purchase.code = "1030000";
		EgamePay.answer = EgamePay.SUCCESS;
		Utils.flag = 1;
		for (String imsi : Arrays.asList("460001234567890", "460031234567890", "460011234567890")) {
			// boost_70 has no row in PayBaseData_v2, so no operator gets a pay code for it.
			assertEquals("boost_70 RESULT_BILLING_UNAVAILABLE", buy(imsi, "boost_70"));
		}
		// A null subscriber ID, or one that matches none of the routed prefixes, leaves no payment
		// route even for a priced item.
		assertEquals("money_a RESULT_BILLING_UNAVAILABLE", buy(null, "money_a"));
		assertEquals("money_a RESULT_BILLING_UNAVAILABLE", buy("310260000000000", "money_a"));
	}
}
