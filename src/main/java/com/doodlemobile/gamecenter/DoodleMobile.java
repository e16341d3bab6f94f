/*
 * Starts a session by building the shared DoodleMobileSettings singleton, recording display and
 * build details from the activity, and, when the network is reachable, asking FeatureGamesFactory
 * for its game list. getApplicationID separately reads an id from the manifest meta-data. A static
 * flag holds the debug setting.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;

public class DoodleMobile {

	private static final String TAG = "com.doodlemobile.gamecenter.DoodleMobile";	
	public static final int LOG_LEVEL_DEBUG = 1;
	public static final int LOG_LEVEL_INFO = 2;
	public static final int LOG_LEVEL_WARN = 4;
	public static final int LOG_LEVEL_ERROR = 8;
	public static final int LOG_LEVEL_FATAL = 16;

	private static QueryIDTask task = null;
	private static boolean mIsDebug = false;
	
	/*
	 * @return null if we cannot fetch a proper ApplicationID
	 */
	public static String getApplicationID(Context context) {
		/*
		 * loaded from the manifest meta-data, first as a string, otherwise as an integer.
		 */
		
		String appId = null;
		// Declared outside the try so the integer fallback in the catch can reuse it; if
		// getApplicationInfo failed it stays null, the fallback throws as well, and appId is
		// returned as null.
		Bundle metaData = null;
		
		try{
			
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			
			metaData = ai.metaData;

			appId = metaData.getString("doodle_mobile_appid");	
			
			// Bundle.getString yields null when the value was stored as an int, so throwing here
			// routes, for example, a numeric meta-data value 12345 into the fallback, which
			// returns "12345".
			if (appId == null) {
				throw new Exception();
			}
						
		} catch (Exception e) {
			e.printStackTrace();
			
			// A key that is absent altogether makes getInt return its default 0, so the result
			// becomes "0" rather than null.
			try{
				/*
				 * try to read it as an integer value
				 */			
				appId = String.valueOf(metaData.getInt("doodle_mobile_appid"));
				
			} catch (Exception e2) {				
				e2.printStackTrace();
				
				/*
				 * both are failed
				 */
			}
		}
		
		return appId;
	}

	public static void onStartSession(final Activity context,
			final String apiKey) {

		// Defaults isNeedLeaderBoard to true, so the Wi-Fi and telephony lookup runs if this call
		// creates the settings.
		onStartSession(context, apiKey, true);
	}

	public static void onStartSession(final Activity context,
			final String apiKey, final boolean isNeedLeaderBoard) {

		// Order matters: setDeviceInfo writes into the singleton, so getInstance must create it
		// first.
		DoodleMobileSettings.getInstance(context, isNeedLeaderBoard); // init
																	// DoodleMobileSettings
		DoodleMobileSettings.setDeviceInfo(context); // set device info

		// no ID query is made
		if (task == null) {
		}
		
		if (FeatureGamesFactory.isNetworkAvailable(context)) {
			FeatureGamesFactory.getGameList(context);
		}
	}

	public static void onEndSession(final Context context) {

	}

	/**
	 * This flag is independent of DoodleMobileSettings.mIsDebug, which getInstance sets to false.
	 */
	public static void setDebug(boolean isDebug) {
		mIsDebug = isDebug;
	}

	public static boolean isDebug() {
		return mIsDebug;
	}

}
