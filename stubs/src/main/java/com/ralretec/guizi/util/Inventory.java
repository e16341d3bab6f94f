// Stand-in for the Google Play in-app billing helper's inventory (Inventory of the billing sample).
package com.ralretec.guizi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Only purchases here; the sample's Inventory also holds SkuDetails.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
