/*
 * Plays runs to their end screens (level clear, level fail, game over and the rate prompt) and
 * checks what each saves through GameSettings and where its buttons lead. startGame sets the
 * static ZData mode and level and then builds a GameScreen, and tapZombie taps one live zombie per
 * call. Outcomes are forced by writing ZData fields such as score, lives and remaining time, which
 * the running game acts on in its next frames.
 */
package com.ralretec.guizi.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.utils.GameSettings;
import com.ralretec.guizi.utils.RSA;

@RunWith(RobolectricTestRunner.class)
public class EndScreensTest {
	/** Starts a game as the Shop's Play button does, for the mode and story level given. */
	public static GameScreen startGame(Phone phone, int mode, int level) {
		// Mode and level are set before the GameScreen is constructed so it starts for them, and
		// 20 frames let it begin.
		ZData.gameMode = mode;
		ZData.storycurLevelNum = level;
		ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen());
		phone.frames(20);
		return (GameScreen) phone.screen();
	}

	/** Plays until a live zombie is fully on screen and taps it; false if the game ended first. */
	public static boolean tapZombie(Phone phone) {
		// Each round taps the centre of the first ZombieActor not named "dead" and below y 680, or
		// else plays one frame. The loop gives up after 400 frames or when the screen is no longer
		// a GameScreen.
		for (int i = 0; i < 400 && phone.screen() instanceof GameScreen; i++) {
			for (Actor a : ((GameScreen) phone.screen()).getActorStage().getActors()) {
				if (a instanceof ZombieActor && !"dead".equals(a.getName()) && a.getY() < 680) {
					phone.tapStage(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
					return true;
				}
			}
			phone.frame();
		}
		return false;
	}

	@Test
	public void levelClearSavesScoreStarsUnlocksAndNextStartsNextLevel() throws Exception {
		Phone phone = Phone.launch();
		startGame(phone, ZData.STORY_MODE, 0);
		phone.tapStage(240, 360); // level 0's help card
		// its first wave (two zombies, as every wave of level 0 but the last) is made the last one
		ZData.storycurLevelCulNum = ZData.storycurLevelTotalNums - 1;
		// The loop ends when tapZombie returns false, once the game has left the screen or no
		// zombie came within 400 frames.
		while (tapZombie(phone)) {
		}
		phone.playUntil(LevelClearScreen.class, 300);
		GameSettings settings = GameSettings.getInstance();
		assertEquals(21, settings.getLevelScore(0)); // 10 + 11 (combo)
		assertEquals(3, settings.getLevelStar(0));
		assertEquals(1, settings.getUnlockLevel());
		assertEquals(2, settings.getSmashBlueZombie());
		phone.frames(30);
		// Next, with Back pressed in the same frame: one leave, to the next level
		phone.touchDown(355, 490);
		backKey(KeyEvent.ACTION_DOWN);
		phone.touchUp(355, 490);
		backKey(KeyEvent.ACTION_UP);
		phone.playUntil(GameScreen.class, 60);
		assertEquals(1, ZData.storycurLevelNum);
	}

	/**
	 * Feeds the key straight to libGDX's AndroidInput key listener with no view attached.
	 */
	private static void backKey(int action) {
		((AndroidInput) Gdx.input).onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void levelFailSavesNoScoreAndRetriesOrGoesToLevels() throws Exception {
		Phone phone = Phone.launch();
		startGame(phone, ZData.STORY_MODE, 0);
		// These values are set before the loss: the blue-zombie count 5 is saved, while the score
		// 500 brings neither a level score nor brains.
		ZData.smashBlueZombie = 5;
		ZData.gamescore = 500;
		// With no lives left, the running game ends the level within the following frames.
		ZData.lives = 0;
		phone.playUntil(LevelFailScreen.class, 200);
		GameSettings settings = GameSettings.getInstance();
		assertEquals(0, settings.getLevelScore(0));
		assertEquals(0, settings.getLevelStar(0));
		assertEquals(0, settings.getBrainNum());
		assertEquals(5, settings.getSmashBlueZombie());
		phone.frames(30);
		phone.tapStage(330, 275); // Retry
		phone.playUntil(GameScreen.class, 60);
		assertEquals(ZData.STORY_MODE, ZData.gameMode);
		assertEquals(0, ZData.storycurLevelNum);
		ZData.lives = 0;
		phone.playUntil(LevelFailScreen.class, 200);
		phone.frames(30);
		phone.tapStage(165, 275); // Menu
		phone.playUntil(ChooseLevelScreen.class, 60);
		startGame(phone, ZData.STORY_MODE, 0);
		ZData.lives = 0;
		phone.playUntil(LevelFailScreen.class, 200);
		phone.frames(30);
		phone.back();
		phone.playUntil(ChooseLevelScreen.class, 60);
	}

	@Test
	public void gameOverSavesTopTenEncryptedAddsBrainsAndShowsRecord() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("brainstr", 5)
				.putBoolean("ratestr", true).commit(); // rated: no rate prompt
		Phone phone = Phone.launch();
		GameSettings settings = GameSettings.getInstance();
		// A prior record of 5000 in the survival table makes 6000 new and pushes 5000 to the
		// second slot.
		settings.saveSurvivalScore(5000);
		startGame(phone, ZData.SURVIVAL_MODE, 0);
		ZData.gamescore = 6000;
		ZData.lives = 0;
		GameOverScreen over = phone.playUntil(GameOverScreen.class, 200);
		assertTrue(over.newhighscore);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		assertEquals("6000", RSA.decrypt(prefs.getString("HIGHSCORE0", null)));
		// The stored value is encrypted: it decrypts to "6000" but does not hold those digits in
		// plain text.
		assertFalse(prefs.getString("HIGHSCORE0", null).contains("6000"));
		assertEquals("5000", RSA.decrypt(prefs.getString("HIGHSCORE1", null)));
		// Five seeded brains plus 3 from this survival run.
		assertEquals(5 + 3, settings.getBrainNum());
		phone.frames(40);
		phone.tapStage(132, 187); // Retry
		phone.playUntil(GameScreen.class, 60);
		assertEquals(ZData.SURVIVAL_MODE, ZData.gameMode);
		// A score equal to the record is not a new record, but it still enters the table ahead of
		// the older 5000, giving 6000, 6000, 5000 and zeros.
		ZData.gamescore = 6000; // equals the record
		ZData.lives = 0;
		over = phone.playUntil(GameOverScreen.class, 200);
		assertFalse(over.newhighscore);
		assertArrayEquals(new int[] { 6000, 6000, 5000, 0, 0, 0, 0, 0, 0, 0 }, settings.getSurvivalHighScore());
		phone.frames(40);
		phone.tapStage(322, 195); // Menu
		phone.playUntil(ChooseModeScreen.class, 60);

		startGame(phone, ZData.TIME_MODE, 0);
		ZData.gamescore = 2500;
		// A remaining time this small ends the timed run within the next frames.
		ZData.remaintime = 0.001f;
		over = phone.playUntil(GameOverScreen.class, 60);
		assertTrue(over.newhighscore);
		assertEquals("2500", RSA.decrypt(prefs.getString("TIME0", null)));
		assertEquals(6000, settings.getSurvivalHighScore()[0]);
		// Brains are 5 seeded, plus 3 and 3 from the two survival runs, plus 1 from this timed
		// run.
		assertEquals(5 + 3 + 3 + 1, settings.getBrainNum());
		phone.frames(40);
		phone.back();
		phone.playUntil(ChooseModeScreen.class, 60);
	}

	@Test
	public void ratePromptOncePerDayLaterOrRateGoesOn() throws Exception {
		Phone phone = Phone.launch();
		GameSettings settings = GameSettings.getInstance();
		// The rate day is kept as a day of the month, and the prompt stores today's when it
		// appears.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		startGame(phone, ZData.TIME_MODE, 0);
		ZData.gamescore = 3001;
		ZData.remaintime = 0.001f;
		phone.playUntil(RateScreen.class, 60);
		assertEquals(today, settings.getRateDay());
		phone.frames(30);
		phone.tapStage(362, 250); // Later
		phone.playUntil(GameOverScreen.class, 60);
		assertEquals(3001, settings.getTimeHighScore()[0]);
		assertEquals(0, settings.getLevelScore(0)); // a timed run is no story level's
		assertFalse(settings.getRate());
		phone.frames(40);
		phone.tapStage(132, 187); // Retry: the prompt was shown today already
		phone.playUntil(GameScreen.class, 60);
		ZData.gamescore = 3001;
		ZData.remaintime = 0.001f;
		phone.playUntil(GameOverScreen.class, 60);

		// today % 28 + 1 always differs from today (27 gives 28, 28 gives 1, 31 gives 4), so the
		// prompt is due again.
		settings.setRateDay(today % 28 + 1); // a day later
		startGame(phone, ZData.STORY_MODE, 0);
		ZData.gamescore = 4000;
		ZData.lives = 0;
		phone.playUntil(RateScreen.class, 200);
		phone.frames(30);
		// With activity checking on, no activity resolves the market intent, so the game shows its
		// toast and leaves the rated flag false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no market app
		phone.tapStage(117, 250); // Rate
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.getRate());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		phone.tapStage(117, 250);
		// With checking off, the intent is recorded as started: a view action on the game's
		// details page in the market.
		Intent market = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ralretec.guizi", market.getDataString());
		assertTrue(settings.getRate());
		assertTrue(phone.screen() instanceof RateScreen);
		// Pausing and resuming takes the game from the rate prompt on to the level-fail screen.
		phone.pauseAndResume(); // back from the market
		phone.playUntil(LevelFailScreen.class, 10);
		assertEquals(0, settings.getLevelScore(0)); // the lost level stays unpassed
		assertEquals(0, settings.getLevelStar(0));
	}

	/** Ends a story level as the game does when its last wave is over, with the given result. */
	static LevelClearScreen clearLevel(Phone phone, int score, int lives, int starScore) {
		// Sets the result the clear screen reads and shows it directly, without playing the level.
		ZData.gamescore = score;
		ZData.lives = lives;
		ZData.storyStarScore = starScore;
		ZombieSmasherActivity.getGlobalGame().setScreen(new LevelClearScreen());
		phone.frames(30);
		return (LevelClearScreen) phone.screen();
	}

	@Test
	public void levelClearStarsFollowLivesAndTargetScoreOnlyRises() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("levelscore4", 500).commit();
		Phone phone = Phone.launch();
		GameSettings settings = GameSettings.getInstance();
		ZData.gameMode = ZData.STORY_MODE;
		ZData.storycurLevelNum = 4;
		// A score of 300 with 3 lives against a target of 400 gives 2 stars, and the stored 500
		// stays because the new score is lower.
		clearLevel(phone, 300, 3, 400);
		assertEquals(2, settings.getLevelStar(4));
		assertEquals(500, settings.getLevelScore(4));
		phone.tapStage(247, 310); // Retry
		phone.playUntil(GameScreen.class, 60);
		assertEquals(4, ZData.storycurLevelNum);
		// A score of 600 with 2 lives gives 1 star, and 600 replaces 500. Stars are overwritten
		// even when they drop from 2 to 1.
		clearLevel(phone, 600, 2, 400);
		assertEquals(1, settings.getLevelStar(4));
		assertEquals(600, settings.getLevelScore(4));
		phone.tapStage(140, 310); // Menu
		phone.playUntil(ChooseLevelScreen.class, 60);
		// A score of 400 with 3 lives meets the target of 400, so 3 stars replace 1 while the best
		// score stays 600.
		clearLevel(phone, 400, 3, 400);
		assertEquals(3, settings.getLevelStar(4));
		assertEquals(600, settings.getLevelScore(4));
		phone.back();
		phone.playUntil(ChooseLevelScreen.class, 60);
	}
}
