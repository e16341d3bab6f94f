/*
 * Pools scene2d images that all show one texture region; the libGDX Pool base calls newObject only
 * when no freed image is waiting, and obtain, free and freeAll just pass through to it.
 */
package com.ralretec.guizi.pool;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ImagePool extends Pool<Image> {

	TextureRegion textureRegion;

	public ImagePool(TextureRegion tex, int initialCapacity, int max) {
		// Under libGDX Pool rules, max limits how many freed images are kept for reuse, not how
		// many can be obtained.
		super(initialCapacity, max);
		this.textureRegion = tex;
	}

	@Override
	protected Image newObject() {
		return new Image(textureRegion);
	}

	@Override
	public Image obtain() {
		return super.obtain();
	}

	@Override
	public void free(Image object) {
		super.free(object);
	}

	@Override
	public void freeAll(Array<Image> objects) {
		super.freeAll(objects);
	}

}
