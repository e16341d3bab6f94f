/*
 * Checks the high-score screen on a simulated phone. Scores are saved through GameSettings after
 * launch and before the screen opens, so its two top-ten label arrays show them. The first test
 * switches tabs and returns to the menu with back. The second resets two static fields before
 * launch, submits, and checks the submitted score and the activity started afterwards.
 */
package com.ralretec.guizi.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.ScoreSubmit;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.utils.DoodleHelper;
import com.ralretec.guizi.utils.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class HighScoreScreenTest {

	@Test
	public void showsBothTopTenListsAndTabsSwitch() throws Exception {
		Phone phone = Phone.launch();
		// These are saved before the high-score screen is built, so its labels pick them up.
		GameSettings.getInstance().saveSurvivalScore(700);
		GameSettings.getInstance().saveTimeScore(1200);
		phone.frames(40);
		phone.tapStage(240, 110); // high scores, on the main menu
		HighScoreScreen screen = phone.playUntil(HighScoreScreen.class, 60);
		phone.frames(30);
		assertEquals("700", screen.survivalScoreLabels[0].getText().toString());
		assertEquals("1200", screen.timeScoreLabels[0].getText().toString());
		// Only one time score was saved, so the tenth row of that list reads "0".
		assertEquals("0", screen.timeScoreLabels[9].getText().toString());
		assertTrue(screen.survivalScoreLabels[0].isVisible());
		assertFalse(screen.timeScoreLabels[0].isVisible());
		phone.tapStage(311, 583); // time rush tab
		// No frames are played after the tab tap, so the visibility switch takes effect within the
		// tap itself.
		assertTrue(screen.timeScoreLabels[0].isVisible());
		assertFalse(screen.survivalScoreLabels[0].isVisible());
		phone.tapStage(148, 583); // survival tab
		assertTrue(screen.survivalScoreLabels[0].isVisible());
		assertFalse(screen.timeScoreLabels[0].isVisible());
		phone.back();
		phone.playUntil(MainMenuScreen.class, 60);
	}

	@Test
	public void submitSendsBestScoresAndOpensGameCenter() throws Exception {
		Phone.setStatic(DoodleHelper.class, "handler", null); // a new process: bound to this launch
		// Cleared so the prefs are read again against this launch's activity.
		Phone.setStatic(GameCenterPrefences.class, "mPrefs", null);
		Phone phone = Phone.launch();
		GameSettings.getInstance().saveSurvivalScore(700);
		GameSettings.getInstance().saveTimeScore(1200);
		phone.frames(40);
		phone.tapStage(240, 110);
		phone.playUntil(HighScoreScreen.class, 60);
		phone.frames(30);
		phone.tapStage(238, 60); // submit
		// The two best scores go up as one summed value: 700 + 1200 = 1900.
		assertArrayEquals(new String[] { "1900" }, ScoreSubmit.getScores(phone.activity));
		Dialog progress = ShadowDialog.getLatestDialog();
		// By the time the tap returns, the latest dialog, the progress one, is no longer showing.
		assertFalse(progress.isShowing());
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(GameCenterActivity.class.getName(), intent.getComponent().getClassName());
		// The game-center activity is asked, through the "classname" extra, to show the profile
		// page.
		assertEquals("com.doodlemobile.gamecenter.ProfileActivity", intent.getStringExtra("classname"));
	}
}
