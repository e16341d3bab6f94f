// Stand-in for the China Mobile MM SMS billing SDK's listener (mm.sms.purchasesdk.OnSMSPurchaseListener).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
