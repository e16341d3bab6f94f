/*
 * Checks that the help card of the listed story levels shows up and holds each one until it is
 * tapped. The level scores are stored before launch, and one level without a card is played first.
 * Then each listed level is reached through pause, Menu, its tile and the shop's Play button. On
 * each, the card sits at y 150 with the field empty, and a tap on its first child removes it so an
 * actor appears.
 */
package com.ralretec.guizi.stages;

import static com.ralretec.guizi.screen.GameScreenTest.get;
import static com.ralretec.guizi.screen.GameScreenTest.play;
import static com.ralretec.guizi.screen.GameScreenTest.prefs;
import static com.ralretec.guizi.screen.GameScreenTest.tap;
import static com.ralretec.guizi.screen.GameScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.ChooseLevelScreen;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.ShopScreen;

/** The help card of story levels 1, 3, 5, 8, 12, 17 and 23 (J34). */
@RunWith(RobolectricTestRunner.class)
public class HelpCardTest {
	@Test
	public void helpCardHoldsTheLevelUntilTapped() throws Exception {
		// Scores levels 0 to 21 so that every tile used below, up to index 22, can be chosen.
		for (int i = 0; i < 22; i++) {
			prefs("levelscore" + i, 100);
		}
		Phone phone = Phone.launch();
		GameScreen game = play(phone, "groupstory", 1);
		// Level index 1, the second level, has no help card.
		assertFalse(ZData.isShowHelp());
		assertNull(((UIStage) game.getUIStage()).helpgroup);
		// Zero-based indices, so these are levels 1, 3, 5, 8, 12, 17 and 23.
		for (int level : new int[] { 0, 2, 4, 7, 11, 16, 22 }) {
			// Back to pause, Menu, then the level's tile and Play in the shop.
			phone.back();
			tap(phone, (Actor) get(game.getPauseStage(), "pauseMenuBtn"));
			phone.playUntil(ChooseLevelScreen.class, 10);
			phone.frames(40);
			// Tiles from index 20 on sit on the level screen's second page.
			if (level >= 20) {
				tap(phone, (Actor) get(phone.screen(), "nextBtn"));
				phone.frames(40);
			}
			tap(phone, ((Actor[]) get(phone.screen(), "grouplevels"))[level]);
			phone.playUntil(ShopScreen.class, 100);
			phone.frames(40);
			tap(phone, (Actor) get(phone.screen(), "playbutton"));
			game = phone.playUntil(GameScreen.class, 100);

			UIStage ui = (UIStage) game.getUIStage();
			assertTrue(ZData.isShowHelp());
			phone.frames(60);
			// After 60 frames no actor has entered the field while the card is up.
			assertEquals(0, game.getActorStage().getSortChildren().size);
			assertEquals(150, ui.helpgroup.getY(), 0.01f);
			tap(phone, ui.helpgroup.getChildren().get(0));
			assertFalse(ZData.isShowHelp());
			// Once tapped, the card is detached from its stage.
			assertNull(ui.helpgroup.getStage());
			waitFor(phone, game, ZActor.class, 900, 300);
		}
	}
}
