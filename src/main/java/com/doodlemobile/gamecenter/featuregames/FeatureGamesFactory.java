package com.doodlemobile.gamecenter.featuregames;

import android.content.Context;

import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;
import com.doodlemobile.gamecenter.net.DNetworkStatus;

import java.util.ArrayList;

/**
 * Static entry points that hand each call on to DNetworkStatus, DataCenter or FeatureGames.
 */
public class FeatureGamesFactory {

	public static boolean isNetworkAvailable(Context context) {
		return DNetworkStatus.isNetworkAvailable(context);
	}

	/**
	 * Starts the fetch of the feature-game catalogue; DataCenter parses it into FeatureGames.
	 */
	public static void getGameList(Context context) {
		DataCenter.requestFeatrueFile(context);
	}

	public static ArrayList<DoodlemobileFeatureGame> getmGameList() {
		return FeatureGames.getFeatureGames();
	}

	/**
	 * True when the package is NOT installed.
	 */
	public static boolean isPackageUnInstall(Context context, String packageName) {
		return FeatureGames.isPackageUnInstall(context, packageName);
	}
}
