// Stand-in for the Google Play in-app billing helper (IabHelper of the billing sample).
// It talks to no billing service. Setup always succeeds; the inventory holds no purchase
// unless a test called addOwnedPurchase(sku). Every answer is posted to the main Looper.
package com.ralretec.guizi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	private static final List<String> ownedSkus = new ArrayList<String>();

	private Handler handler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The key is ignored here; the billing sample verifies purchase signatures with it.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests only: the inventory holds a purchase of this sku until it is consumed. */
	public static void addOwnedPurchase(String sku) {
		ownedSkus.add(sku);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * This works before setup here; the billing sample throws IllegalStateException then.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		for (String sku : ownedSkus) {
			inv.addPurchase(new Purchase(sku));
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		ownedSkus.remove(purchase.getSku());
		handler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}
}
