/*
 * Plays story level 1 through a launched Phone and swaps its current wave by reflection, so each
 * kind of enemy comes when needed. The tests then check how each kind dies, scores and moves.
 * storyLevel leaves the help card up, and nextWave or clearThen installs the chosen wave before
 * closeHelp lets play run on, so that wave is the first one to spawn. Before a scoring tap,
 * several tests zero ZData.ComboCount and TotalTouchDown so no combo bonus blurs the base score.
 * The last test only constructs waves and inspects the objects they schedule.
 */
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.level.Level;
import com.ralretec.guizi.level.Level11;
import com.ralretec.guizi.level.Level12;
import com.ralretec.guizi.level.Level21;
import com.ralretec.guizi.level.Level23;
import com.ralretec.guizi.level.Level24;
import com.ralretec.guizi.level.Level25;
import com.ralretec.guizi.level.Level28;
import com.ralretec.guizi.level.Level51;
import com.ralretec.guizi.level.Level6;
import com.ralretec.guizi.level.Level61;
import com.ralretec.guizi.level.Level62;
import com.ralretec.guizi.level.Level63;
import com.ralretec.guizi.level.Level7;
import com.ralretec.guizi.level.Level71;
import com.ralretec.guizi.level.Level8;
import com.ralretec.guizi.level.Level80;
import com.ralretec.guizi.level.Level81;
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
		// Thirty frames let the level and its help card settle before a test replaces the wave.
		phone.frames(30);
		return game;
	}

	/** The next wave of the level is the given one, built as LevelFactory builds waves. */
	static void nextWave(GameScreen game, Class<? extends Level> wave) throws Exception {
		ActorStage stage = game.getActorStage();
		// Overwrites the ActorStage's private currentLevel field. The wave's constructor takes the
		// stage, so the wave is built against the same stage the game is running.
		GameScreenTest.set(stage, "currentLevel", wave.getConstructor(ActorStage.class).newInstance(stage));
	}

	static void closeHelp(Phone phone, GameScreen game) {
		// The first child of the help group is what dismisses the card, and after that waves start
		// coming.
		tap(phone, ((UIStage) game.getUIStage()).helpgroup.getChildren().get(0));
	}

	/** Taps enemies until the wave is over, then gives the level the next wave. */
	static void clearThen(Phone phone, GameScreen game, Class<? extends Level> wave) throws Exception {
		// clearWave stops when currentLevel is no longer the same object, so the next wave is
		// installed only after the running one has ended.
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
		// Forcing Dig puts the digger underground, and one frame lets that state take effect
		// before the tap lands.
		digger.changeDigState(DiggerActor.Dig);
		phone.frame();
		int score = ZData.gamescore;
		smash(phone, game, digger);
		assertFalse(digger.isDead());
		assertEquals(score, ZData.gamescore);
		digger.changeDigState(DiggerActor.Out);
		// Out is the surfacing state. Up to 300 frames run until the state is back to Normal, when
		// a tap can kill it.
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
		// telestate is private, so it is read by reflection each frame until the glint sequence
		// returns to Normal.
		for (int i = 0; i < 300 && (Integer) GameScreenTest.get(tele, "telestate") != TeleportActor.Normal; i++) {
			phone.frame();
		}
		// With a delta of 1 the zombie must have moved more than one unit along x.
		assertNotEquals(x, tele.getX(), 1f);
		// Zeroed combo counters keep any combo bonus out of the score, so the difference is
		// exactly the teleport zombie's 20.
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
		// A speedY of -4, for example, must become -6. The 0.001 tolerance absorbs float rounding.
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
		// Reads the count stored under "fat" in the settings preferences, so the test can expect
		// exactly one more after the kill.
		int fats = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("fat", 0);
		tap(phone, fat);
		// After a plain tap and 60 frames the fat zombie is still alive, so a quick tap alone does
		// not set it off.
		phone.frames(60);
		assertFalse(fat.isDead());

		// The touch is held at the fat zombie's centre in stage coordinates while frames run.
		Vector2 at = fat.localToStageCoordinates(new Vector2(fat.getWidth() / 2, fat.getHeight() / 2));
		ZData.ComboCount = 0;
		ZData.TotalTouchDown = 0;
		int score = ZData.gamescore;
		// touchDown takes screen coordinates with y counted down from the top of an 800-high
		// screen, so stage y 300 is passed as 500.
		phone.touchDown(at.x, 800 - at.y);
		for (int i = 0; i < 300 && !fat.isDead(); i++) {
			phone.frame();
		}
		phone.touchUp(at.x, 800 - at.y);
		assertTrue(fat.isDead());
		// The held kill scores 80 with the combo counters cleared, and the stored fat count rises
		// by one.
		assertEquals(score + 80, ZData.gamescore);
		assertEquals(fats + 1, RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("fat", 0));
	}

	@Test
	public void survivorsCostNoHeartButTappingOneEndsTheRun() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		nextWave(game, Level7.class);
		closeHelp(phone, game);
		// Any survivor below y 810 counts, so one just entering the field is caught. It is never
		// tapped, because clearWave skips survivors.
		SurvivorActor walker = waitFor(phone, game, SurvivorActor.class, 810, 300);
		clearThen(phone, game, Level7.class);
		// Once the wave is over, the untapped survivor is off the stage and lives are still 3.
		assertNull(walker.getStage());
		assertEquals(3, ZData.lives);

		// In the second Level7 wave a survivor is taken only below y 600, well inside the field,
		// and up to 600 frames are allowed.
		SurvivorActor survivor = waitFor(phone, game, SurvivorActor.class, 600, 600);
		smash(phone, game, survivor);
		assertTrue(ZData.isGameOver());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// Robolectric's Vibrator shadow records the last vibration length, which must be 1000 ms
		// after a survivor is tapped.
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
		// The "nooo" sign plays, and a second later the level is lost.
		for (int i = 0; i < 1000 && !(phone.screen() instanceof LevelFailScreen); i++) {
			phone.frame();
			Thread.sleep(3);
		}
		assertTrue(phone.screen() instanceof LevelFailScreen);
	}

	@Test
	public void momTappedTwiceQuicklyLetsBothComboPopupsGo() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		nextWave(game, Level71.class);
		closeHelp(phone, game);
		MomActor mom = waitFor(phone, game, MomActor.class, 600, 300);
		// Starting both counters at 1 makes each smash a combo, so every tap on the mom builds a
		// popup in comboGroup.
		ZData.ComboCount = 1;
		ZData.TotalTouchDown = 1;
		smash(phone, game, mom);
		Actor first = (Actor) GameScreenTest.get(mom, "comboGroup");
		smash(phone, game, mom);
		Actor second = (Actor) GameScreenTest.get(mom, "comboGroup");
		// The second tap puts a new actor in comboGroup. Sixty frames later neither popup is on a
		// stage, so the overwritten first popup is also removed.
		assertNotEquals(first, second);
		phone.frames(60);
		assertNull(first.getStage());
		assertNull(second.getStage());
	}

	@Test
	public void zombieWithAClearNeighbourToItsRightStillWalksSideways() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		closeHelp(phone, game);
		// No wave is swapped, so story level 1's own zombies are used: the first one below y 800,
		// then any other zombie below 800.
		ZombieActor left = waitFor(phone, game, ZombieActor.class, 800, 100);
		ZombieActor right = null;
		for (int i = 0; i < 400 && right == null; i++) {
			phone.frame();
			for (Actor a : game.getActorStage().getActors()) {
				if (a instanceof ZombieActor && a != left && a.getY() < 800) {
					right = (ZombieActor) a;
				}
			}
		}
		// The left zombie sits at x 20 moving 2 right per step, and the right one sits 230 away
		// and 20 higher, moving only down. After one frame left's x must exceed 20, showing the
		// neighbour does not stop its sideways step.
		left.setPosition(20, 300);
		left.setSpeed(2, -1);
		right.setPosition(250, 320);
		right.setSpeed(0, -1);
		phone.frame();
		assertTrue(left.getX() > 20);
	}

	/** A wave built as LevelFactory builds it, at the given story level. */
	static Level wave(GameScreen game, Class<? extends Level> kind, int storyLevel) throws Exception {
		// The story level is set before the wave is constructed so the wave is built for it. The
		// static is shared state, so the test resets it to 0 at the end.
		ZData.storycurLevelNum = storyLevel;
		return kind.getConstructor(ActorStage.class).newInstance(game.getActorStage());
	}

	@SuppressWarnings("unchecked")
	static Array<ZActorInfo> objects(Level level) throws Exception {
		// Objects is the wave's private list of scheduled ZActorInfo entries.
		return (Array<ZActorInfo>) GameScreenTest.get(level, "Objects");
	}

	@Test
	public void storyWavesFitTheirStoryLevelAndCountTheSurvivorsTheySend() throws Exception {
		Phone phone = Phone.launch();
		GameScreen game = storyLevel(phone);
		// Level62 at story level 0 is only constructed, and nothing is asserted beyond the
		// constructor not throwing.
		wave(game, Level62.class, 0);
		// From story level 40 on, these waves take their fastest tier whatever the wave count.
		for (Class<? extends Level> kind : new Class[] { Level21.class, Level23.class, Level25.class }) {
			for (ZActorInfo info : objects(wave(game, kind, 45))) {
				assertTrue(info.getSpeedY() <= -6f);
			}
		}
		// Sixteen objects: none lands on another's place and time.
		Array<ZActorInfo> sixteen = objects(wave(game, Level24.class, 55));
		// Checks every pair with j < i: no two entries share both an x position and a time.
		for (int i = 0; i < sixteen.size; i++) {
			for (int j = 0; j < i; j++) {
				assertFalse(sixteen.get(i).getPositionX() == sixteen.get(j).getPositionX()
						&& sixteen.get(i).getTime() == sixteen.get(j).getTime());
			}
		}
		// Waves may differ from one build to the next, so 100 builds are checked. run % 60 sweeps
		// story levels 0 to 59, and Level6 gets 4 + run % 56, which is 4 to 59.
		for (int run = 0; run < 100; run++) {
			Level groups = wave(game, Level12.class, 25);
			for (int i = 0; i < objects(groups).size; i++) {
				// Each Level12 wave at story level 25 keeps every x at or below 330 and lists its
				// entries in non-decreasing time.
				assertTrue(objects(groups).get(i).getPositionX() <= 330);
				assertTrue(i == 0 || objects(groups).get(i).getTime() >= objects(groups).get(i - 1).getTime());
			}
			for (Class<? extends Level> kind : new Class[] { Level8.class, Level12.class, Level21.class, Level23.class,
					Level25.class, Level28.class, Level80.class, Level81.class, Level6.class, Level11.class,
					Level63.class, Level71.class }) {
				Level level = wave(game, kind, kind == Level6.class ? 4 + run % 56 : run % 60);
				int survivors = 0;
				for (ZActorInfo info : objects(level)) {
					survivors += info.getType() == ZActorInfo.ActorType.SURVIVOR ? 1 : 0;
				}
				// getNumberOfSurvivals must equal the number of SURVIVOR entries in Objects, and
				// the class name labels any failure.
				assertEquals(kind.getSimpleName(), survivors, level.getNumberOfSurvivals());
			}
		}
		// Restores the shared static so later tests start at story level 0.
		ZData.storycurLevelNum = 0;
	}
}
