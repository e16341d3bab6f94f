package com.ralretec.guizi.stages;

import static com.ralretec.guizi.screen.GameScreenTest.play;
import static com.ralretec.guizi.screen.GameScreenTest.prefs;
import static com.ralretec.guizi.screen.GameScreenTest.tap;
import static com.ralretec.guizi.screen.GameScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.GameScreenTest;
import com.ralretec.guizi.utils.GameSettings;

/** Dragging meat (J31), lightning (J32) and a bomb (J33) onto the field. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	/** Plays until no enemy walks over the icon (the field takes touches first). */
	static void free(Phone phone, GameScreen game, Actor item) {
		Vector2 at = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
		// Gives up after 300 frames. Only touchable actors count, as they are the ones that would
		// take the touch.
		for (int i = 0; i < 300 && game.getActorStage().hit(at.x, at.y, true) != null; i++) {
			phone.frame();
		}
	}

	/** Drags an item icon by its middle and lets go with its corner at (x, y) of the stage. */
	static void drop(Phone phone, GameScreen game, Actor item, float x, float y) {
		free(phone, game, item);
		Vector2 from = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
		// Touch y counts down from the top of the 800-high stage, so stage y is flipped.
		phone.touchDown(from.x, 800 - from.y);
		// The icon's middle is moved by half its size, so its corner lands on (x, y).
		float toX = x + item.getWidth() / 2, toY = y + item.getHeight() / 2;
		phone.drag(toX, 800 - toY);
		phone.touchUp(toX, 800 - toY);
	}

	@Test
	public void itemsAreDraggedOntoTheFieldAndCounted() throws Exception {
		// Exactly one bomb, so the second bomb drop has none to use.
		prefs("minestr", 1);
		Phone phone = Phone.launch();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		GameScreen game = play(phone, "groupstory", 0);
		UIStage ui = (UIStage) game.getUIStage();
		phone.frames(30);
		tap(phone, ui.helpgroup.getChildren().get(0));

		// Meat: zombies above it walk toward it for 3 s; the icon comes back with one less.
		free(phone, game, ui.meat);
		ZombieActor z = waitFor(phone, game, ZombieActor.class, 650, 300);
		// The meat goes to the side away from the zombie, so it must walk toward it.
		float meatX = z.getX() > 225 ? 20 : 420;
		ZData.ComboCount = 3;
		drop(phone, game, ui.meat, meatX, 200);
		// Using an item resets the combo.
		assertEquals(0, ZData.ComboCount);
		assertEquals(2, GameSettings.getInstance().getMeatNum());
		// "meat" counts uses of meat, apart from the stock left.
		assertEquals(1, prefs.getInt("meat", 0));
		// The zombie gets up to 60 frames to notice the meat.
		for (int i = 0; i < 60 && !(Boolean) GameScreenTest.get(z, "isMeat"); i++) {
			phone.frame();
		}
		assertTrue((Boolean) GameScreenTest.get(z, "isMeat"));
		float away = Math.abs(z.getX() - meatX);
		phone.frames(90);
		// After 90 frames it is more than 10 closer to the meat.
		assertTrue(Math.abs(z.getX() - meatX) < away - 10);
		phone.frames(110);
		assertFalse((Boolean) GameScreenTest.get(z, "isMeat"));
		// The icon returns to its slot at x 410.
		assertEquals(410, ui.meat.getX(), 0f);
		assertEquals("2", ui.meatNumLabel.getText().toString());

		// Lightning across a zombie kills it.
		free(phone, game, ui.lightning);
		z = waitFor(phone, game, ZombieActor.class, 600, 600);
		// Waits up to 600 frames for a zombie at y 200 or above. The zombie is fetched again each
		// frame, as an earlier one may have left.
		for (int i = 0; i < 600 && z.getY() < 200; i++) {
			phone.frame();
			z = waitFor(phone, game, ZombieActor.class, 600, 600);
		}
		// Dropped 50 above the zombie's y so the bolt crosses it.
		drop(phone, game, ui.lightning, 200, z.getY() + 50);
		phone.frame();
		assertTrue(z.isDead());
		assertEquals(2, GameSettings.getInstance().getLightningNum());
		assertEquals(1, prefs.getInt("light", 0));

		// The last bomb kills every enemy on the field; with none left, the icon does not move.
		phone.frames(200);
		z = waitFor(phone, game, ZombieActor.class, 650, 600);
		drop(phone, game, ui.mine, 200, 400);
		assertTrue(z.isDead());
		phone.frame();
		assertEquals(0, game.getActorStage().getSortChildren().size);
		assertEquals(0, GameSettings.getInstance().getMineNum());
		assertEquals(1, prefs.getInt("usemine", 0));
		phone.frames(120);
		drop(phone, game, ui.mine, 200, 400);
		// With no enemy left, the icon goes back to x 410, and neither count changes.
		assertEquals(410, ui.mine.getX(), 0f);
		assertEquals(0, GameSettings.getInstance().getMineNum());
		assertEquals(1, prefs.getInt("usemine", 0));
	}
}
