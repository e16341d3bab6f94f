/*
 * Draws one textured quad of an animation frame by offsetting its Vertex4 corners by a position
 * and mapping them to a named atlas region.
 */
package com.dalralio.flash;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Element {
	public String textureName;
	private TextureRegion textureRegion;
	public Vertex4 vertex4;

	public Element(String texturename, Vertex4 vertex4) {
		super();
		this.textureName = texturename;
		this.vertex4 = vertex4;
	}

	public void drawElement(SpriteBatch batcher, TextureAtlas texture, Vector2 position) {
		// The region is looked up only on the first call and then cached, so later calls ignore
		// the atlas they are passed.
		if (textureRegion == null) {
			textureRegion = new TextureRegion(texture.findRegion(textureName));

		}
		// A null position draws nothing.
		if (position != null) {
			float c = batcher.getColor().toFloatBits();
			TextureRegion r = textureRegion;
			// Twenty floats, five per corner (x, y, packed batch color, u, v); corners 0 to 3 take
			// (u,v2), (u,v), (u2,v), (u2,v2) of the region.
			batcher.draw(r.getTexture(), new float[] { vertex4.x0 + position.x, vertex4.y0 + position.y, c, r.getU(), r.getV2(),
					vertex4.x1 + position.x, vertex4.y1 + position.y, c, r.getU(), r.getV(), vertex4.x2 + position.x,
					vertex4.y2 + position.y, c, r.getU2(), r.getV(), vertex4.x3 + position.x, vertex4.y3 + position.y, c,
					r.getU2(), r.getV2() }, 0, 20);

		}
	}
}
