/*
 * Follows the feature-games catalogue from download to reuse. FeatureGamesFactory.getGameList
 * fetches the catalogue from StandInServer and writes it, with each game's image, to the app's
 * files. It adds the parsed games to the static FeatureGames list later, which is why waitFor
 * polls. A second call reads everything back without new requests. Then getOneFeatureGame is
 * checked to skip installed games. Last, a failed newer download must keep the old time stamp.
 */
package com.doodlemobile.gamecenter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.doodlemobile.gamecenter.StandInServer;
import com.doodlemobile.gamecenter.featuregames.DoodlemobileFeatureGame;
import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;
import com.doodlemobile.gamecenter.utils.Base64;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {
	/**
	 * This is the key StandInServer.count matches: the method, then host and path with no scheme.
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

	@After
	public void emptyCatalogue() throws Exception {
		Phone.setStatic(FeatureGames.class, "mFeatureGames", new ArrayList<DoodlemobileFeatureGame>());
	}

	/**
	 * Polls every 25 ms for up to 200 tries, about five seconds, then asserts the exact size, so
	 * extra games fail as well as missing ones.
	 */
	private static void waitFor(int games) throws Exception {
		for (int i = 0; i < 200 && FeatureGames.getFeatureGameSize() < games; i++) {
			Thread.sleep(25);
		}
		assertEquals(games, FeatureGames.getFeatureGameSize());
	}

	@Test
	public void catalogueAndImagesAreFetchedCachedAndReadBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		emptyCatalogue();
		// DataCenter's static bytes field is cleared before new instances are built for this
		// context.
		Phone.setStatic(DataCenter.class, "bytes", null);
		new GameCenterPrefences(context);
		new DataCenter(context);
		// The stamp set here, 1000, is what the preferences must hold after a successful download.
		DataCenter.setFeatureGameTimeStamp(1000);

		// The first call downloads, writes and parses the catalogue.
		FeatureGamesFactory.getGameList(context);
		waitFor(3);
		assertEquals(1000, GameCenterPrefences.getFetureTimeStamp());
		assertTrue(new File(context.getFilesDir(), "featureimage").exists());
		for (DoodlemobileFeatureGame game : FeatureGames.getFeatureGames()) {
			// Each image is cached in a file named by the Base64 encoding of its URI's bytes.
			assertTrue(new File(context.getFilesDir(), new String(Base64.encode(game.mImageuri.getBytes()))).exists());
		}
		assertEquals("Bowling", FeatureGames.getFeatureGames().get(0).mGameName);
		assertEquals("market://details?id=com.example.pool", FeatureGames.getFeatureGames().get(1).mMarketUri);

		// Read back: the catalogue from its file and the images from the cache.
		FeatureGamesFactory.getGameList(context);
		// The second call appends the same three games again, giving 6, while the catalogue was
		// still requested only once.
		waitFor(6);
		assertEquals(1, StandInServer.count(CATALOGUE));
		for (DoodlemobileFeatureGame game : FeatureGames.getFeatureGames()) {
			assertNotNull(game.mImage);
			// Image keys are built by cutting the first seven characters off the image URI, and
			// each image was fetched only once.
			assertEquals(1, StandInServer.count("GET " + game.mImageuri.substring(7)));
		}

		// The next feature game is one that is not installed.
		PackageInfo pool = new PackageInfo();
		pool.packageName = "com.example.pool";
		shadowOf(context.getPackageManager()).installPackage(pool);
		// With pool installed and the index back at 0, the rotation returns Sudoku, Bowling,
		// Sudoku and never the installed game.
		Phone.setStatic(FeatureGames.class, "featureGameIndex", 0);
		assertEquals("Sudoku", FeatureGames.getOneFeatureGame(context).mGameName);
		assertEquals("Bowling", FeatureGames.getOneFeatureGame(context).mGameName);
		assertEquals("Sudoku", FeatureGames.getOneFeatureGame(context).mGameName);

		// A newer catalogue that fails to download leaves the old one's stamp, so it is asked again.
		StandInServer.reply("/feature_server_v3/featuregames.json", null);
		DataCenter.setFeatureGameTimeStamp(2000);
		FeatureGamesFactory.getGameList(context);
		assertEquals(1000, GameCenterPrefences.getFetureTimeStamp());
	}
}
