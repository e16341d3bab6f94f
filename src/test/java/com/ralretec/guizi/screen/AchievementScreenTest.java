/*
 * Seeds two earned achievements, opens the achievement list from the main menu and checks all 33
 * cards in order. It then scrolls the pane by dragging and returns to the menu with Back.
 */
package com.ralretec.guizi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.utils.Assets;

@RunWith(RobolectricTestRunner.class)
public class AchievementScreenTest {
	@Test
	public void listsAllThirtyThreeLockedOrEarnedAndScrolls() throws Exception {
		// The keys are committed before Phone.launch, so the game reads them when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putBoolean("ACHIEVE3", true).putBoolean("ACHIEVE19", true).commit();
		Phone phone = Phone.launch();
		phone.frames(60);
		phone.tapStage(415, 290); // achievements, on the main menu
		AchievementScreen screen = phone.playUntil(AchievementScreen.class, 60);
		phone.frames(30);
		Group cards = (Group) screen.pane.getWidget();
		assertEquals(33, cards.getChildren().size);
		for (int i = 0; i < 33; i++) {
			Group card = (Group) cards.getChildren().get(i);
			assertEquals(Assets.achieveTitles[i], ((Label) card.getChildren().get(1)).getText().toString());
			int images = 0;
			for (Actor a : card.getChildren()) {
				images += a instanceof Image ? 1 : 0;
			}
			// Earned cards hold one Image and locked cards two, so card 3 counts 1 while card 4
			// counts 2.
			assertEquals("card " + i, i == 3 || i == 19 ? 1 : 2, images); // a lock over locked ones
		}
		// Press at y 500 and drag in steps of 40 up to 220, so the pane must end scrolled by more
		// than 200.
		phone.touchDown(240, 500);
		for (int y = 460; y >= 220; y -= 40) {
			phone.drag(240, y);
		}
		phone.touchUp(240, 220);
		phone.frames(10);
		assertTrue(screen.pane.getScrollY() > 200);
		phone.back();
		phone.playUntil(MainMenuScreen.class, 60);
	}
}
