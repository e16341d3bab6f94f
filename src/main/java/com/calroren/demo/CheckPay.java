/*
 * Starts a store billing activity for a coin SKU and turns its result into a coin count, plus
 * simple alert dialogs. PayOne picks one of six billing points and calls showBilling, which
 * launches CTEStoreSDKActivity under request code 9901 to 9906. The calling activity must pass
 * that request code and the result Intent to getSMSResult, which maps the code back to a coin
 * amount.
 */
package com.calroren.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.ralretec.guizi.R;

import java.util.UUID;

public class CheckPay {

	public static void PayOne(Context ct, String coinsku) {
		// 9 lies outside 0..5, so an SKU matching none of the six strings falls to the default
		// case and nothing is launched; a null coinsku throws on the first equals.
		int iType=9;
		if (coinsku.equals("sku_199")) {
			iType = 0;
		}
		if (coinsku.equals("sku_499")) {
			iType = 1;
		}
		if (coinsku.equals("sku_999")) {
			iType = 2;
		}
		if (coinsku.equals("sku_1999")) {
			iType = 3;
		}
		if (coinsku.equals("sku_4999")) {
			iType = 4;
		}
		if (coinsku.equals("sku_9999")) {
			iType = 5;
		}
		
		String ChannelId="T000";		
		
		// Billing point i uses request code 9901 + i, e.g. "sku_999" gives type 2 and code 9903;
		// getSMSResult relies on these exact codes.
		switch (iType) {
		case 0:
			showBilling(ct,"YOUR_APP_CODE", ChannelId, "计费点1", 0, "1",9901);
			break;
		case 1:
			showBilling(ct,"YOUR_APP_CODE", ChannelId, "计费点2", 0, "1",9902);
			break;
		case 2:
			showBilling(ct,"YOUR_APP_CODE", ChannelId, "计费点3", 0, "1",9903);
			break;
		case 3:
			showBilling(ct,"YOUR_APP_CODE", ChannelId, "计费点4", 0, "1",9904);
			break;
		case 4:
			showBilling(ct,"YOUR_APP_CODE", ChannelId, "计费点5", 0, "1",9905);
			break;
		case 5:
			showBilling(ct,"YOUR_APP_CODE", ChannelId, "计费点6", 0, "1",9906);
			break;
		
		default:
			break;
		}// end switch
	}

	/**
	 * 
	 * @param appcode, AppCode
	 * @param chargeName，
	 *            计费点名称
	 * @param priceType,
	 *            计费类型
	 * @param price,
	 *            商品金额
	 */
	public static void showBilling(Context ct,String appcode,String channelId, String chargeName,int priceType,String price,int requestCode) {
		Intent intent = new Intent();
		intent.setClass(ct,
				CTEStoreSDKActivity.class);

		// Each call sends a fresh random UUID without dashes (32 hex characters) as requestId, so
		// repeated purchases of one point never share an order id.
		Bundle bundle = new Bundle();
		bundle.putString("appcode", appcode);
		
		bundle.putString("channelId", channelId);

		// 是否以横屏形式计费
		bundle.putBoolean("ScreenHorizontal", true);

		// 计费点信息
		bundle.putString("chargeName", chargeName);

		// 计费类型
		bundle.putInt("priceType", priceType);

		// 计费金额
		bundle.putString("price", price);
		
		/***************************************************************************************************************
		 * 该参数用做开发者内部订单号使用，作为该次购买业务的唯一标识
		 **********************************************************************************************************************/
		bundle.putString("requestId", UUID.randomUUID().toString().replaceAll("-", ""));

		
		// ct is cast to Activity before starting, so any other Context throws ClassCastException;
		// the result returns to that activity's onActivityResult under requestCode.
		intent.putExtras(bundle);
		((Activity)ct).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 计费返回结果
	 * 
	 * @param requestCode
	 * @param data
	 * @return 金币数量，未成功时为999
	 */
	public static int getSMSResult(int requestCode,Intent data,Context ct) {
		// 999 comes back both for request codes outside 9901..9906 and for result codes other than
		// 0 or 1. Within range, data must be non-null with extras, e.g. code 9904 with resultCode
		// 1 returns 162.
		int iType=999;
        if (requestCode>=9901&&requestCode<=9906) {
        	int resultCode = data.getExtras().getInt("resultCode");
    		if (resultCode == 0 || 1 == resultCode) {
    			 
    			switch (requestCode) {
				case 9901:
					iType=15;
					break;
				case 9902:
					iType=40;
					break;
				case 9903:
					iType=81;
					break;
				case 9904:
					iType=162;
					break;
				case 9905:
					iType=404;
					break;
				case 9906:
					iType=808;	
					break;	
				default:
					break;
				}	   	
    		}    		
		}
		return iType;
	}

	/**
	 * 增加金币（目前只显示debug信息）
	 * @param coinNum  getSMSResult返回值
	 */	
	public static void addSMScoin(int coinNum,Context ct) {
		// coinNum is ignored; only a debug dialog is shown.
		showDebugDialog(ct,"增加金币代码段被调用");
	}

	/**
	 * 显示支付结果
	 * @param isPaySuccess  支付结果 true<--->成功
	 */
	public static void showDialog(boolean isPaySuccess,Context ct) {

		String payResult = null;
		if (isPaySuccess) {
			payResult = "充值成功";
		}
		if (!isPaySuccess) {
			payResult = "充值失败";
		}
		Dialog alertDialog = new AlertDialog.Builder(ct)
				.setTitle(payResult)
				.setMessage(payResult)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("哈哈",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						})
				.setNegativeButton("吼吼", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The negative button ends the whole process with System.exit(0); the
						// positive one only closes the dialog.
						System.exit(0);
					}
				}).create();
		alertDialog.show();

	}
	
	/**
	 * 显示debug信息
	 * @param text  文本
	 */
	public static void showDebugDialog(Context ct,String text) {

		// The text serves as both title and message, with the same buttons as showDialog, so the
		// negative one also exits the process.
		String payResult = text;
		Dialog alertDialog = new AlertDialog.Builder(ct)
				.setTitle(payResult)
				.setMessage(payResult)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("哈哈",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						})
				.setNegativeButton("吼吼", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}
				}).create();
		alertDialog.show();

	}
}
