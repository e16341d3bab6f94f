/*
 * Checks what Client.connect returns for the feature-screen API. It returns SUCCESS for a good
 * reply and saves the market and image URIs through FeatureScreenPrefercence, with the picture
 * marked for download. A body with code 1 or a body that is not JSON gives ERROR. No active
 * network gives NETWORK_UNREACHABLE, and then no POST is sent. POSTs are counted from the value
 * taken at the start of the test.
 */
package com.doodlemobile.gamecenter.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.StandInServer;
import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.featurescreen.DownloadFeatureScreenInfoAPI;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreenGame;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreenPrefercence;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {
	private static final String POST = "POST feature.example:8080/feature_server_v3/featurescreen";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StandInServer.stop();
	}

	@Test
	public void connectReadsSuccessErrorAndNoNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		// DoodleMobileAnaylise.onCreate is called with a created but not set-up activity before
		// the first request.
		DoodleMobileAnaylise.onCreate(Robolectric.buildActivity(Activity.class).get());
		int posts = StandInServer.count(POST);
		assertEquals(APICode.SUCCESS, Client.connect(context, new DownloadFeatureScreenInfoAPI(context, true)));
		assertEquals(posts + 1, StandInServer.count(POST));
		FeatureScreenGame game = FeatureScreenPrefercence.getFeatureScreenGame(context);
		assertEquals(StandInServer.FEATURE_MARKET, game.mMarketUri);
		// The saved image URI is screen_l.jpg under the server's FEATURE base.
		assertEquals(StandInServer.FEATURE + "screen_l.jpg", game.imageuri);
		assertTrue(FeatureScreenPrefercence.isNeedDownloadPic());

		StandInServer.reply("/feature_server_v3/featurescreen", "{\"code\":1}");
		assertEquals(APICode.ERROR, Client.connect(context, new DownloadFeatureScreenInfoAPI(context, false)));
		StandInServer.reply("/feature_server_v3/featurescreen", "Service Unavailable");
		assertEquals(APICode.ERROR, Client.connect(context, new DownloadFeatureScreenInfoAPI(context, false)));
		// Both failing replies still reached the server, giving two more POSTs.
		assertEquals(posts + 3, StandInServer.count(POST));

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(APICode.NETWORK_UNREACHABLE, Client.connect(context, new DownloadFeatureScreenInfoAPI(context, false)));
		// Without a network the count is unchanged, so connect returned before sending anything.
		assertEquals(posts + 3, StandInServer.count(POST));
	}
}
