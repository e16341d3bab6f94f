/*
 * Shows a collectible brain as an animated flash at a fixed spot. Once its touch listener is
 * attached, it gives the player one brain when a pointer enters it. The flash is driven from draw,
 * which plays it only while the game is neither over nor paused. The 80 by 80 size sets the area
 * that receives input.
 */
package com.ralretec.guizi.actor;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.GameSettings;

public class BrainActor extends Actor {

	protected FlashElements currentFlash;
	
	InputListener inputlistener;
	
	public BrainActor(Fanimation brainFa,float x,float y){
		
		currentFlash = new FlashElements(brainFa.flashElement,new Vector2(0,0),true);
		currentFlash.setPosition(new Vector2(x,y));
		this.setWidth(80);
		this.setHeight(80);
	}
	
	public void addTouchDownListener(){
		inputlistener = new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Log.w("brainactor----------", "touchdown");
				
				// Returning true claims the touch, so this listener keeps receiving that pointer's
				// later events.
				return true;
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {
				super.enter(event, x, y, pointer, fromActor);
				
				// Removing the actor before the count rises takes it off the stage, so it gets no
				// more enter events after this one.
				remove();
				GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + 1);
				Log.w("brainactor----------", "enter");
			}
			
		};
		this.addListener(inputlistener);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		Color batchColor = batch.getColor();
		
		batchColor.a = 1.0f;
		batch.setColor(batchColor);
		if(currentFlash != null){
			if(!ZData.isGameOver() && !ZData.isGamePause()){
				currentFlash.play();}
			else{
				currentFlash.pause();}
			currentFlash.drawFlash(batch);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	
}
