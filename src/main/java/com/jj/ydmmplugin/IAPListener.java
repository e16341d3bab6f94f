/*
 * Receives SMS purchase callbacks and credits coins to ZombieSmasherActivity for recognised pay
 * codes; other outcomes are only logged and printed.
 */
package com.jj.ydmmplugin;

import android.content.Context;
import android.util.Log;

import com.ralretec.guizi.ZombieSmasherActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private ZombieSmasherActivity context;
	private IAPHandler iapHandler;
	private final String TAG = "IAPListener";

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The context must be a ZombieSmasherActivity, or this cast throws ClassCastException.
		this.context = (ZombieSmasherActivity) context;
		this.iapHandler = iapHandler;
	}
	
	public void onInitFinish(int code) {
	}
	
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Only status codes 1001 and 1214 count as success; the pay code comes from the "Paycode"
		// key, and a missing, blank or unlisted code credits nothing.
		if(code == 1001 || code == 1214) {
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0 ) {
					if (paycode.equals("30000822203401")) {
						context.addZombieCoin(15);
					}
					if (paycode.equals("30000822203402")) {
						context.addZombieCoin(36);
					}
					if (paycode.equals("30000822203403")) {
						context.addZombieCoin(72);
					}
					if (paycode.equals("30000822203404")) {
						context.addZombieCoin(110);
					}
					if (paycode.equals("30000822203405")) {
						context.addZombieCoin(200);
					}
					if (paycode.equals("30000822203406")) {
						context.addZombieCoin(150);
					}
				}
			}
		}else {
			// For any other code, the reason text comes from SMSPurchase.getReason and is only
			// printed.
			result = "订购结果：" + SMSPurchase.getReason(code);
		}
		System.out.println(result);
	}


}
