/*
 * Opens the story level list through the mode screen and checks the page arrows and which level
 * tiles lead to the shop. Taps go to fixed stage points, and the checks read the screen's public
 * fields and the static ZData level number.
 */
package com.ralretec.guizi.screen;

import static com.ralretec.guizi.screen.MainMenuScreenTest.back;
import static com.ralretec.guizi.screen.MainMenuScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ChooseLevelScreenTest {
	/**
	 * Play on the main menu, then the story panel, then 45 frames so the list has settled before
	 * the caller taps.
	 */
	private static ChooseLevelScreen toLevels(Phone phone) {
		open(phone, 240, 345, ChooseModeScreen.class);
		open(phone, 210, 540, ChooseLevelScreen.class);
		phone.frames(45);
		return (ChooseLevelScreen) phone.screen();
	}

	@Test
	public void arrowsTurnThePagesAndHideAtTheEnds() throws Exception {
		Phone phone = Phone.launch();
		ChooseLevelScreen levels = toLevels(phone);
		assertFalse(levels.preBtn.isVisible());
		// Pages are 480 wide, so the list's x goes to -480, then -960. The third tap leaves it at
		// -960 because the arrow is hidden by then.
		for (int page = 1; page <= 3; page++) {
			phone.tapStage(420, 110); // next, the third tap lands where the hidden arrow was
			phone.frames(25);
			assertEquals(-480 * Math.min(page, 2), levels.groupalllevels.getX(), 0.01);
		}
		assertFalse(levels.nextBtn.isVisible());
		assertTrue(levels.preBtn.isVisible());
		// Starting from the last page, three taps on previous move x to -480, then 0, and the
		// third leaves it at 0.
		for (int page = 1; page >= -1; page--) {
			phone.tapStage(60, 125); // previous
			phone.frames(25);
			assertEquals(-480 * Math.max(page, 0), levels.groupalllevels.getX(), 0.01);
		}
		assertFalse(levels.preBtn.isVisible());
		assertTrue(levels.nextBtn.isVisible());
	}

	@Test
	public void aClearedLevelOrTheNextOneOpensTheShopALockedOneDoesNothing() throws Exception {
		// A levelscore0 of 500 marks level 1 as cleared, which opens level 2 and leaves level 3
		// locked.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("levelscore0", 500).commit();
		Phone phone = Phone.launch();
		toLevels(phone);
		phone.tapStage(299, 615); // level 3, locked
		phone.frames(30);
		assertTrue(phone.screen() instanceof ChooseLevelScreen);
		phone.tapStage(197, 615); // level 2, the next one
		phone.playUntil(ShopScreen.class, 5);
		// storycurLevelNum counts from zero, so level 2 is 1 and level 1 is 0.
		assertEquals(1, ZData.storycurLevelNum);
		back(phone, ChooseLevelScreen.class);
		open(phone, 95, 615, ShopScreen.class); // level 1, cleared
		assertEquals(0, ZData.storycurLevelNum);
	}
}
