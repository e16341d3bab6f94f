package com.ralretec.guizi.actor;

import static com.ralretec.guizi.screen.GameScreenTest.play;
import static com.ralretec.guizi.screen.GameScreenTest.smash;
import static com.ralretec.guizi.screen.GameScreenTest.tap;
import static com.ralretec.guizi.screen.GameScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.level.Level;
import com.ralretec.guizi.level.Level51;
import com.ralretec.guizi.level.Level61;
import com.ralretec.guizi.level.Level7;
import com.ralretec.guizi.level.Level71;
import com.ralretec.guizi.level.Level82;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.GameScreenTest;
import com.ralretec.guizi.screen.LevelFailScreen;
import com.ralretec.guizi.stages.ActorStage;
import com.ralretec.guizi.stages.UIStage;

/** Smashing each kind of enemy (J27, J28) and hitting a survivor (J29), on story level 1. */
@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {
	/** Story level 1 with its help card still up, so that nothing has come yet. */
	static GameScreen storyLevel(Phone phone) throws Exception {
		GameScreen game = play(phone, "groupstory", 0);
		phone.frames(30);
		return game;
	}

	/** The next wave of the level is the given one, built as LevelFactory builds waves. */
	static void nextWave(GameScreen game, Class<? extends Level> wave) throws Exception {
		ActorStage stage = game.getActorStage();
		GameScreenTest.set(stage, "currentLevel", wave.getConstructor(ActorStage.class).newInstance(stage));
	}

	static void closeHelp(Phone phone, GameScreen game) {
		tap(phone, ((UIStage) game.getUIStage()).helpgroup.getChildren().get(0));
	}

	/** Taps enemies until the wave is over, then gives the level the next wave. */
	static void clearThen(Phone phone, GameScreen game, Class<? extends Level> wave) throws Exception {
		GameScreenTest.clearWave(phone, game);
		nextWave(game, wave);
	}

	@Test
	public void diggerTeleportAndMomDieAsTheirKindsDo() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		nextWave(game, Level51.class);
		closeHelp(phone, game);

		// Underground the digger takes no harm; above ground a tap kills it for 30.
		DiggerActor digger = waitFor(phone, game, DiggerActor.class, 650, 300);
		digger.changeDigState(DiggerActor.Dig);
		phone.frame();
		int score = ZData.gamescore;
		smash(phone, game, digger);
		assertFalse(digger.isDead());
		assertEquals(score, ZData.gamescore);
		digger.changeDigState(DiggerActor.Out);
		for (int i = 0; i < 300 && digger.getDigState() != DiggerActor.Normal; i++) {
			phone.frame();
		}
		smash(phone, game, digger);
		assertTrue(digger.isDead());
		assertEquals(score + 30, ZData.gamescore);

		// The teleport zombie glints away to another x; a tap kills it for 20.
		clearThen(phone, game, Level61.class);
		TeleportActor tele = waitFor(phone, game, TeleportActor.class, 600, 300);
		float x = tele.getX();
		tele.changeTeleState(TeleportActor.GlintFrom);
		for (int i = 0; i < 300 && (Integer) GameScreenTest.get(tele, "telestate") != TeleportActor.Normal; i++) {
			phone.frame();
		}
		assertNotEquals(x, tele.getX(), 1f);
		ZData.ComboCount = 0;
		ZData.TotalTouchDown = 0;
		score = ZData.gamescore;
		smash(phone, game, tele);
		assertTrue(tele.isDead());
		assertEquals(score + 20, ZData.gamescore);

		// The first tap on a mom scores nothing and leaves her baby running 1.5 times as fast; the
		// second kills it for 40 (the mom scores before counting the combo).
		clearThen(phone, game, Level71.class);
		MomActor mom = waitFor(phone, game, MomActor.class, 600, 300);
		float speed = mom.getSpeedY();
		ZData.ComboCount = 0;
		ZData.TotalTouchDown = 0;
		score = ZData.gamescore;
		smash(phone, game, mom);
		assertFalse(mom.isDead());
		assertTrue(mom.getHaveChangeShape());
		assertEquals(speed * 1.5f, mom.getSpeedY(), 0.001f);
		assertEquals(score, ZData.gamescore);
		smash(phone, game, mom);
		assertTrue(mom.isDead());
		assertEquals(score + 40, ZData.gamescore);
	}

	@Test
	public void fatZombieExplodesOnlyWhenHeld() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		nextWave(game, Level82.class);
		closeHelp(phone, game);
		FatZombieActor fat = waitFor(phone, game, FatZombieActor.class, 600, 300);
		int fats = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("fat", 0);
		tap(phone, fat);
		phone.frames(60);
		assertFalse(fat.isDead());

		Vector2 at = fat.localToStageCoordinates(new Vector2(fat.getWidth() / 2, fat.getHeight() / 2));
		ZData.ComboCount = 0;
		ZData.TotalTouchDown = 0;
		int score = ZData.gamescore;
		phone.touchDown(at.x, 800 - at.y);
		for (int i = 0; i < 300 && !fat.isDead(); i++) {
			phone.frame();
		}
		phone.touchUp(at.x, 800 - at.y);
		assertTrue(fat.isDead());
		assertEquals(score + 80, ZData.gamescore);
		assertEquals(fats + 1, RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("fat", 0));
	}

	@Test
	public void survivorsCostNoHeartButTappingOneEndsTheRun() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		nextWave(game, Level7.class);
		closeHelp(phone, game);
		SurvivorActor walker = waitFor(phone, game, SurvivorActor.class, 810, 300);
		clearThen(phone, game, Level7.class);
		assertNull(walker.getStage());
		assertEquals(3, ZData.lives);

		SurvivorActor survivor = waitFor(phone, game, SurvivorActor.class, 600, 600);
		smash(phone, game, survivor);
		assertTrue(ZData.isGameOver());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
		// The "nooo" sign plays, and a second later the level is lost.
		for (int i = 0; i < 1000 && !(phone.screen() instanceof LevelFailScreen); i++) {
			phone.frame();
			Thread.sleep(3);
		}
		assertTrue(phone.screen() instanceof LevelFailScreen);
	}
}
