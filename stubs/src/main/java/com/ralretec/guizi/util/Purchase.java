// Stand-in for the Google Play in-app billing helper's purchase (Purchase of the billing sample).
package com.ralretec.guizi.util;

public class Purchase {
	String mSku;

	/**
	 * Only the sku here; the sample's Purchase parses it from the order JSON.
	 */
	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
