/*
 * Keeps a process-wide list of feature games and hands them out one at a time, picking only games
 * whose app is not installed. featureGameIndex persists across calls, so successive
 * getOneFeatureGame calls rotate through the list.
 */
package com.doodlemobile.gamecenter.model.feature;

import android.content.Context;
import android.content.pm.PackageManager;

import com.doodlemobile.gamecenter.featuregames.DoodlemobileFeatureGame;

import java.util.ArrayList;
import java.util.Random;

public class FeatureGames {
	private static Random random = new Random();
	private static ArrayList<DoodlemobileFeatureGame> mFeatureGames = new ArrayList<DoodlemobileFeatureGame>();
	private static int featureGameIndex = 0;
	private static int validIndex = 0;

	public static void addFeatureGame(DoodlemobileFeatureGame mFeatureGame) {
		mFeatureGames.add(mFeatureGame);
	}

	public static int getFeatureGameSize() {
		return mFeatureGames.size();
	}

	public static ArrayList<DoodlemobileFeatureGame> getFeatureGames() {
		// Returns the backing list itself, so callers see later additions.
		return mFeatureGames;
	}

	public static boolean isPackageUnInstall(Context context, String packageName) {

		boolean notInstalled;
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			notInstalled = false;

		} catch (PackageManager.NameNotFoundException e) {
			notInstalled = true;
		}
		return notInstalled;
	}

	/**
	 * Checks each entry once, starting just after the last index: with three games and index 0 it
	 * tries 1, 2, then 0, and returns null if all are installed.
	 */
	public static DoodlemobileFeatureGame getOneFeatureGame(Context context) {
		if (mFeatureGames.size() > 0) {
			for(int i = 0; i < mFeatureGames.size(); i++){
				featureGameIndex++;

				if (featureGameIndex >= mFeatureGames.size()) {

					featureGameIndex = 0;
				}
				String[] marketUriParts = mFeatureGames.get(featureGameIndex).mMarketUri.split("=");
				String packageName = marketUriParts[1];

				if (isPackageUnInstall(context, packageName)) {
					return mFeatureGames.get(featureGameIndex);
				} 
			}
			return null;

		} else {
			return null;
		}
	}
}
