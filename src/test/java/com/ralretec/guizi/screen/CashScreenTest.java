/*
 * Reaches the cash screen from the shop and taps each of the six buy buttons twice. The first tap
 * keeps the default unpaid outcome and the second comes after SMSPurchase.succeedNextOrder. After
 * each tap the test checks the stored brain total and the brain label. System.out is captured
 * around the first tap because the unpaid result appears only as printed text.
 */
package com.ralretec.guizi.screen;

import static com.ralretec.guizi.screen.ShopScreenTest.prefs;
import static com.ralretec.guizi.screen.ShopScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralretec.guizi.phone.Phone;

import mm.sms.purchasesdk.SMSPurchase;

/** Brains bought with real money through the MM SMS stand-in (J20, J53). */
@RunWith(RobolectricTestRunner.class)
public class CashScreenTest {

	@Test
	public void eachBuyButtonOrdersItsPaycodeAndOnlyAPaidOrderAddsBrains() throws Exception {
		Phone phone = Phone.launch();
		ShopScreenTest.toShop(phone);
		tap(phone, "morebrainButton");
		CashScreen cash = phone.playUntil(CashScreen.class, 100);
		phone.frames(40);

		String[] buttons = { "buy0199", "buy0499", "buy0999", "buy1999", "buy4999", "buy9999" };
		// Brains per button, in the same order as the buttons, so after the third paid order the
		// total is 15 + 36 + 72 = 123.
		int[] brains = { 15, 36, 72, 110, 150, 200 };
		int total = 0;
		PrintStream out = System.out;
		for (int i = 0; i < buttons.length; i++) {
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			try {
				tap(phone, buttons[i]);
			} finally {
				// Restored in finally so a failing tap cannot leave System.out redirected for
				// later tests.
				System.setOut(out);
			}
			assertTrue(printed.toString("UTF-8").contains("订购结果：" + SMSPurchase.getReason(SMSPurchase.ORDER_NOT_PAID)));
			assertEquals(total, prefs().getInt("brainstr", 0));

			// Only the next order succeeds, so each button's paid tap needs its own call here.
			SMSPurchase.succeedNextOrder();
			tap(phone, buttons[i]);
			total += brains[i];
			assertEquals(buttons[i], total, prefs().getInt("brainstr", 0));
			assertEquals("" + total, cash.brainNumLabel.getText().toString());
		}
	}
}
