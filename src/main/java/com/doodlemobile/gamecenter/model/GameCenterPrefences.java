package com.doodlemobile.gamecenter.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The game center's SharedPreferences. The constructor opens them for the static getters and
 * setters, so it must run before any of them but getIsFirstOpen.
 */
public class GameCenterPrefences {
	private static final String PREFS_NAME = "gamecenter_prefences";
	private static final String FEATURE_FILE_URL = "http://feature.example:8080/feature_server_v3/featuregames.json";

	private static final String KEY_FIRST_OPEN = "isfirstopen";
	private static final String KEY_MOREGAMES_CACHE_TIME = "moregamescachetime";
	private static final String KEY_PROMOTE_DIALOG_TIME = "promotedialogtime";
	private static final String KEY_FEATURE_TIMESTAMP = "featuretimestamp";
	private static final String KEY_ALLGAME_TIMESTAMP = "allgametimestamp";
	private static final String KEY_HEADICON_TIMESTAMP = "headicontimestamp";
	private static final String KEY_USERID = "userid";

	/**
	 * Static and shared by all instances. It stays null until the first constructor call, and the
	 * last construction sets it.
	 */
	private static SharedPreferences mPrefs = null;

	public GameCenterPrefences(Context context) {
		// Private mode, so only this app can read these preferences.
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True until set false, and true while the preferences are not opened yet, so that a caller
	 * opens them first.
	 */
	public static boolean getIsFirstOpen() {
		return mPrefs == null || mPrefs.getBoolean(KEY_FIRST_OPEN, true);
	}

	public static void setIsFirstOpen(boolean isFirstOpen) {
		// commit writes synchronously, so a read right after it sees the new value.
		mPrefs.edit().putBoolean(KEY_FIRST_OPEN, isFirstOpen).commit();
	}

	public static long getMoreGamesCacheTime() {
		return mPrefs.getLong(KEY_MOREGAMES_CACHE_TIME, 0);
	}

	public static void setMoreGamesCacheTime(long time) {
		mPrefs.edit().putLong(KEY_MOREGAMES_CACHE_TIME, time).commit();
	}

	/**
	 * False when the promote dialog was already shown on the day of nowMillis. Otherwise true, and
	 * with record set nowMillis is saved as the day it is shown.
	 */
	public static boolean shouldPopPromoteDialog(long nowMillis, boolean record) {
		Calendar last = Calendar.getInstance();
		// With no saved time the default is 0, the epoch. That falls on a different day from any
		// current time, so the first call returns true.
		last.setTimeInMillis(mPrefs.getLong(KEY_PROMOTE_DIALOG_TIME, 0));
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(nowMillis);
		// Compares calendar days in the default time zone, not 24-hour spans: 23:59 and 00:01 of
		// the next day count as different days. The year is compared too because day-of-year
		// repeats every year.
		if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
			return false;
		}
		// With record false a caller can ask without using up the day.
		if (record) {
			mPrefs.edit().putLong(KEY_PROMOTE_DIALOG_TIME, nowMillis).commit();
		}
		return true;
	}

	public static long getFetureTimeStamp() {
		return mPrefs.getLong(KEY_FEATURE_TIMESTAMP, 0);
	}

	public static void setFetureTimeStamp(long timeStamp) {
		mPrefs.edit().putLong(KEY_FEATURE_TIMESTAMP, timeStamp).commit();
	}

	public static long getAllGameTimeStamp() {
		// Every timestamp getter returns 0 when the value was never set.
		return mPrefs.getLong(KEY_ALLGAME_TIMESTAMP, 0);
	}

	public static long getHeadIconTimeStamp() {
		return mPrefs.getLong(KEY_HEADICON_TIMESTAMP, 0);
	}

	public static void setHeadIconTimeStamp(long timeStamp) {
		mPrefs.edit().putLong(KEY_HEADICON_TIMESTAMP, timeStamp).commit();
	}

	public static void setUserId(String userid) {
		mPrefs.edit().putString(KEY_USERID, userid).commit();
	}

	/**
	 * The URL of the feature-game catalogue (a JSON array of games).
	 */
	public static String getFeatureFileName() {
		return FEATURE_FILE_URL;
	}
}
