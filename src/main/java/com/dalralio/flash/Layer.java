/*
 * Chooses which of a layer's frames to draw from the animation clock and keeps the current frame
 * index between calls.
 */
package com.dalralio.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Layer {
	private int frameindex = 0;
	private float endTime = 0; // the max time of the layer,is from 0 to the max
	public String layerName;
	public int framesNumber;
	public Frame[] frames;

	public Layer(String layerName, int framesNumber) {
		super();
		this.layerName = layerName;
		this.framesNumber = framesNumber;
		this.frames = new Frame[framesNumber];
		frameindex = 0;
	}

	public void drawLastFrame(SpriteBatch batcher, TextureAtlas texture, Vector2 position) {
		// Throws if the layer has no frames.
		frames[framesNumber - 1].drawFrame(batcher, texture, position);
	}

	public void drawLayer(SpriteBatch batcher, TextureAtlas texture, Vector2 position, float runTime) {
		// A clock of exactly 0, as set by begin, stop or a wrap, rewinds to the first frame.
		if (runTime == 0) {
			frameindex = 0;
		}
		// Moves past at most one frame per call once the clock reaches that frame's end time, and
		// past the last frame nothing is drawn.
		if (frameindex < framesNumber && runTime >= frames[frameindex].endTime) {
			frameindex++;
		}

		if (frameindex < framesNumber) {
			frames[frameindex].drawFrame(batcher, texture, position);
		}

	}
}
