/*
 * Checks connectivity and, when there is none, offers a dialog that opens the system network
 * settings. isNetworkAvailable is true only when ConnectivityManager reports an active network
 * that is also available. OpenNetWork picks the settings screen by platform level, and it logs
 * rather than throws when the screen cannot be started.
 */
package com.doodlemobile.gamecenter.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

public class DNetworkStatus {
	private static final String TAG = "DNetworkStatus";

	/*
	 * Test the network whether it is available
	 */
	public static boolean isNetworkAvailable(Context context) 
	{
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null with no active network, which leaves result false.
		if (connManager.getActiveNetworkInfo() != null) {
			result = connManager.getActiveNetworkInfo().isAvailable();
		}
		return result;
	}

	/*
	 * No network here, so offer API for setup network
	 */
	public static void OpenNetWork(final Activity activity) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("No network").setMessage("Do you want to setup network?");
		
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				try {
					Intent intent = null;
					// The level is read as a string and parsed for each test; for example, level
					// 12 fails the first test and passes the second, so it opens the wireless
					// settings.
					String sdkVersion = Build.VERSION.SDK;
					// 14: Android 4.0; 10: Android 2.3 or higher;
					if(Integer.valueOf(sdkVersion) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {			
						intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					} else if(Integer.valueOf(sdkVersion) >= Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						// On the oldest levels the settings screen is addressed by explicit
						// package and class name, with the VIEW action.
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings",
						    "com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					activity.startActivity(intent);
				} catch(Exception e) {
					Log.w(TAG, "open network settings failed, please check...");
					e.printStackTrace();
				}
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}
}
