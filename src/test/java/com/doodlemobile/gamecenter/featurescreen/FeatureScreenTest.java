package com.doodlemobile.gamecenter.featurescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.StandInServer;
import com.doodlemobile.gamecenter.api.Des;
import com.doodlemobile.gamecenter.featuregames.FetchManager;
import com.ralretec.guizi.R;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.MainMenuScreen;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreenTest {
	/**
	 * This is the request line as StandInServer counts it; an unchanged count proves the picture
	 * came from the app's files.
	 */
	private static final String IMAGE = "GET feature.example:8080/feature_server_v3/screen.jpg";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
		// The first HTTP call of a JVM loads the client's classes, which takes seconds here: do it
		// now, so that the feature download is quicker than the game's loading, as on a phone.
		Des.getEncString("");
		FetchManager.getImageFromNet(StandInServer.FEATURE + "screen.jpg");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StandInServer.stop();
	}

	@Before
	public void reset() throws Exception {
		// Both statics outlive a test, and clearing them lets each launch request and build the
		// feature screen anew.
		Phone.setStatic(FeatureScreen.class, "gIsRequest", false);
		Phone.setStatic(FeatureScreen.class, "gInstance", null);
	}

	/** The feature-screen layout on top of the activity while it is visible, else null. */
	private static FeatureScreenLayout shown(Phone phone) {
		ViewGroup content = phone.activity.findViewById(android.R.id.content);
		View top = content.getChildAt(content.getChildCount() - 1);
		// A layout that is GONE counts as not shown, even while it is still the top child.
		return top instanceof FeatureScreenLayout && top.getVisibility() == View.VISIBLE ? (FeatureScreenLayout) top : null;
	}

	/** Plays frames for up to about two seconds until the feature screen shows. */
	private static FeatureScreenLayout waitShown(Phone phone) throws Exception {
		// 100 frames with 10 ms sleeps is about two seconds, and the sleeps give the download
		// thread time to run between frames.
		for (int i = 0; i < 100 && shown(phone) == null; i++) {
			phone.frame();
			Thread.sleep(10);
		}
		return shown(phone);
	}

	/** Plays frames until the picture is ready, then a second more. */
	private static void waitPicture(Phone phone) throws Exception {
		for (int i = 0; i < 100 && FeatureScreen.gInstance.downloadImage.pic == null; i++) {
			phone.frame();
			Thread.sleep(10);
		}
		// The extra 60 frames let any show the picture would trigger happen, so a null afterwards
		// means no show.
		phone.frames(60);
	}

	private static void touchUp(View view, float x, float y) {
		// Only ACTION_UP is sent, so the layout decides on the lift point alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void showsAfterLoadingAndCloses() throws Exception {
		Phone phone = Phone.launch(16);
		FeatureScreenLayout layout = shown(phone);
		assertNotNull(layout);
		assertTrue(FeatureScreen.getIsShowing());
		// The image view must hold the picture, not be empty.
		assertNotNull(((ImageView) layout.findViewById(R.id.featurescreen_image)).getDrawable());

		phone.back();
		assertEquals(View.GONE, layout.getVisibility());
		assertFalse(FeatureScreen.getIsShowing());
		assertTrue(phone.screen() instanceof MainMenuScreen);
		// Back closed only the feature screen; the activity is not finishing.
		assertFalse(phone.activity.isFinishing());

		// A new show takes the kept picture from the app's files; its install zone opens the market.
		DisplayMetrics dm = new DisplayMetrics();
		phone.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int images = StandInServer.count(IMAGE);
		phone.activity.mHandler.sendEmptyMessage(103);
		layout = waitShown(phone);
		assertEquals(images, StandInServer.count(IMAGE));
		// Near the bottom-left (x = width / 4, y = 90% of height) lies the install zone.
		touchUp(layout, dm.widthPixels / 4f, dm.heightPixels * 0.9f);
		Intent market = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(StandInServer.FEATURE_MARKET, market.getDataString());
		assertEquals(View.GONE, layout.getVisibility());

		// Asked for anew (as on the next start), the same feature shows its kept picture. A touch
		// elsewhere does nothing; the close zone closes it.
		Phone.setStatic(FeatureScreen.class, "gIsRequest", false);
		phone.activity.mHandler.sendEmptyMessage(103);
		layout = waitShown(phone);
		// The count is unchanged because the kept file was reused, not downloaded again.
		assertEquals(images, StandInServer.count(IMAGE));
		touchUp(layout, dm.widthPixels / 2f, dm.heightPixels / 2f);
		assertEquals(View.VISIBLE, layout.getVisibility());
		// The top-right corner (90% across, 5% down) is the close zone.
		touchUp(layout, dm.widthPixels * 0.9f, dm.heightPixels * 0.05f);
		assertEquals(View.GONE, layout.getVisibility());
		assertNull(shadowOf(phone.activity).getNextStartedActivity());

		// It goes by itself after 10 s.
		phone.activity.mHandler.sendEmptyMessage(103);
		layout = waitShown(phone);
		// At 9 s it is still shown and the tenth second closes it, so the timeout is 10 s, not
		// less.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(View.VISIBLE, layout.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, layout.getVisibility());
		assertFalse(FeatureScreen.getIsShowing());

		// Back closed the first show and the game stayed; the next Back leaves the game.
		phone.back();
		// Only this second Back finishes the activity.
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void staysHiddenWhenAdFreeInactiveOrNotReady() throws Exception {
		// With buysth set, launch creates no feature screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("buysth", true).commit();
		Phone phone = Phone.launch();
		assertNull(FeatureScreen.gInstance);

		// The delayed form waits until the caller says the screen may show.
		FeatureScreen.SetOnFeatureScreen(phone.activity, 10, true);
		waitPicture(phone);
		assertNull(shown(phone));
		// Only this call lets the ready picture show.
		FeatureScreen.setActiveFromDelay();
		assertNotNull(waitShown(phone));
		phone.back();
		assertNull(shown(phone));

		// Made inactive (106, as when the menu shows) before the picture is ready: no show.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("buysth", false).commit();
		phone.activity.mHandler.sendEmptyMessage(103);
		// 106 is sent right after 103, before any frame, so the screen is inactive before its
		// picture arrives.
		phone.activity.mHandler.sendEmptyMessage(106);
		phone.frame();
		waitPicture(phone);
		assertNull(shown(phone));
	}
}
