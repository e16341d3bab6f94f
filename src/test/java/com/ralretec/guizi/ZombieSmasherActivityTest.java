/*
 * Launches the game through Phone and checks it against the Android lifecycle. Stored settings
 * must be read at launch. The menu music stops when focus is lost and plays again after pause,
 * resume and refocus. A game in play must pause, with its music stopped, when the controller
 * pauses.
 */
package com.ralretec.guizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;

import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.ChooseLevelScreen;
import com.ralretec.guizi.screen.ChooseModeScreen;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.MainMenuScreen;
import com.ralretec.guizi.screen.ShopScreen;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class ZombieSmasherActivityTest {
	@Test
	public void launchReadsTheStoredSettings() throws Exception {
		// Written before launch, these are the values the launch must read.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("brainstr", 50)
				.putBoolean("SoundOn", false).putBoolean("MusicOn", false).commit();
		Phone phone = Phone.launch();
		assertTrue(phone.screen() instanceof MainMenuScreen);
		assertEquals(50, GameSettings.getInstance().getBrainNum());
		assertFalse(GameSettings.soundEnabled);
		assertFalse(GameSettings.musicEnabled);
		assertFalse(Assets.mainmenubgmusic.isPlaying());
	}

	@Test
	public void pauseAndResumeLeaveTheMenuShowingWithItsMusic() throws Exception {
		Phone phone = Phone.launch();
		// The loading view is gone once launch returns.
		assertEquals(View.GONE, phone.activity.loading_view.getVisibility());
		// Losing focus alone stops the menu music.
		phone.controller.windowFocusChanged(false);
		assertFalse(Assets.mainmenubgmusic.isPlaying());
		phone.pauseAndResume();
		phone.controller.windowFocusChanged(true);
		assertEquals(View.GONE, phone.activity.loading_view.getVisibility());
		assertTrue(Assets.mainmenubgmusic.isPlaying());
	}

	@Test
	public void gameInPlayPausesWhenTheActivityPauses() throws Exception {
		Phone phone = Phone.launch();
		phone.frames(40);
		// Each tap is preceded by some frames, and playUntil is given the screen class the tap
		// should lead to.
		phone.tapStage(240, 345); // Play
		phone.playUntil(ChooseModeScreen.class, 100);
		phone.frames(30);
		phone.tapStage(210, 540); // story
		phone.playUntil(ChooseLevelScreen.class, 100);
		phone.frames(45);
		phone.tapStage(95, 615); // level 1
		phone.playUntil(ShopScreen.class, 100);
		phone.frames(30);
		phone.tapStage(340, 50); // play
		phone.playUntil(GameScreen.class, 100);
		phone.frames(5);
		assertFalse(ZData.isGamePause());
		assertTrue(Assets.gamebgmusic.isPlaying());
		// The pause is issued inside whileFramesRun, while frames are still being played.
		phone.whileFramesRun(() -> phone.controller.pause());
		assertTrue(ZData.isGamePause());
		assertFalse(Assets.gamebgmusic.isPlaying());
	}
}
