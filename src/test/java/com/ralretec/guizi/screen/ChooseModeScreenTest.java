/*
 * With no levels cleared, tapping the survival or time-rush panel only shows an unlock message and
 * leaves ZData.gameMode at 0. Once a levelscore entry is stored for the fifth level (levelscore4),
 * the survival panel opens the shop with mode 101. The tenth level's entry (levelscore9) does the
 * same for time rush with mode 102. The scores are written while the screen is open, so each panel
 * checks them at tap time.
 */
package com.ralretec.guizi.screen;

import static com.ralretec.guizi.screen.MainMenuScreenTest.back;
import static com.ralretec.guizi.screen.MainMenuScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ChooseModeScreenTest {
	/**
	 * Taps, lets five frames pass, checks the screen has not changed and returns the text of the
	 * second child of the screen's message group.
	 */
	private static String unlockMessage(Phone phone, float x, float y) {
		phone.tapStage(x, y);
		phone.frames(5);
		assertTrue(phone.screen() instanceof ChooseModeScreen);
		return ((Label) ((ChooseModeScreen) phone.screen()).group.getChildren().get(1)).getText().toString();
	}

	@Test
	public void survivalAndTimeRushOpenOnceTheFifthAndTenthLevelsAreCleared() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		Phone phone = Phone.launch();
		ZData.gameMode = 0;
		open(phone, 240, 345, ChooseModeScreen.class);
		phone.frames(30);
		// the message covers the middle of the survival panel, so its right end is tapped
		assertTrue(unlockMessage(phone, 380, 390).contains("第五个"));
		assertTrue(unlockMessage(phone, 210, 240).contains("第十个"));
		assertEquals(0, ZData.gameMode);
		// each message goes by itself, the first too though the second came before it went
		ChooseModeScreen screen = (ChooseModeScreen) phone.screen();
		int actors = screen.stage.getActors().size;
		// Runs frames for four seconds of wall-clock time, since the messages leave on a timer.
		// Afterwards the stage holds two fewer actors than counted.
		for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end;) {
			phone.frame();
		}
		assertEquals(actors - 2, screen.stage.getActors().size);

		prefs.edit().putInt("levelscore4", 100).commit();
		phone.tapStage(380, 390);
		phone.playUntil(ShopScreen.class, 120);
		assertEquals(101, ZData.gameMode);
		back(phone, ChooseModeScreen.class);
		phone.frames(30);
		// Opening survival does not open time rush; its locked message still appears.
		assertTrue(unlockMessage(phone, 210, 240).contains("第十个"));

		prefs.edit().putInt("levelscore9", 100).commit();
		phone.tapStage(210, 240);
		phone.playUntil(ShopScreen.class, 120);
		assertEquals(102, ZData.gameMode);
	}
}
