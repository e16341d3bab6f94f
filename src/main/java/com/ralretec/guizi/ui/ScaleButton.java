/*
 * Button that draws its one region itself, scaled to 1.2 about its centre while pressed and at
 * normal size otherwise, ignoring any other button style.
 */
package com.ralretec.guizi.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ScaleButton extends Button {
	public TextureRegion normal_texture_region;
	
	public ScaleButton(TextureRegion textureregion) {
		super(new TextureRegionDrawable(textureregion));
		this.normal_texture_region=textureregion;
		// Origin is half the region size in int pixels, so an odd width such as 75 rounds down to
		// 37.
		this.setOriginX(textureregion.getRegionWidth()/2);
		this.setOriginY(textureregion.getRegionHeight()/2);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) { 
	    validate();
	    Color color = getColor();
	    // Tint alpha is multiplied by parentAlpha so a fading parent fades the button too.
	    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
	    if(isPressed()){
        batch.draw(normal_texture_region, getX(), getY(),  getOriginX(), getOriginY(),
                getWidth(), getHeight(),  1.2f,
                1.2f, 0);
	    }
	    else{
	        batch.draw(normal_texture_region, getX(), getY(),  getOriginX(), getOriginY(),
	                getWidth(), getHeight(),  1.0f,
	                1.0f, 0);
	    	
	    }
	}
}
