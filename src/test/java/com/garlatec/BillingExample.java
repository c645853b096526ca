/*
 * Runs VuBillingHelper through onCreate, initialize and one purchase on a Robolectric activity. It
 * then prints the prices and results ShadowVuBillingHelper recorded, without asserting anything,
 * so the output can be read by eye.
 */
package com.garlatec;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Plays the game engine's part: mvn -B test -Dtest=BillingExample */
@RunWith(RobolectricTestRunner.class)
public class BillingExample {
	@Test
	public void run() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		VuBillingHelper.getInstance().onCreate(activity);
		VuBillingHelper.getInstance().initialize();
		// The subscriber ID is set after initialize but before the purchase, because the purchase
		// picks its payment route from it.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460030123456789");
		VuBillingHelper.getInstance().startPurchase("money_a");

		System.out.println("money_a costs " + ShadowVuBillingHelper.prices.get("money_a")
				+ ", boost_70 costs " + ShadowVuBillingHelper.prices.get("boost_70"));
		// Nothing sets EgamePay.answer here, so a purchase under this 46003 ID ends with
		// EgamePay's default FAILED answer.
		System.out.println("purchase: " + ShadowVuBillingHelper.results);
	}
}
