package com.ralretec.guizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.util.IabHelper;

/** Google in-app billing at launch: an owned purchase is consumed and credited once (J21). */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {

	@Test
	public void launchConsumesAnOwnedPurchaseOnce() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		prefs.edit().putInt("brainstr", 7).commit();
		// At launch the owned sku_999 is consumed, adding 81 brains to the stored 7 and setting
		// buysth.
		IabHelper.addOwnedPurchase("sku_999");
		Phone.launch();
		assertEquals(7 + 81, prefs.getInt("brainstr", 0));
		assertTrue(prefs.getBoolean("buysth", false));

		// Consumed: the next launch finds nothing and changes nothing.
		prefs.edit().putBoolean("buysth", false).commit();
		Phone.launch();
		assertEquals(7 + 81, prefs.getInt("brainstr", 0));
		assertFalse(prefs.getBoolean("buysth", false));
	}
}
