/*
 * Robolectric tests of PayUtil against the test application: the MM channel id it reads, the
 * telecom-platform check that an EGAME_CHANNEL meta-data value turns off, and the conversion of
 * yuan strings to fen.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void mmChannelIdComesFromMmiapXml() {
		assertEquals(Long.valueOf(2200000000L), PayUtil.getMMChannelId(context));
	}

	@Test
	public void telecomPlatformUnlessAnotherEgameChannel() {
		assertTrue(PayUtil.isTelecomPlatform(context));
		// Edits the meta-data Robolectric holds for this package, so the next call sees
		// EGAME_CHANNEL 10000001 and returns false.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData.putInt("EGAME_CHANNEL", 10000001);
		assertFalse(PayUtil.isTelecomPlatform(context));
	}

	@Test
	public void yuan2fenRoundsToFen() {
		// Expects exact fen for amounts that a double cannot hold exactly, and 0 both for null and
		// for text with a unit such as "5元".
		assertEquals(1008, PayUtil.yuan2fen("10.08"));
		assertEquals(105, PayUtil.yuan2fen("1.05"));
		assertEquals(53, PayUtil.yuan2fen("0.53"));
		assertEquals(0, PayUtil.yuan2fen(null));
		assertEquals(0, PayUtil.yuan2fen("5元"));
	}
}
