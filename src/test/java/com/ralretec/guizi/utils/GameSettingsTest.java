/*
 * Runs GameSettings under Robolectric against the application's "settings" preferences and checks
 * its score bookkeeping. One test checks the survival top ten: the order, the encrypted stored
 * values and that the time list stays separate. The other checks which level unlocks as level
 * scores are set. Each test starts from a new GameSettings singleton.
 */
package com.ralretec.guizi.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {
	private Context context;
	private SharedPreferences prefs;
	private GameSettings settings;

	@Before
	public void setUp() throws Exception {
		// Clearing the singleton makes getInstance build a new one, so no scores carry over from
		// an earlier test.
		Phone.setStatic(GameSettings.class, "instance", null); // (Phone first: it readies libGDX)
		// The static global context is saved here and put back in tearDown, so swapping it does
		// not leak into other tests.
		context = ZombieSmasherActivity.m_globalcontext;
		ZombieSmasherActivity.m_globalcontext = RuntimeEnvironment.getApplication();
		settings = GameSettings.getInstance();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	@After
	public void tearDown() throws Exception {
		ZombieSmasherActivity.m_globalcontext = context;
		Phone.setStatic(GameSettings.class, "instance", null);
	}

	@Test
	public void topTenListsKeepTheBestInOrderEncryptedAndApart() {
		// Twelve scores for ten slots: 50 and 0 drop off, and both 200s stay.
		for (int score : new int[] { 300, 100, 123456, 200, 200, 0, 50, 400, 150, 250, 120, 90 }) {
			settings.saveSurvivalScore(score);
		}
		assertArrayEquals(new int[] { 123456, 400, 300, 250, 200, 200, 150, 120, 100, 90 }, settings.getSurvivalHighScore());
		assertEquals(123456, settings.getHighestSurvivalScore());
		for (int i = 0; i < 10; i++) {
			String stored = prefs.getString("HIGHSCORE" + i, null);
			// The stored text must equal a new encryption of the same score, so this test relies
			// on RSA.encrypt giving the same output every time.
			assertEquals(RSA.encrypt("" + settings.getSurvivalHighScore()[i]), stored);
		}
		settings.saveTimeScore(50);
		assertArrayEquals(new int[] { 50, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, settings.getTimeHighScore());
		assertEquals(RSA.encrypt("50"), prefs.getString("TIME0", null));
		assertEquals(123456, settings.getSurvivalHighScore()[0]);
	}

	@Test
	public void nextLevelUnlocksAfterTheHighestScoredOne() {
		assertEquals(0, settings.getUnlockLevel());
		settings.setLevelScore(0, 21);
		assertEquals(1, settings.getUnlockLevel());
		settings.setLevelScore(3, 10);
		settings.setLevelScore(1, 500);
		// Setting scores out of order makes no difference: level 3 is the highest index with a
		// score, so 3 + 1 = 4 unlocks.
		assertEquals(4, settings.getUnlockLevel());
		settings.setLevelScore(4, 0); // a clear without points
		// A zero score does not count as scored, so the unlock stays at 4.
		assertEquals(4, settings.getUnlockLevel());
	}
}
