// Stand-in for the phone (the host): it launches the game's launcher activity under Robolectric,
// gives libGDX the stand-in GL and a 480 x 800 surface, and then plays it frame by frame as the
// phone's GL thread would, each frame 16 ms of the phone's clock, with touches and keys put
// through libGDX's own Android input as a player's would be.
package com.ralretec.guizi.phone;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.screen.MainMenuScreen;
import com.ralretec.guizi.utils.GameSettings;

public class Phone {
	static {
		GdxNativesLoader.disableNativesLoading = true;
		System.setProperty("java.awt.headless", "true");
	}

	public final ActivityController<ZombieSmasherActivity> controller;
	public final ZombieSmasherActivity activity;
	public final AndroidGraphics graphics;
	private final GL10 gl = StandInGL.create();
	private Screen shown;

	private Phone() throws Exception {
		// A launch is a new process: the settings singleton must read this launch's preferences,
		// and no help card of an earlier run is up.
		setStatic(GameSettings.class, "instance", null);
		ZData.setShowHelp(false);
		if (System.getenv("PHONE_LOG") != null) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
		// Tracks last an hour: each time a looping track comes round, Robolectric's player doubles
		// its messages on the main looper, so one-second tracks filled the memory within a minute.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(ZombieSmasherActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, 480, 800);
	}

	/**
	 * Launches the game as a user does, and plays until the main menu shows. The asset manager
	 * loads on a thread of its own, so this waits on the wall clock too (a minute at most).
	 */
	public static Phone launch() throws Exception {
		return launch(1);
	}

	/**
	 * As launch(), with pace ms of the wall clock for each frame; 16 is a phone's pace, for what
	 * the game times on the wall clock (LoadScreen asks for the feature screen after 1 s of it).
	 */
	public static Phone launch(long pace) throws Exception {
		Phone phone = new Phone();
		long end = System.currentTimeMillis() + 60000;
		while (!(phone.screen() instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
			phone.frame();
			Thread.sleep(pace);
		}
		return phone;
	}

	public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** One frame: 16 ms pass, the main looper runs what is due, then libGDX renders. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		if (screen() != shown) {
			shown = screen();
			System.out.println("screen: " + (shown == null ? null : shown.getClass().getSimpleName()));
		}
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Plays up to maxFrames frames until the game shows a screen of the given class. */
	public <T extends Screen> T playUntil(Class<T> screen, int maxFrames) {
		for (int i = 0; i < maxFrames && !screen.isInstance(screen()); i++) {
			frame();
		}
		if (!screen.isInstance(screen())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " but the game shows " + screen());
		}
		return screen.cast(screen());
	}

	public Screen screen() {
		return ZombieSmasherActivity.getGlobalGame().getScreen();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Every event here is one finger (pointer 0), and its down time is its own time, even for
		// moves and ups; on a phone the down time stays that of the first down.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		((AndroidInput) Gdx.input).onTouch(graphics.getView(), e);
		e.recycle();
		frame();
	}

	/** A finger on the screen at (x, y), y down from the top of the 480 x 800 screen. */
	public void touchDown(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void touchUp(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	/** A tap at a point of the 480 x 800 stage, y up from the bottom, as the screens place things. */
	public void tapStage(float x, float y) {
		tap(x, 800 - y);
	}

	/** The back key pressed for a few frames, then released. */
	public void back() {
		key(KeyEvent.ACTION_DOWN);
		frames(3);
		key(KeyEvent.ACTION_UP);
		frame();
	}

	/**
	 * A held key here sends no repeats, and its event times are 0, unlike a phone's key events.
	 */
	private void key(int action) {
		((AndroidInput) Gdx.input).onKey(graphics.getView(), KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
	}

	/** The user leaves the game and comes back to it. */
	public void pauseAndResume() throws Exception {
		whileFramesRun(() -> controller.pause());
		controller.stop().restart().start();
		controller.resume();
		frame();
	}

	/** Runs a lifecycle step that waits for the GL thread while a second thread draws frames. */
	public void whileFramesRun(Runnable step) throws Exception {
		final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(gl);
				Thread.yield();
			}
		});
		glThread.start();
		try {
			step.run();
		} finally {
			done.set(true);
			glThread.join();
		}
	}
}
