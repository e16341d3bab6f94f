/*
 * Pools scene2d labels that share one style; each new label starts with empty text, so callers
 * must set the text after obtaining one.
 */
package com.ralretec.guizi.pool;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

public class LabelPool extends Pool<Label> {

	Label.LabelStyle labelstyle;
	
	public LabelPool(Label.LabelStyle labelstyle, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.labelstyle = labelstyle;
	}

	@Override
	protected Label newObject() {
		return new Label("",labelstyle);
	}
	
}
