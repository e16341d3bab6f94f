// Stand-in for the China Telecom eStore billing SDK's pay screen (com.estore.ui.CTEStoreSDKActivity).
// It charges nothing: it finishes at once with an int extra "resultCode" that says not paid,
// unless a test called succeedNextPayment(), which makes the next start (only) say paid (0).
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	public static final int RESULT_PAID = 0;
	public static final int RESULT_NOT_PAID = -1;

	private static boolean succeedNext = false;

	/** For tests only: the next payment succeeds. */
	public static void succeedNextPayment() {
		succeedNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		if (succeedNext) {
			succeedNext = false;
			data.putExtra("resultCode", RESULT_PAID);
			setResult(RESULT_OK, data);
		} else {
			data.putExtra("resultCode", RESULT_NOT_PAID);
			setResult(RESULT_CANCELED, data);
		}
		finish();
	}
}
