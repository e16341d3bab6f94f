/*
 * Checks the shop reached through the main menu, the mode screen's story group and the first level
 * tile. It reads actors out of private screen fields by reflection and taps their centers. It
 * checks the counts stored in the "settings" prefs after each purchase, the limit toast, the
 * switch to the cash screen when brains run short, and that Play starts story mode at level index
 * 0.
 */
package com.ralretec.guizi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;

/** The shop: items bought with brains (J17), the way to the cash screen (J18) and Play (J19). */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {

	static SharedPreferences prefs() {
		// The same "settings" file that the game writes its brain and item counts to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	/** Taps the middle of the actor that the shown screen keeps in the named field. */
	static void tap(Phone phone, String field) throws Exception {
		tap(phone, (Actor) read(phone.screen(), field));
	}

	static void tap(Phone phone, Actor actor) {
		// The actor's center, turned into stage coordinates so it can be tapped wherever its
		// parent groups sit.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		phone.tapStage(p.x, p.y);
	}

	static Object read(Object owner, String field) throws Exception {
		// getDeclaredField looks only at the screen's own class, so a field declared in a
		// superclass would throw NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Main menu, Play, story, the first level: the shop, with its slides done. */
	static ShopScreen toShop(Phone phone) throws Exception {
		phone.frames(40);
		tap(phone, "playBtn");
		phone.playUntil(ChooseModeScreen.class, 100);
		phone.frames(30);
		tap(phone, "groupstory");
		phone.playUntil(ChooseLevelScreen.class, 100);
		phone.frames(50);
		// Tile 0 of the level grid is the first story level.
		tap(phone, ((Actor[]) read(phone.screen(), "grouplevels"))[0]);
		ShopScreen shop = phone.playUntil(ShopScreen.class, 100);
		phone.frames(40);
		return shop;
	}

	@Test
	public void buysItemsWithBrainsUpToTheLimit() throws Exception {
		// Written before launch so the game reads these counts when it starts.
		prefs().edit().putInt("brainstr", 31).putInt("meatstr", 33).commit();
		Phone phone = Phone.launch();
		toShop(phone);

		tap(phone, "buymeatbutton");
		// One meat purchase costs 5 brains and gives 3 meat: 31 to 26 and 33 to 36.
		assertEquals(26, prefs().getInt("brainstr", -1));
		assertEquals(36, prefs().getInt("meatstr", -1));
		assertNull(ShadowToast.getTextOfLatestToast());
		tap(phone, "buymeatbutton");
		// At 36 meat the second purchase is refused with a toast, and neither count changes.
		assertEquals("物品数量达到上限！", ShadowToast.getTextOfLatestToast());
		assertEquals(26, prefs().getInt("brainstr", -1));
		assertEquals(36, prefs().getInt("meatstr", -1));

		tap(phone, "buylightningbutton");
		tap(phone, "buybombbutton");
		// Lightning and bomb together cost 25, leaving 1 brain, and totalbrain counts all 30
		// spent: 5 + 25.
		assertEquals(1, prefs().getInt("brainstr", -1));
		assertEquals(6, prefs().getInt("lightningstr", -1));
		assertEquals(6, prefs().getInt("minestr", -1));
		assertEquals(30, prefs().getInt("totalbrain", -1));

		tap(phone, "buylightningbutton");
		// With 1 brain left, a lightning purchase opens the cash screen and charges nothing.
		phone.playUntil(CashScreen.class, 100);
		assertEquals(1, prefs().getInt("brainstr", -1));
		assertEquals(6, prefs().getInt("lightningstr", -1));
	}

	@Test
	public void moreBrainsOpensCashAndPlayStartsTheLevel() throws Exception {
		Phone phone = Phone.launch();
		toShop(phone);
		tap(phone, "morebrainButton");
		phone.playUntil(CashScreen.class, 100);
		phone.back();
		phone.playUntil(ShopScreen.class, 100);
		phone.frames(40);
		tap(phone, "playbutton");
		phone.playUntil(GameScreen.class, 100);
		// A story level sets game mode 103, where survival uses 101 and time rush 102.
		assertEquals(103, ZData.gameMode);
		assertEquals(0, ZData.storycurLevelNum);
	}
}
