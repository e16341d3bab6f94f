/*
 * Checks that MMpayLogic.startPayBySkuToYdmm orders the paycode paired with each SKU. The paycode
 * is read from the result passed to a listener that records paycodes instead of crediting them.
 * SMSPurchase.succeedNextOrder is called before each order, and the unknown sku_0 orders nothing.
 * The original listener is restored in finally.
 */
package com.jj.ydmmplugin;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mm.sms.purchasesdk.SMSPurchase;

/** The MM order: each SKU orders its own paycode. */
@RunWith(RobolectricTestRunner.class)
public class MMpayLogicTest {

	@Test
	public void eachSkuOrdersItsPaycode() {
		final List<Object> ordered = new ArrayList<Object>();
		IAPListener listener = MMpayLogic.iaplistener;
		MMpayLogic.SMSpurchase = SMSPurchase.getInstance();
		// This subclass records each result's Paycode entry in order.
		MMpayLogic.iaplistener = new IAPListener(null, null) {
			public void onBillingFinish(int code, HashMap result) {
				ordered.add(result.get("Paycode"));
			}
		};
		try {
			String[] skus = { "sku_199", "sku_499", "sku_999", "sku_1999", "sku_4999", "sku_9999" };
			String[] paycodes = { "30000822203401", "30000822203402", "30000822203403", "30000822203404", "30000822203406", "30000822203405" };
			for (int i = 0; i < skus.length; i++) {
				SMSPurchase.succeedNextOrder();
				MMpayLogic.startPayBySkuToYdmm(skus[i]);
				// The SKU is the assert message, so a failure names it.
				assertEquals(skus[i], paycodes[i], ordered.get(i));
			}
			MMpayLogic.startPayBySkuToYdmm("sku_0");
			// The list did not grow, so sku_0 ordered nothing.
			assertEquals(skus.length, ordered.size());
		} finally {
			MMpayLogic.iaplistener = listener;
		}
	}
}
