// Stand-in for the China Mobile MM SMS billing SDK (mm.sms.purchasesdk.SMSPurchase).
// No SMS is sent. Every order answers unpaid, unless a test called succeedNextOrder(),
// which makes the next order (only) succeed with code 1001 and its "Paycode".
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_NOT_PAID = 1002;

	private static SMSPurchase instance;
	private static boolean succeedNext = false;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** For tests only: the next smsOrder succeeds. */
	public static void succeedNextOrder() {
		succeedNext = true;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		HashMap<String, String> result = new HashMap<String, String>();
		if (succeedNext) {
			succeedNext = false;
			result.put("Paycode", paycode);
			listener.onBillingFinish(ORDER_OK, result);
		} else {
			listener.onBillingFinish(ORDER_NOT_PAID, result);
		}
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		case ORDER_NOT_PAID:
			return "not paid (stand-in billing)";
		default:
			return "unknown code " + code;
		}
	}
}
