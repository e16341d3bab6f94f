package com.ralretec.guizi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.SurvivorActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.stages.UIStage;
import com.ralretec.guizi.utils.GameSettings;

/**
 * Starting a story level (J23), winning and losing it (J24), tapping zombies and the combo (J27),
 * pause and Back (J35); the helpers take the other gameplay tests to their game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	public static Object get(Object o, String name) throws Exception {
		// Searches up the superclasses, because fields are often declared in a parent. Once the
		// chain ends, the NoSuchFieldException is thrown.
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	/**
	 * Same search as get, but for writing the field.
	 */
	public static void set(Object o, String name, Object value) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(o, value);
				return;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	/** A tap at the centre of an actor, where the screen put it. */
	public static void tap(Phone phone, Actor a) {
		// The centre is turned into stage coordinates, so an actor inside a group is hit where it
		// is drawn.
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		phone.tapStage(v.x, v.y);
	}

	public static void prefs(String key, int value) {
		// commit writes synchronously, so the value is there before the next launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt(key, value).commit();
	}

	/**
	 * From the main menu: Play, the mode panel ("groupstory", "groupsurvival", "grouptime"), the
	 * level tile in story mode, then Play in the shop.
	 */
	public static GameScreen play(Phone phone, String panel, int level) throws Exception {
		phone.frames(40);
		tap(phone, (Actor) get(phone.screen(), "playBtn"));
		phone.playUntil(ChooseModeScreen.class, 100);
		phone.frames(30);
		tap(phone, (Actor) get(phone.screen(), panel));
		if (panel.equals("groupstory")) {
			phone.playUntil(ChooseLevelScreen.class, 100);
			phone.frames(40);
			// Tiles are indexed from 0, as storycurLevelNum is.
			tap(phone, ((Actor[]) get(phone.screen(), "grouplevels"))[level]);
		}
		phone.playUntil(ShopScreen.class, 100);
		phone.frames(40);
		tap(phone, (Actor) get(phone.screen(), "playbutton"));
		return phone.playUntil(GameScreen.class, 100);
	}

	/** A tap on an actor of the field, as soon as nothing else lies over its centre. */
	public static void smash(Phone phone, GameScreen game, Actor a) {
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		// The actor moves, so its centre is recomputed every frame. After 100 frames it is tapped
		// whether or not it lies uncovered.
		for (int i = 0; i < 100 && game.getActorStage().hit(v.x, v.y, true) != a; i++) {
			phone.frame();
			v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		}
		phone.tapStage(v.x, v.y);
	}

	/** The first enemy of the given kind that is alive and on the field, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends ZActor> T enemy(GameScreen game, Class<T> kind, float belowY) {
		for (Actor a : game.getActorStage().getActors()) {
			// Skips killed enemies, including those still shown under the name "dead".
			if (kind.isInstance(a) && !((ZActor) a).isDead() && !"dead".equals(a.getName()) && a.getY() < belowY) {
				return (T) a;
			}
		}
		return null;
	}

	/** Plays frames until an enemy of the kind is on the field below belowY. */
	public static <T extends ZActor> T waitFor(Phone phone, GameScreen game, Class<T> kind, float belowY, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			T a = enemy(game, kind, belowY);
			if (a != null) {
				return a;
			}
			phone.frame();
		}
		// Fails the test with the kind named, instead of returning null.
		throw new AssertionError("no " + kind.getSimpleName() + " came");
	}

	/**
	 * Taps each enemy but survivors as it comes, until the wave running now is over or the game
	 * leaves the screen. An enemy is tapped only where nothing lies over it.
	 */
	public static void clearWave(Phone phone, GameScreen game) throws Exception {
		Object wave = get(game.getActorStage(), "currentLevel");
		// Stops when the game leaves the screen, when currentLevel is replaced by another object
		// (compared by identity), or after 3000 rounds.
		for (int i = 0; i < 3000 && phone.screen() == game && get(game.getActorStage(), "currentLevel") == wave; i++) {
			Vector2 target = null;
			for (Actor a : game.getActorStage().getActors()) {
				Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
				// Survivors are left alone, since tapping one ends the run. Above 650 an enemy is
				// not yet fully on the field. The last uncovered enemy in the list wins.
				if (a instanceof ZActor && !(a instanceof SurvivorActor) && !((ZActor) a).isDead() && a.getY() < 650
						&& game.getActorStage().hit(v.x, v.y, true) == a) {
					target = v;
				}
			}
			if (target != null) {
				phone.tapStage(target.x, target.y);
			} else {
				phone.frame();
			}
		}
	}

	@Test
	public void storyLevelIsWonByTappingItsZombies() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = play(phone, "groupstory", 0);
		assertEquals(3, ZData.lives);
		// The "gamescreen" preference reads 1 after this first game start.
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("gamescreen", 0));
		phone.frames(30);
		tap(phone, ((UIStage) game.getUIStage()).helpgroup.getChildren().get(0));

		ZActor first = waitFor(phone, game, ZActor.class, 800, 60);
		float y = first.getY();
		phone.frames(100);
		// In 100 frames the zombie must fall more than 100.
		assertTrue(first.getY() < y - 100);
		tap(phone, first);
		assertTrue(first.isDead());
		assertEquals(10, ZData.gamescore);
		ZActor second = waitFor(phone, game, ZActor.class, 700, 400);
		tap(phone, second);
		// The second kill in a row is a combo of 2, shown over it: 10 + 10 * 1 / 10.
		assertEquals(2, ZData.ComboCount);
		assertEquals(21, ZData.gamescore);
		assertEquals("2", ((Label) get(second, "comboLabel")).getText().toString());
		assertSame(game.getActorStage(), ((Actor) get(second, "comboGroup")).getStage());
		// A tap on empty ground breaks the combo.
		phone.tapStage(20, 100);
		assertEquals(0, ZData.ComboCount);

		// Wave after wave; the last one opens with its banner, the lane icon down near its end.
		boolean finalWave = false;
		while (phone.screen() == game) {
			clearWave(phone, game);
			// Checked only while the game is still on, at the level's last wave index.
			if (phone.screen() == game && ZData.storycurLevelCulNum == ZData.storycurLevelTotalNums - 1) {
				finalWave = true;
				assertSame(game.getActorStage(), ((Actor) get(game.getActorStage(), "addFinalWaveGroup")).getStage());
				// The lane icon must be within 5 of 52.5, which is 210 / 4.
				assertEquals(210f / 4, ((Actor) get(game.getUIStage(), "laneicon")).getY(), 5f);
			}
		}
		assertTrue(finalWave);
		assertTrue(phone.screen() instanceof LevelClearScreen);
		assertEquals(3, ZData.lives);
	}

	@Test
	public void storyLevelIsLostWhenZombiesWalkOff() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = play(phone, "groupstory", 0);
		UIStage ui = (UIStage) game.getUIStage();
		phone.frames(30);
		tap(phone, ui.helpgroup.getChildren().get(0));
		ZActor first = waitFor(phone, game, ZActor.class, 800, 60);
		// Waits until the zombie walks off the field, which costs one heart.
		for (int i = 0; i < 1000 && first.getStage() != null; i++) {
			phone.frame();
		}
		assertEquals(2, ZData.lives);
		// The heart images update a frame after the lives count does.
		phone.frame();
		assertEquals(2, ((Array<?>) get(ui, "liveImages")).size);
		phone.playUntil(LevelFailScreen.class, 3000);
		assertEquals(0, ZData.lives);
	}

	@Test
	public void backAndThePauseButtonPauseTheGame() throws Exception {
		Phone phone = Phone.launch();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		GameScreen game = play(phone, "groupstory", 0);
		UIStage ui = (UIStage) game.getUIStage();
		Stage pause = game.getPauseStage();
		phone.frames(30);
		// Back takes the help card away and pauses; the field stands still and the pause menu takes
		// the touches. Back again resumes.
		phone.back();
		assertTrue(ZData.isGamePause());
		assertFalse(ZData.isShowHelp());
		assertNull(ui.helpgroup.getStage());
		// While paused, the pause stage alone receives input.
		assertSame(pause, Gdx.input.getInputProcessor());
		phone.frames(60);
		// After 60 paused frames the field has sorted nothing. After 60 running frames it has one
		// actor.
		assertEquals(0, game.getActorStage().getSortChildren().size);
		phone.back();
		assertFalse(ZData.isGamePause());
		assertSame(game.getInutMultiplexer(), Gdx.input.getInputProcessor());
		phone.frames(60);
		assertEquals(1, game.getActorStage().getSortChildren().size);

		// So do the pause button and leaving the game; Resume resumes.
		phone.pauseAndResume();
		assertTrue(ZData.isGamePause());
		tap(phone, (Actor) get(pause, "pauseResumeBtn"));
		assertFalse(ZData.isGamePause());
		tap(phone, (Actor) get(ui, "pauseButton"));
		assertTrue(ZData.isGamePause());

		tap(phone, (Actor) get(pause, "pauseSoundBtn"));
		assertFalse(GameSettings.soundEnabled);
		assertFalse(prefs.getBoolean("SoundOn", true));
		assertTrue(((Actor) get(pause, "soundOffImage")).isVisible());
		tap(phone, (Actor) get(pause, "pauseMusicBtn"));
		assertFalse(GameSettings.musicEnabled);
		assertFalse(prefs.getBoolean("MusicOn", true));
		tap(phone, (Actor) get(pause, "pauseVibratorBtn"));
		assertFalse(prefs.getBoolean("vibrator", true));
		assertTrue(((Actor) get(pause, "vibratorOffImage")).isVisible());

		// Restart starts the level again and banks a brain per 2000 points.
		ZData.gamescore = 4100;
		int brains = GameSettings.getInstance().getBrainNum();
		tap(phone, (Actor) get(pause, "pauseRestartBtn"));
		GameScreen again = phone.playUntil(GameScreen.class, 10);
		assertNotSame(game, again);
		assertFalse(ZData.isGamePause());
		assertEquals(0, ZData.gamescore);
		// 4100 points bank 2 brains; the 100 left over are lost.
		assertEquals(brains + 2, GameSettings.getInstance().getBrainNum());

		// Menu goes back to the level list.
		phone.frames(30);
		tap(phone, (Actor) get(again.getUIStage(), "pauseButton"));
		tap(phone, (Actor) get(again.getPauseStage(), "pauseMenuBtn"));
		phone.playUntil(ChooseLevelScreen.class, 10);
	}
}
