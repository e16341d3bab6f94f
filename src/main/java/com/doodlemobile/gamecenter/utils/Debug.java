package com.doodlemobile.gamecenter.utils;

import android.util.Log;

import com.doodlemobile.gamecenter.DoodleMobile;

/**
 * Log lines of the game center, written only when DoodleMobile.isDebug() is on.
 */
public class Debug {
	private static final String TAG = "DoodleMobile";

	public static void trace(String msg) {
		// The flag is checked on every call, so switching debug takes effect at once. The caller
		// still builds msg either way.
		if (DoodleMobile.isDebug()) {
			Log.d(TAG, msg);
		}
	}

	public static void warn(String msg) {
		if (DoodleMobile.isDebug()) {
			Log.w(TAG, msg);
		}
	}
}
