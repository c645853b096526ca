/*
 * Robolectric tests that run StatsHelper against StatsServer, a local HTTP server that logs each
 * request's path and query and answers on the paths StatsHelper calls. setUp gives the shadow
 * TelephonyManager a fixed device and subscriber ID, empties the log and reopens orders, so each
 * test starts from the same state. request() waits for sends that may happen off the calling
 * thread, then checks that exactly one arrived.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the system TelephonyManager; tests change the subscriber ID through it to pick an
	 * operator.
	 */
	private ShadowTelephonyManager phone;

	/**
	 * The servers start once for the whole class rather than per test, which is why setUp must
	 * clear the shared request log.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StatsServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StatsServer.stop();
	}

	@Before
	public void setUp() {
		phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId("860000000000001");
		phone.setSubscriberId("460030123456789");
		StatsServer.requests.clear();
		// A test may close orders, so this reset lets getOrder.jsp hand out an order again.
		StatsServer.ordersOpen = true;
	}

	/** the one request the server got on that path, waiting for a background send */
	private String request(String path) throws InterruptedException {
		// Polls up to 100 times at 50 ms intervals, about five seconds, because the send may still
		// be in flight.
		for (int i = 0; i < 100 && StatsServer.requests.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals(1, StatsServer.requests.size());
		String request = StatsServer.requests.get(0);
		assertTrue(request, request.startsWith(path + "?"));
		return request;
	}

	@Test
	public void getHttpOidSplitsTheServersOrder() throws Exception {
		// StatsServer answers with a counter, then '#', then more text, so order[0] must be all
		// digits. Once ordersOpen is false it answers "0", and getHttpOid returns two nulls.
		String[] order = StatsHelper.getHttpOid(context, "5", 2);
		assertTrue(order[0].matches("\\d+") && order[1] != null);
		String request = request("/sms/getOrder.jsp");
		// gameId=1 and cid=1001 match what getConfig returns in configImeiUidAndParams, and
		// money=5 is the amount passed in.
		assertTrue(request, request.contains("gameId=1&") && request.contains("money=5")
				&& request.contains("type=dx") && request.contains("cid=1001"));
		StatsServer.ordersOpen = false;
		assertArrayEquals(new String[2], StatsHelper.getHttpOid(context, "5", 2));
	}

	@Test
	public void getHttpShowPayDialogAndPayTypesHandOnTheAnswers() throws Exception {
		assertEquals("1", StatsHelper.getHttpShowPayDialog(context));
		String request = request("/sms/checkconfirm.jsp");
		assertTrue(request, request.contains("version=1.0") && request.contains("imsi=460030123456789"));
		// Clears the log so that request() sees only the getHttpPayTypes call.
		StatsServer.requests.clear();
		assertEquals("1", StatsHelper.getHttpPayTypes(context));
		assertTrue(request("/aps/checkPay").contains("sid=1"));
	}

	@Test
	public void checkInstallReportsOnce() throws Exception {
		StatsHelper.checkInstall(context);
		assertTrue(request("/aps/installnotify").contains("sgparam=1001-1"));
		// Waits until the is_send_install flag in the game_pay preferences is set, so the second
		// checkInstall treats the install as already reported.
		for (int i = 0; i < 100 && !context.getSharedPreferences("game_pay", Context.MODE_PRIVATE).getBoolean("is_send_install", false); i++) {
			Thread.sleep(50);
		}
		StatsHelper.checkInstall(context);
		// Gives any unwanted second send half a second to arrive before asserting there is still
		// only one request.
		Thread.sleep(500);
		assertEquals(1, StatsServer.requests.size());
	}

	@Test
	public void notifyReportsSuccessOrCancel() throws Exception {
		StatsHelper.notify(context, "42", 2);
		// Result 2 sends only the order id to smssuccess.jsp, and the query must match exactly;
		// result 0 goes to refusecgnotify with result=0.
		assertEquals("/sms/smssuccess.jsp?ord=42", request("/sms/smssuccess.jsp"));
		StatsServer.requests.clear();
		StatsHelper.notify(context, "42", 0);
		assertTrue(request("/aps/refusecgnotify").contains("result=0"));
	}

	@Test
	public void simTypesByOperator() {
		// The first digits pick the type: 46002 gives yd, 46006 and 46005 give dx, and 310260…
		// gives the text "null".
		String[][] cases = { { "460020123456789", "yd" }, { "460060123456789", "dx" },
				{ "460050123456789", "dx" }, { "310260123456789", "null" } };
		for (String[] c : cases) {
			phone.setSubscriberId(c[0]);
			assertEquals(c[0], c[1], StatsHelper.getSimTypes(context));
		}
	}

	@Test
	public void configImeiUidAndParams() {
		assertArrayEquals(new String[] { "1", "1001" }, StatsHelper.getConfig(context));
		assertEquals("860000000000001", StatsHelper.getImei(context));
		String uid = StatsHelper.getUid(context);
		// The uid is 32 lowercase hex characters, and a second call returns the same value.
		assertTrue(uid.matches("[0-9a-f]{32}"));
		assertEquals(uid, StatsHelper.getUid(context));
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "b c&");
		params.put("n", null);
		// map2params form-encodes each value (space as +, & as %26), writes a null value as empty,
		// and returns "" for an empty map.
		assertEquals("a=b+c%26&n=", StatsHelper.map2params(params));
		assertEquals("", StatsHelper.map2params(Collections.<String, String>emptyMap()));
	}
}
