/*
 * Plays a layered, time-based animation in which a float clock runs from 0 to an end time and each
 * Layer uses that clock to pick the Frame it draws. The play, pause or stop state decides whether
 * drawFlash draws at all and whether it advances the clock, so the clock moves only while playing
 * and only as often as drawFlash is called. The texture atlas and position are held here and
 * passed down to every layer. Copies can either share their layers with the source or duplicate
 * them.
 */
package com.dalralio.flash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class FlashElements {
	public static final int play = 0;
	public static final int pause = 1;
	public static final int stop = 2;

	public int layersNumer = 0;
	public Layer[] layers;
	public float width = 0;
	public float height = 0;

	private float endTime = 0; // the max time of the animation, runTime goes from 0 to it

	public float runTime = 0;

	private boolean isLooping;

	public int state;

	public TextureAtlas texture;

	public Vector2 position;

	/**
	 * Leaves every layer slot empty and the atlas unset, and both must be filled before drawing.
	 */
	public FlashElements(int layersNumerber, float width, float height, float endTime) {
		layersNumer = layersNumerber;
		layers = new Layer[layersNumerber];
		this.width = width;
		this.height = height;
		this.endTime = endTime;
	}

	/**
	 * When deepcopy is false, the layers, and with them each layer's current frame index, are
	 * shared with the source. When it is true, each layer and frame is new, but the element lists
	 * are still shared. In both cases the copy starts stopped at a copy of the given position.
	 */
	public FlashElements(FlashElements flash, Vector2 position, boolean deepcopy) {
		if (deepcopy == false) {

			this.layers = flash.layers;
		} else {

			layers = new Layer[flash.layers.length];

			for (int i = 0; i < flash.layers.length; i++) {
				layers[i] = new Layer(flash.layers[i].layerName, flash.layers[i].framesNumber);
				layers[i].frames = new Frame[flash.layers[i].framesNumber];
				for (int j = 0; j < flash.layers[i].framesNumber; j++) {
					layers[i].frames[j] = new Frame(flash.layers[i].frames[j].startTime, flash.layers[i].frames[j].endTime, 0);
					layers[i].frames[j].elementslist = flash.layers[i].frames[j].elementslist;
				}
			}

		}
		this.layersNumer = flash.layersNumer;
		this.texture = flash.texture;
		this.isLooping = flash.isLooping;

		this.state = FlashElements.stop;
		this.position = new Vector2(position);
		this.endTime = flash.endTime;
		this.width = flash.width;
		this.height = flash.height;
	}

	/**
	 * Builds its own layers and frames as a deep copy does, still sharing the element lists, and
	 * starts stopped at the origin.
	 */
	public FlashElements(FlashElements flash, boolean reverse) {

		layers = new Layer[flash.layers.length];

		for (int i = 0; i < flash.layers.length; i++) {
			layers[i] = new Layer(flash.layers[i].layerName, flash.layers[i].framesNumber);
			layers[i].frames = new Frame[flash.layers[i].framesNumber];
			for (int j = 0; j < flash.layers[i].framesNumber; j++) {
				layers[i].frames[j] = new Frame(flash.layers[i].frames[j].startTime, flash.layers[i].frames[j].endTime, 0);
				layers[i].frames[j].elementslist = flash.layers[i].frames[j].elementslist;
			}
		}
		this.layersNumer = flash.layersNumer;
		this.texture = flash.texture;
		this.isLooping = flash.isLooping;

		this.state = FlashElements.stop;
		this.position = new Vector2(0, 0);
		this.endTime = flash.endTime;
		this.width = flash.width;
		this.height = flash.height;
	}

	public void drawFlash(SpriteBatch batcher) {
		if (state == FlashElements.play || state == FlashElements.pause) {
			// Layers are drawn from the last index down to the first, so layer 0 ends up on top.
			for (int i = layersNumer - 1; i >= 0; i--) {
				layers[i].drawLayer(batcher, texture, position, runTime);
			}
		}
		if (state == FlashElements.play) {
			updateRunTime();
		}
	}

	/**
	 * With endTime 1.0, runTime 0.98 plus a delta of 0.03 gives 1.01, which resets the clock to 0,
	 * and a non-looping animation then stops.
	 */
	public void updateRunTime() {
		runTime += Gdx.graphics.getDeltaTime();
		if (runTime > endTime) {
			runTime = 0;
			if (isLooping == false) {
				state = FlashElements.stop;
			}
		}
	}

	/**
	 * Draws the final frame of every layer regardless of state or clock.
	 */
	public void drawLastFrame(SpriteBatch batcher) {
		for (int i = layersNumer - 1; i >= 0; i--) {
			layers[i].drawLastFrame(batcher, texture, position);
		}
	}

	public void play() {
		state = FlashElements.play;
	}

	public void setLooping(boolean isloop) {
		isLooping = isloop;
	}

	public boolean isLooping() {
		return isLooping;
	}

	public void pause() {
		// Only a playing animation can be paused, so a stopped one stays stopped.
		if (state == FlashElements.play) {
			state = FlashElements.pause;
		}
	}

	public boolean isStop() {
		if (state == FlashElements.stop) {
			return true;
		}
		return false;
	}

	public void begin() {
		state = FlashElements.play;
		runTime = 0;
	}

	public void stop() {
		state = FlashElements.stop;
		runTime = 0;
	}

	public void setPosition(Vector2 position) {
		// Stores a copy, while getPosition returns the held vector itself, so changing that result
		// moves the animation.
		this.position = new Vector2(position);
	}

	public void setPosition(float x, float y) {
		this.position = new Vector2(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

}
