/*
 * Keeps the SMS purchase setup in static fields and turns SKU strings into pay codes for it.
 * initPayTool must run first, since startPay uses the context, listener and SMSPurchase instance
 * it stores.
 */
package com.jj.ydmmplugin;

import android.app.Activity;
import android.content.Context;

import mm.sms.purchasesdk.SMSPurchase;

public class MMpayLogic {
	
	public static String APPId="YOUR_APP_ID";
	public static String APPkey="YOUR_APP_KEY";
	public static Context context;
	public static IAPHandler  iaphandler;
    public static IAPListener iaplistener;
    public static SMSPurchase SMSpurchase;
	
	public static void initPayTool(Context ct){
        context=ct;		
		// ct must be an Activity for this cast and a ZombieSmasherActivity for IAPListener.
		iaphandler=new IAPHandler((Activity)ct);
		iaplistener=new IAPListener(ct,iaphandler);	
		SMSpurchase = SMSPurchase.getInstance();
        SMSpurchase.setAppInfo(APPId, APPkey);
        SMSpurchase.smsInit(ct,iaplistener);
	}
	
	public static void startPay(String mPaycode){
		SMSpurchase.smsOrder(context,mPaycode, iaplistener, "test");
	}
	
	/**
	 * An unknown SKU starts nothing; "sku_4999" sends the pay code IAPListener credits with 150
	 * coins and "sku_9999" the one credited with 200.
	 */
	public static void startPayBySkuToYdmm(String skuid) {
		if (skuid.equals("sku_199")) {
			startPay("30000822203401");
		}
		if (skuid.equals("sku_499")) {
			startPay("30000822203402");
		}
		if (skuid.equals("sku_999")) {
			startPay("30000822203403");
		}
		if (skuid.equals("sku_1999")) {
			startPay("30000822203404");
		}
		if (skuid.equals("sku_4999")) {
			startPay("30000822203406");
		}
		if (skuid.equals("sku_9999")) {
			startPay("30000822203405");
		}
		
	}
}
