/*
 * Robolectric test of the session start against a local HTTP server, which is started once for the
 * class and stopped after it. With no network, the session start must still collect device and
 * version facts into the settings singleton. The feature catalogue must be fetched only after a
 * query reply has told of a newer one and a network is present.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.doodlemobile.gamecenter.api.APICode;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class DoodleMobileTest {
	/**
	 * The request line the server counts for the catalogue URL of GameCenterPrefences, without its
	 * scheme.
	 */
	private static final String CATALOGUE = "GET feature.example:8080/feature_server_v3/featuregames.json";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StandInServer.stop();
	}

	@Test
	public void startSessionSetsUpAndFetchesCatalogueWithNetwork() throws Exception {
		// Clearing the singleton makes the session start build the settings anew from this
		// activity.
		Phone.setStatic(DoodleMobileSettings.class, "gInstance", null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The real network info is kept for later; null makes isNetworkAvailable false.
		shadowOf(cm).setActiveNetworkInfo(null);
		DoodleMobile.onStartSession(activity, "key");
		DoodleMobileSettings settings = DoodleMobileSettings.getInstance(activity);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		assertEquals(dm.widthPixels, settings.getDeviceInfo().getInt("width"));
		assertEquals(dm.heightPixels, settings.getDeviceInfo().getInt("height"));
		assertEquals(Build.BRAND, settings.getDeviceInfo().getString("brand"));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), settings.getVersionInfo().getString("sdk"));
		assertEquals(activity.getPackageName(), settings.mPackageName);

		// The session reply tells of a newer catalogue; it is fetched only with a network.
		shadowOf(cm).setActiveNetworkInfo(network);
		// The query runs with a network and must succeed; its reply is what tells of the newer
		// catalogue.
		assertEquals(APICode.SUCCESS, (int) new QueryIDTask().queryID(activity));
		shadowOf(cm).setActiveNetworkInfo(null);
		DoodleMobile.onStartSession(activity, "key");
		// The fetch runs off this thread, so the test waits before checking that none was made
		// without a network.
		Thread.sleep(500);
		assertEquals(0, StandInServer.count(CATALOGUE));
		shadowOf(cm).setActiveNetworkInfo(network);
		DoodleMobile.onStartSession(activity, "key");
		// Polls up to 100 times at 50 ms, about 5 s, and then expects exactly one fetch.
		for (int i = 0; i < 100 && StandInServer.count(CATALOGUE) == 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, StandInServer.count(CATALOGUE));
	}
}
