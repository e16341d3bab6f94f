/*
 * Plays survival and time rush on a simulated phone. Levels 4 and 9 are given scores before
 * launch, and each run starts from its mode group's first tile. A zombie's private random source
 * is replaced so that its kill drops a brain or a clock. Survival checks the brain count, the
 * level-up at a score of 300, and the game-over screen once the lives run out. Time rush checks
 * its 90 s clock while running and paused, the +5 s clock, that no lives are lost, and the end at
 * zero.
 */
package com.ralretec.guizi.stages;

import static com.ralretec.guizi.screen.GameScreenTest.clearWave;
import static com.ralretec.guizi.screen.GameScreenTest.play;
import static com.ralretec.guizi.screen.GameScreenTest.prefs;
import static com.ralretec.guizi.screen.GameScreenTest.smash;
import static com.ralretec.guizi.screen.GameScreenTest.tap;
import static com.ralretec.guizi.screen.GameScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralretec.guizi.actor.BrainActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.GameOverScreen;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.GameScreenTest;
import com.ralretec.guizi.utils.GameSettings;

/** Survival (J25), time rush (J26) and their drops (J30). */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
	/** Gives the zombie a random source whose first draw of nextInt(bound) is 0: its kill drops. */
	static void dropOnKill(ZombieActor z, int bound) throws Exception {
		// Searches seeds from 0 upward for the first one whose fresh Random gives 0 on
		// nextInt(bound), which takes bound tries on average.
		long seed = 0;
		while (new Random(seed).nextInt(bound) != 0) {
			seed++;
		}
		// The zombie's private random field is replaced, so its next draw is the chosen 0.
		Field f = ZombieActor.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(z, new Random(seed));
	}

	static Phone launchWithModesUnlocked() throws Exception {
		// Stored before launch so the game reads them at start.
		prefs("levelscore4", 100);
		prefs("levelscore9", 100);
		return Phone.launch();
	}

	@Test
	public void survivalLevelsUpByScoreDropsBrainsAndEndsWithTheHearts() throws Exception {
		Phone phone = launchWithModesUnlocked();
		GameScreen game = play(phone, "groupsurvival", 0);
		// Survival is game mode 101 and starts with three lives.
		assertEquals(101, ZData.gameMode);
		assertEquals(3, ZData.lives);

		ZombieActor z = waitFor(phone, game, ZombieActor.class, 650, 300);
		// Survival kills draw from nextInt(200).
		dropOnKill(z, 200);
		smash(phone, game, z);
		int brains = GameSettings.getInstance().getBrainNum();
		BrainActor brain = null;
		// If the stage holds more than one brain, the last one found is tapped.
		for (Actor a : game.getActorStage().getActors()) {
			if (a instanceof BrainActor) {
				brain = (BrainActor) a;
			}
		}
		assertNotNull(brain);
		tap(phone, brain);
		assertEquals(brains + 1, GameSettings.getInstance().getBrainNum());
		// The new brain count is also written to the "settings" prefs as "brainstr".
		assertEquals(brains + 1, RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("brainstr", 0));

		// A wave that ends below 300 points keeps level 1; the next one that ends above it is level 2.
		clearWave(phone, game);
		assertTrue(ZData.gamescore < 300);
		assertEquals(0, ZData.currentLevelIndex);
		// The score is forced to exactly 300, so the next wave ends at or above the threshold.
		ZData.gamescore = 300;
		clearWave(phone, game);
		assertEquals(1, ZData.currentLevelIndex);
		// The level-up group is placed on the stage as the level rises.
		assertNotNull(game.getActorStage().addlevelGroup.getStage());
		phone.frame();
		assertEquals("level 2", ((UIStage) game.getUIStage()).levelLabel.getText().toString());

		// Enemies that walk off take the hearts, and with the last one the run is over.
		phone.playUntil(GameOverScreen.class, 3000);
		// Lives may end below zero, so the check only requires that none are left.
		assertTrue(ZData.lives <= 0);
	}

	@Test
	public void timeRushRunsNinetySecondsPlusClocksAndEndsAtZero() throws Exception {
		Phone phone = launchWithModesUnlocked();
		GameScreen game = play(phone, "grouptime", 0);
		UIStage ui = (UIStage) game.getUIStage();
		assertEquals(102, ZData.gameMode);
		// Time rush starts with 90 s, shown as "1:30".
		assertEquals("1:30", ui.remainTimeLabel.getText().toString());
		phone.frames(63);
		assertEquals("1:28", ui.remainTimeLabel.getText().toString());

		// Paused, the clock stands.
		phone.frames(30);
		tap(phone, ui.pauseButton);
		float left = ZData.remaintime;
		phone.frames(60);
		// While paused, remaintime stays exactly the same through 60 frames.
		assertEquals(left, ZData.remaintime, 0f);
		tap(phone, ((PauseStage) game.getPauseStage()).pauseResumeBtn);

		ZombieActor z = waitFor(phone, game, ZombieActor.class, 650, 300);
		// Time-rush kills draw from nextInt(50), and this drop is a clock kept in the zombie's
		// "addtime" field.
		dropOnKill(z, 50);
		smash(phone, game, z);
		Actor clock = (Actor) GameScreenTest.get(z, "addtime");
		assertNotNull(clock);
		left = ZData.remaintime;
		tap(phone, clock);
		// Tapping the clock adds 5 s, checked to within 0.1 s because some time may pass during
		// the tap.
		assertEquals(left + 5, ZData.remaintime, 0.1f);

		// The first zombie is let walk off: no lives are lost in time rush.
		ZombieActor last = waitFor(phone, game, ZombieActor.class, 800, 300);
		// Allows up to 400 frames for the zombie to walk off the field.
		for (int i = 0; i < 400 && last.getStage() != null; i++) {
			phone.frame();
		}
		assertNull(last.getStage());
		// Time rush keeps lives at 0, so losing an enemy costs nothing.
		assertEquals(0, ZData.lives);

		// With one second left, the run ends within the 100 frames, and remaintime is held at 0
		// rather than going negative.
		ZData.remaintime = 1;
		phone.playUntil(GameOverScreen.class, 100);
		assertEquals(0, ZData.remaintime, 0f);
	}
}
