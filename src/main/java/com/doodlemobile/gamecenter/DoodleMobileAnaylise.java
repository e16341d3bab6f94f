/*
 * Keeps the application Context from onCreate in static state and uses it to report device and
 * package facts. Events and lifecycle calls only write Android log lines. onCreate must run before
 * getPackageName or getInstalledAllDMPkgName, since both read mContext, which stays null until
 * then.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.doodlemobile.gamecenter.featurescreen.DownloadFeatureScreenInfoAPI;

/**
 * Analytics of the game center: facts of the device, and events written as log lines.
 */
public class DoodleMobileAnaylise {
	private static final String TAG = "DoodleMobileAnaylise";

	/**
	 * Holds the application context rather than the Activity, so the static field does not keep
	 * the Activity itself.
	 */
	private static Context mContext = null;
	private static boolean mIsInitialized = false;

	public static void onCreate(Activity activity) {
		mContext = activity.getApplicationContext();
		mIsInitialized = true;
		Log.i(TAG, "onCreate " + mContext.getPackageName());
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity.getPackageName());
	}

	public static boolean getIsInitialized() {
		return mIsInitialized;
	}

	public static String getPackageName() {
		return mContext.getPackageName();
	}

	public static String getAndroidVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * The installed games of the game-center family, joined with '='.
	 */
	public static String getInstalledAllDMPkgName() {
		StringBuffer buf = new StringBuffer();
		for (PackageInfo pkgInfo : mContext.getPackageManager().getInstalledPackages(0)) {
			if (DownloadFeatureScreenInfoAPI.isInstalledTheseGames(pkgInfo.packageName)) {
				// '=' goes only between names, so two matches give "a=b" and no match gives an
				// empty string.
				if (buf.length() > 0) {
					buf.append("=");
				}
				buf.append(pkgInfo.packageName);
			}
		}
		return buf.toString();
	}

	public static void logEvent(int kind, String name, String action, String label, boolean flag) {
		// The four values are joined by spaces into one info line.
		Log.i(TAG, "event " + kind + " " + name + " " + action + " " + label);
	}
}
