package com.dalralio.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/** The clock of a flash animation and the frame stepping of its layers. */
public class FlashElementsTest {
	private final List<String> drawn = new ArrayList<String>();

	@Before
	public void setUp() {
		// Every frame of the animation's clock lasts 0.125 s.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(proxy, method, args) -> method.getName().equals("getDeltaTime") ? 0.125f : null);
	}

	private Frame frame(float endTime, final String name) {
		Frame frame = new Frame(0, endTime, 1);
		frame.elementslist.add(new Element(name, new Vertex4()) {
			@Override
			public void drawElement(SpriteBatch batcher, TextureAtlas texture, Vector2 position) {
				drawn.add(name);
			}
		});
		return frame;
	}

	/** One layer of frames a (to 0.2 s), b (to 0.4 s) and c (to 0.5 s); the clip ends at 0.5 s. */
	private FlashElements clip(boolean looping) {
		// One layer, and per the doc above the clip ends at 0.5 s.
		FlashElements flash = new FlashElements(1, 10, 10, 0.5f);
		Layer layer = new Layer("body", 3);
		layer.frames[0] = frame(0.2f, "a");
		layer.frames[1] = frame(0.4f, "b");
		layer.frames[2] = frame(0.5f, "c");
		flash.layers[0] = layer;
		flash.setLooping(looping);
		flash.setPosition(0, 0);
		return flash;
	}

	@Test
	public void layersStepForwardAndTheClockWrapsToTheStart() {
		FlashElements flash = clip(true);
		flash.begin();
		// Eight draws at 0.125 s each cover 1 s, which is two passes through the clip.
		for (int i = 0; i < 8; i++) {
			flash.drawFlash(null);
		}
		// 0 a, 0.125 a, 0.25 b, 0.375 b, 0.5 c, then past 0.5 the clock wraps to 0: a again.
		assertEquals("[a, a, b, b, c, a, a, b]", drawn.toString());
		assertTrue(!flash.isStop());
	}

	@Test
	public void aClipThatDoesNotLoopStopsAtItsEnd() {
		FlashElements flash = clip(false);
		flash.begin();
		for (int i = 0; i < 8; i++) {
			flash.drawFlash(null);
		}
		// After c at 0.5 the clip stops, and later draws draw nothing.
		assertEquals("[a, a, b, b, c]", drawn.toString());
		assertTrue(flash.isStop());
		// Stopping resets runTime to 0.
		assertEquals(0f, flash.runTime, 0f);
	}

	@Test
	public void pauseHoldsTheFrameAndOnlyAPlayingClipPauses() {
		FlashElements flash = clip(true);
		// Pausing a clip that is already stopped leaves it stopped.
		flash.stop();
		flash.pause();
		assertTrue(flash.isStop());
		flash.begin();
		flash.drawFlash(null);
		flash.drawFlash(null);
		flash.drawFlash(null);
		// Draws at 0, 0.125 and 0.25 leave the clock at 0.375. While paused the clock holds there,
		// so both draws show b.
		flash.pause();
		flash.drawFlash(null);
		flash.drawFlash(null);
		assertEquals("[a, a, b, b, b]", drawn.toString());
		assertEquals(0.375f, flash.runTime, 0f);
	}
}
