// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent).
// Every call only writes one local log line; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	/**
	 * apiKey is ignored here; Flurry opens its session under that key.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent: " + event);
	}

	public static void onEvent(String event) {
		Log.i(TAG, "onEvent: " + event);
	}
}
