/*
 * Holds a time window and the elements drawn for it, and draws each element in list order at the
 * given position, so later elements appear over earlier ones.
 */
package com.dalralio.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public class Frame {

	public float startTime = 0;
	public float endTime = 0;
	public LinkedList<Element> elementslist;

	public Frame(float startTime, float endTime, int elementsNumber) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;

		// The list starts empty for the caller to fill.
		elementslist = new LinkedList<Element>();
	}

	public void drawFrame(SpriteBatch batcher, TextureAtlas texture, Vector2 position) {
		for (Element e : elementslist) {
			e.drawElement(batcher, texture, position);
		}
	}
}
