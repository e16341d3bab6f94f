/*
 * Checks that kills in a timed run earn achievements and brains and that the earned achievements
 * show on screen. The test drives the running game through Phone and reads the results back from
 * GameSettings. The helper shows searches the UI stage tree for a Label carrying an earned
 * achievement's title.
 */
package com.ralretec.guizi.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.EndScreensTest;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class AchieveTest {
	/**
	 * Searches depth first and returns true as soon as a Label child matches the text character
	 * for character or a nested Group holds one. An empty group gives false.
	 */
	static boolean shows(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Label && text.contentEquals(((Label) a).getText())
					|| a instanceof Group && shows((Group) a, text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void killsEarnFirstBloodAndTimeRushScoreAchievementsWithBrainsAndCards() throws Exception {
		Phone phone = Phone.launch();
		GameSettings settings = GameSettings.getInstance();
		EndScreensTest.startGame(phone, ZData.TIME_MODE, 0);
		// The score is already 9000 before the first kill, yet that kill sets only achievement 18.
		// So each kill awards at most one of the two time-rush score achievements, and the brain
		// totals after the two kills are 6 and 9.
		ZData.gamescore = 9000;
		assertTrue(EndScreensTest.tapZombie(phone));
		assertTrue(settings.getAchieve(0)); // first kill
		assertTrue(settings.getAchieve(18)); // time rush 3000
		assertFalse(settings.getAchieve(19)); // one per kill
		assertEquals(6, settings.getBrainNum());
		assertTrue(EndScreensTest.tapZombie(phone));
		assertTrue(settings.getAchieve(19)); // time rush 9000
		assertEquals(9, settings.getBrainNum());
		for (int i : new int[] { 0, 18, 19 }) {
			assertTrue(shows(ZData.globalUIStage.getRoot(), Assets.achieveTitles[i]));
		}
		assertFalse(settings.getAchieve(16)); // survival only
	}
}
