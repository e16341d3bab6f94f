/*
 * Walks the main menu on a simulated phone: each button's screen and the way back, back on the
 * menu finishing the activity, the settings panel's three toggles as stored in the "settings"
 * prefs, and the rate button with and without a store that handles the market link. The open and
 * back helpers pair a tap or back press with playing frames until the expected screen shows.
 */
package com.ralretec.guizi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.utils.Assets;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
	/** Waits for the screen's buttons to slide in, taps one, and plays until the next screen shows. */
	static void open(Phone phone, float x, float y, Class<? extends Screen> next) {
		phone.frames(45);
		phone.tapStage(x, y);
		phone.playUntil(next, 120);
	}

	/**
	 * The counterpart of open: it waits for the slide-in, presses back, and plays until the given
	 * screen shows.
	 */
	static void back(Phone phone, Class<? extends Screen> to) {
		phone.frames(45);
		phone.back();
		phone.playUntil(to, 120);
	}

	@Test
	public void buttonsOpenTheirScreensAndBackLeadsHome() throws Exception {
		Phone phone = Phone.launch();
		open(phone, 240, 225, HelpScreen.class);
		back(phone, MainMenuScreen.class);
		open(phone, 240, 110, HighScoreScreen.class);
		back(phone, MainMenuScreen.class);
		open(phone, 415, 290, AchievementScreen.class);
		back(phone, MainMenuScreen.class);
		// From here the screens form a chain (mode, level, shop, cash), and the back calls below
		// unwind it in reverse order.
		open(phone, 240, 345, ChooseModeScreen.class);
		open(phone, 210, 540, ChooseLevelScreen.class);
		open(phone, 95, 615, ShopScreen.class);
		open(phone, 430, 750, CashScreen.class);
		back(phone, ShopScreen.class);
		back(phone, ChooseLevelScreen.class);
		back(phone, ChooseModeScreen.class);
		back(phone, MainMenuScreen.class);
	}

	@Test
	public void backOnTheMenuExits() throws Exception {
		Phone phone = Phone.launch();
		phone.back();
		// Back on the root menu finishes the activity instead of moving to another screen.
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void settingsPanelTogglesSoundMusicAndVibration() throws Exception {
		Phone phone = Phone.launch();
		MainMenuScreen menu = (MainMenuScreen) phone.screen();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		// A one-element array, so that the lambda can count clicks in it.
		int[] clicks = {0};
		Sound click = Assets.clickSound;
		// The proxy stands in for the click sound and counts its play calls.
		Assets.clickSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					if (method.getName().equals("play")) {
						clicks[0]++;
					}
					// Methods returning a primitive long get 0L, because returning null there
					// would fail when it is unboxed.
					return method.getReturnType() == long.class ? 0L : null;
				});
		try {
			phone.frames(45);
			phone.tapStage(93, 133); // the gear
			phone.frames(15);
			// A vertical scale of 1 means the settings panel has opened fully.
			assertEquals(1, menu.smallSettingGroup.getScaleY(), 0);

			Assets.lastsoundtime = 0;
			phone.tapStage(93, 289); // sound
			assertEquals(1, clicks[0]);
			assertFalse(prefs.getBoolean("SoundOn", true));

			assertTrue(Assets.mainmenubgmusic.isPlaying());
			Assets.lastsoundtime = 0;
			phone.tapStage(93, 359); // music
			// Still one: with sound now off, the music toggle plays no click.
			assertEquals(1, clicks[0]);
			assertFalse(prefs.getBoolean("MusicOn", true));
			assertFalse(Assets.mainmenubgmusic.isPlaying());
			phone.tapStage(93, 359);
			assertTrue(prefs.getBoolean("MusicOn", false));
			assertTrue(Assets.mainmenubgmusic.isPlaying());

			Vibrator vibrator = phone.activity.getSystemService(Vibrator.class);
			// With vibration still on, a short request starts the shadow vibrator.
			phone.activity.vibrate(10);
			assertTrue(shadowOf(vibrator).isVibrating());
			phone.tapStage(93, 219); // vibration
			assertFalse(prefs.getBoolean("vibrator", true));
			// With the setting off, a 500 ms request leaves the vibrator idle.
			phone.activity.vibrate(500);
			assertFalse(shadowOf(vibrator).isVibrating());

			phone.tapStage(93, 133);
			phone.frames(15);
			assertEquals(0, menu.smallSettingGroup.getScaleY(), 0);
			// Sound and vibration show their off icons, while music, turned back on, does not.
			assertTrue(menu.soundoffimage.isVisible() && menu.vibratoroffimage.isVisible() && !menu.musicoffimage.isVisible());
		} finally {
			// Restored so that later tests get the real click sound again.
			Assets.clickSound = click;
		}
	}

	@Test
	public void rateOpensTheMarketOrSaysItDoesNotWork() throws Exception {
		Phone phone = Phone.launch();
		// Robolectric now fails any start of an activity that no app resolves, so the first tap
		// has no store to reach.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		phone.frames(45);
		phone.tapStage(420, 120);
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(phone.activity).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralretec.guizi"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		// Registering a store activity for the same market URI lets the second tap resolve.
		shadowOf(phone.activity.getPackageManager()).addResolveInfoForIntent(market, store);
		phone.tapStage(420, 120);
		Intent started = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(market.getData(), started.getData());
		// Opening the store leaves the menu as the current screen.
		assertTrue(phone.screen() instanceof MainMenuScreen);
	}
}
