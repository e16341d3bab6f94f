/*
 * Robolectric tests of CheckPay. PayOne must start the pay screen for a result under the SKU's
 * request code, and getSMSResult must map request codes and result codes to coin amounts. The pay
 * helper runs the started screen and feeds its result back, so the "brainstr" count in the
 * "settings" preferences shows what was credited.
 */
package com.calroren.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.estore.ui.CTEStoreSDKActivity;
import com.ralretec.guizi.phone.Phone;

/** The eStore payment: its pay screen started for a SKU, its result credited (J22, J54). */
@RunWith(RobolectricTestRunner.class)
public class CheckPayTest {

	/** Pays for the SKU through the stand-in pay screen and hands its result back to the game. */
	private static void pay(Phone phone, String sku, int requestCode) {
		// PayOne only starts the pay screen; the shadow records that start instead of running the
		// screen.
		CheckPay.PayOne(phone.activity, sku);
		ShadowActivity.IntentForResult started = shadowOf(phone.activity).getNextStartedActivityForResult();
		assertEquals(CTEStoreSDKActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// Building the screen from the recorded intent runs its setup, so its result code and
		// result intent can be read.
		Activity payScreen = Robolectric.buildActivity(CTEStoreSDKActivity.class, started.intent).setup().get();
		shadowOf(phone.activity).receiveResult(started.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
	}

	@Test
	public void payOneAddsBrainsOnlyWhenPaid() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		Phone phone = Phone.launch();
		pay(phone, "sku_999", 9903);
		// The first payment is not set to succeed, so nothing is credited.
		assertEquals(0, prefs.getInt("brainstr", 0));
		CTEStoreSDKActivity.succeedNextPayment();
		pay(phone, "sku_999", 9903);
		// After succeedNextPayment, sku_999 under request code 9903 credits 81, the third amount
		// of the table in the next test.
		assertEquals(81, prefs.getInt("brainstr", 0));
	}

	private static int result(int requestCode, int resultCode) {
		return CheckPay.getSMSResult(requestCode, new Intent().putExtra("resultCode", resultCode), null);
	}

	@Test
	public void getSMSResultGivesCoinsOnlyForAPaidResultOfItsRequestCodes() {
		int[] coins = { 15, 40, 81, 162, 404, 808 };
		// Request codes 9901 to 9906 map in order to the six amounts; result codes 0 and 1 count
		// as paid, while -1 and 2 give 999.
		for (int i = 0; i < coins.length; i++) {
			assertEquals(coins[i], result(9901 + i, 0));
			assertEquals(coins[i], result(9901 + i, 1));
			assertEquals(999, result(9901 + i, -1));
			assertEquals(999, result(9901 + i, 2));
		}
		// Request codes just outside 9901 to 9906 give 999 even with a paid result code.
		assertEquals(999, result(9900, 0));
		assertEquals(999, result(9907, 0));
	}
}
