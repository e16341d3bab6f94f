/*
 * Drives a fat zombie that swells while the player holds it and explodes when the swelling flash
 * finishes. Its gesture listener only sets press flags. Draw reads those flags each frame to
 * switch currentFlash between the front, swelling and explosion flashes, and calls changeDeadState
 * once swelling ends. Death adds to the shared score, counts toward the fat zombie achievements
 * and removes the listener. The explosion's last frame then fades and the actor removes itself.
 * Movement comes from updatePosition rather than act, and halts while the zombie is held or dead.
 */
package com.ralretec.guizi.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class FatZombieActor extends ZActor {
	FlashElements exploFlash;
	FlashElements largenFlash;
	private boolean hitlight = false;
	
	boolean islongpress = false;
	private boolean bsetLongPress;
	private long dismissbegintime;
	float explooffsetx;
	float explooffsety;
	float largenoffsetx;
	float largenoffsety;
	private boolean bhaveExplo = false;
	private boolean bfirstsetexplo = true;
	ActorGestureListener gestureListener;
	
	public FatZombieActor(Fanimation frontF,Fanimation largenF,Fanimation exploF){
		super(null,frontF, null);
		changeFlash(FRONT);
		exploFlash = new FlashElements(exploF.flashElement,new Vector2(0,0),true);
		exploFlash.setLooping(false);
		largenFlash = new FlashElements(largenF.flashElement,new Vector2(0,0),false);
		
		explooffsetx = (exploF.maxx - exploF.minx - (frontF.maxx-frontF.minx))*0.5f;
		explooffsety = (exploF.maxy - exploF.miny - (frontF.maxy-frontF.miny))*0.5f;
		// The offsets end as fixed values: the explosion is drawn 35 units left of the zombie, and
		// the swelling flash at the zombie's own position.
		explooffsety = 0;
		largenoffsetx = 0;
		largenoffsety = 0;
		explooffsetx = 35;
		gestureListener = new ActorGestureListener(){
			
			@Override
			public boolean longPress(Actor actor, float x, float y) {
				Log.w("FatZombie-------------longPress", "x:"+x+" Y:"+y);
				islongpress= true;
				return super.longPress(actor, x, y);
			}
			
			@Override
			public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
				// A plain press already counts as holding, and bsetLongPress asks draw to restart
				// the swelling flash from its start.
				islongpress = true;
				bsetLongPress = true;
				Log.w("FatZombie-------------touchDown", "x:"+x+" Y:"+y+" pointer:"+pointer+" button:"+button);
				super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				// Letting go before swelling ends makes draw switch back to the front flash; the
				// next press starts swelling over.
				islongpress = false;
				Log.w("FatZombie-------------touchUp", "x:"+x+" Y:"+y+" pointer:"+pointer+" button:"+button);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				
				super.fling(event, velocityX, velocityY, button);
				
			}
			
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				
				super.pan(event, x, y, deltaX, deltaY);
				
			}
			
			@Override
			public void zoom(InputEvent event, float initialDistance,
					float distance) {
				
				super.zoom(event, initialDistance, distance);
				
			}
			
			@Override
			public void pinch(InputEvent event, Vector2 initialPointer1,
					Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
				
				super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
				
			}
			
		};
		this.addListener(gestureListener);
	}
	
	/**
	 * Counts this kill, then awards at most one achievement: the first of 13, 14 and 15 not yet
	 * earned whose threshold of 20, 100 or 500 kills is met. For example, at 100 kills with 13
	 * already earned, 14 is awarded along with the achievement brain bonus and its UI group.
	 */
	private void checkAchieve() {
		GameSettings.getInstance().setSmashFatZombie(GameSettings.getInstance().getSmashFatZombie() + 1);
		boolean showAchieve = false;
		int achieveIndex = 0;
		
		for(int i = 13; i <= 15; i++){
			
			achieveIndex = i;
			if(!GameSettings.getInstance().getAchieve(i)){
				
				switch(i){
				case 13:
					if(GameSettings.getInstance().getSmashFatZombie()>= 20){
						showAchieve = true;
					}
					break;
				case 14:
					if(GameSettings.getInstance().getSmashFatZombie()>= 100){
						showAchieve = true;
					}
					break;
				case 15:
					if(GameSettings.getInstance().getSmashFatZombie()>= 500){
						showAchieve = true;
					}
					break;
				}
			}
			// achieveIndex keeps the index of the matched case only because the loop stops here.
			if(showAchieve) break;
		}
		
		if(showAchieve){
			GameSettings.getInstance().setAchieve(achieveIndex, true);
			GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + ZData.Achieve_Brain_Num);
			ZData.globalUIStage.addAchieveGroup(achieveIndex);
		}
	}
	
	@Override
	public void changeDeadState(boolean bstate) {
		super.changeDeadState(bstate);
		if(bstate){
			proCombo(true);
			// Raised above other actors so the explosion draws on top.
			this.setZIndex(100);
			isDead =  bstate;
			bsetDead = bstate;
			Assets.playSound(Assets.bossexploreSound);
			// As for the digger, each combo step past the first adds a tenth of the base fat
			// zombie score.
			ZData.gamescore+=ZData.FAT_SCORE+(ZData.ComboCount -1)*ZData.FAT_SCORE / 10;
			// Dropping the listener stops further presses from restarting the swelling on a dead
			// zombie.
			removeListener(gestureListener);
			checkAchieve();
			checkAchieveScore();
		}
	}
	
	public void hitBomb() {
		isDead =  true;
		bsetDead = true;
		this.setZIndex(ZData.deadindex);
		ZData.gamescore+=ZData.FAT_SCORE+(ZData.ComboCount -1)*ZData.FAT_SCORE / 10;
		removeListener(inputlistener);
	}
	
	public void hitLight(boolean bhitlight) {
		this.setZIndex(100);
		isDead =  bhitlight;
		bsetDead = bhitlight;
		ZData.gamescore+=ZData.FAT_SCORE+(ZData.ComboCount -1)*ZData.FAT_SCORE / 10;
		removeListener(gestureListener);
		checkAchieve();
		checkAchieveScore();
	}
	
	@Override
	public void draw(SpriteBatch batcher, float parentAlpha) {
		Color batchColor = batcher.getColor();
		
		batchColor.a = 1.0f;
		batcher.setColor(batchColor);
		if(isDead){
			// On the first dead frame, switch to the explosion flash, placed by the offsets, and
			// play it once without looping.
			if(bsetDead){
				Assets.playHitZombieSound();
				bsetDead = false;
				this.setName("dead");
				currentFlash = exploFlash;
				exploFlash.setPosition(new Vector2(px - explooffsetx,py - explooffsety));
				exploFlash.setLooping(false);
				exploFlash.play();
			}
			// The fade timer starts once, on the first frame the explosion reports stopped.
			if(exploFlash.isStop() && bfirstsetexplo){
				bfirstsetexplo = false;
				bhaveExplo = true;
				dismissbegintime = System.currentTimeMillis();
			}
		}else{
			//长按效果
			if(islongpress){
				//播放放大动画，放完 改为死亡
				if(bsetLongPress){
					bsetLongPress = false;
					currentFlash = largenFlash;
					largenFlash.setPosition(new Vector2(px-largenoffsetx,py-largenoffsety));
					largenFlash.setLooping(false);
					largenFlash.begin();
				}
				//放完改为死亡
				if(largenFlash.isStop()){
					changeDeadState(true);
				}
			}else{
				currentFlash = frontFlash;
			}
		}
		if(bhaveExplo){
			Color color = batcher.getColor();
			float oldAlpha1 = color.a;
			// Each whole 50 ms step since the explosion ended takes 0.1 off the alpha: 260 ms
			// gives 5 steps and a scale of 0.5, and at 500 ms the scale hits 0 and the actor is
			// removed.
			float corpsescale = 1 - (System.currentTimeMillis() - dismissbegintime)/50 * 0.1f;
			if(corpsescale <= 0) {
				remove();
				ZData.deadindex--;
			}else{
				color.a = oldAlpha1 * corpsescale;
				batcher.setColor(color);
				exploFlash.drawLastFrame(batcher);
				color.a = oldAlpha1;
				batcher.setColor(color);
			}
		}else{
			if(currentFlash != null){
				
				batcher.draw(shadowtxt, px + 60, py,  shadowtxt.getRegionWidth()+30, shadowtxt.getRegionHeight()+20);
				if(!ZData.isGameOver() && !ZData.isGamePause()){
					// Only looping flashes are played here; the swelling and explosion flashes are
					// started once elsewhere and only paused here.
					if(currentFlash.isLooping()){
					currentFlash.play();}
				}
				else{
					currentFlash.pause();}
				currentFlash.drawFlash(batcher);
			}
		}
	}

	/**
	 * Has no body, so act does nothing per frame; position changes through updatePosition instead.
	 */
	@Override
	public void act(float delta) {
		
	}
	
	/**
	 * Ignores mx and my and always returns true; the step comes from speedy and checkMove in
	 * updateFatPosition.
	 */
	@Override
	public boolean updatePosition(float mx, float my) {

		updateFatPosition();
		return true;
	}
	public void updateFatPosition(){
		// Movement stops while the zombie is dead or being held, and when checkMove returns NOMOVE.
		// The step is scaled by deltaTime*60, so speedy means units per frame at 60 fps.
		if(!isDead
				&& currentFlash != null
				&& !islongpress
				&&(checkMove(px, py , 0,speedy*Gdx.graphics.getDeltaTime()*60)!=NOMOVE)){
			this.setPosition(px, py 
					+speedy * Gdx.graphics.getDeltaTime()*60);
		}
	}
}
