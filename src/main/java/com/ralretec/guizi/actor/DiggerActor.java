/*
 * Drives a digger enemy through the Normal, Dig, Hat and Out states, each with its own flash and
 * its own share of the base vertical speed. The setSpeed overrides store that base speed in
 * beforedigspeedy, so draw can rescale speedy each frame and restore it in the Normal and Dig
 * states. Kills through changeDeadState, hitBomb or hitLight mark the digger dead, add to the
 * shared score and drop its input listener. Draw then plays a one-time blood and corpse sequence
 * that fades out and removes the actor.
 */
package com.ralretec.guizi.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;

public class DiggerActor extends ZActor {

	public final static int Normal = 0;
	public final static int Dig = 1;
	public final static int Out = 2;
	public final static int Hat = 3;
	
	/**
	 * Holds one of Normal, Dig, Out or Hat; change it through changeDigState so the matching flash
	 * restarts.
	 */
	int digstate = 0;
	private boolean hitlight = false;
	FlashElements outFlash;
	FlashElements digFlash;
	FlashElements hatFlash;
	
	float bloodanitime = 0;
	/**
	 * True until draw has run the one-time death setup, so that setup happens on the first dead
	 * frame only.
	 */
	boolean bsetDead = true;
	float rotation;
	long dismissbegintime;
	TextureRegion deadtxt;
	TextureRegion touchdeadtxt;
	float blood1w;
	float blood1h;
	
	/**
	 * Base vertical speed as last set from outside; draw derives speedy from it, for example 0.3
	 * times it in Out and Hat.
	 */
	float beforedigspeedy;
	
	public DiggerActor(Fanimation frontF,Fanimation digF,Fanimation upF,Fanimation hatF){
		super(null,frontF, null);
		outFlash = new FlashElements(upF.flashElement,new Vector2(0,0),true);
		outFlash.play();
		
		digFlash = new FlashElements(digF.flashElement,new Vector2(0,0),true);
		digFlash.play();
		
		hatFlash = new FlashElements(hatF.flashElement,new Vector2(0,0),true);
		hatFlash.play();
		
		changeDirection(1);
		
		addTouchDownListener();
	}
	
	@Override
	public void setSpeed(float sx, float sy) {
		super.setSpeed(sx, sy);
		beforedigspeedy = sy;
	}
	
	@Override
	public void setSpeedY(float sy) {
		super.setSpeedY(sy);
		beforedigspeedy = sy;
	}
	
	@Override
	public void changeDeadState(boolean bstate) {
		if(bstate){
			// Only a digger in the Normal state can be killed this way; in any other state the
			// call changes nothing.
			if(digstate == Normal){
				isDead = true;
				proCombo(false);
				this.setZIndex(ZData.deadindex);
				
				// Each combo step beyond the first adds a tenth of the base digger score on top of
				// it.
				ZData.gamescore+=ZData.DIGGER_SCORE+(ZData.ComboCount -1)*ZData.DIGGER_SCORE/10;
				
				removeListener(inputlistener);
			}
		}
	}
	
	public int getDigState(){
		return digstate;
	}
	
	/**
	 * Kills regardless of dig state, unlike changeDeadState and hitLight, and leaves the combo
	 * untouched.
	 */
	public void hitBomb() {
		isDead = true;
		this.setZIndex(ZData.deadindex);
		ZData.gamescore+=ZData.DIGGER_SCORE+(ZData.ComboCount -1)*ZData.DIGGER_SCORE/10;
		removeListener(inputlistener);
	}
	
	public void hitLight(boolean bheadlight) {
		if(digstate == Normal){
			// When the flag is true, draw renders nothing for this dead digger and skips the blood
			// and corpse sequence.
			hitlight = bheadlight;
			isDead = true;
			this.setZIndex(ZData.deadindex);
			ZData.gamescore+=ZData.DIGGER_SCORE+(ZData.ComboCount -1)*ZData.DIGGER_SCORE/10;
			removeListener(inputlistener);
			this.setName("dead");
		}
	}
	
	@Override
	public void draw(SpriteBatch batcher, float parentAlpha) {
		Color batchColor = batcher.getColor();
		
		batchColor.a = 1.0f;
		batcher.setColor(batchColor);
		if(isDead){
			if(!hitlight){
				if(bsetDead){
					Assets.playHitZombieSound();
					bsetDead = false;
					bloodanitime = 0;
					rotation  = random.nextFloat() * 360;
					// The size comes from the last blood frame, so the resting stain keeps one
					// size once the animation ends.
					blood1w = Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionWidth();
					blood1h = Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionHeight();
					this.setName("dead");
					dismissbegintime = System.currentTimeMillis();
					deadtxt = Assets.atlasTexture4.findRegion("digerdead");
					touchdeadtxt = Assets.atlasTexture4.findRegion("digerdeadpush");
				}
				bloodanitime+=Gdx.graphics.getDeltaTime();
				if(Assets.blood1Anim.isAnimationFinished(bloodanitime)){
					// Until the corpse time has passed, blood and body are drawn at full alpha.
					// After it, the body fades, and the blood also fades once the blood time has
					// passed.
					if(System.currentTimeMillis() - dismissbegintime > corpse_EXIST_TIME){
						if(System.currentTimeMillis() - dismissbegintime > blood_EXIST_TIME){
							Color bloodcolor = batcher.getColor();
							float bloodoldAlpha = 1;
							// The elapsed long millis are divided by 50 in whole steps, so the
							// scale drops 0.1 per full 50 ms past the corpse time: 120 ms gives
							// 120/50 = 2 and a scale of 0.8, and at 500 ms the scale reaches 0 and
							// the actor is removed.
							float bloodscale = 1 - (System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME)/50 * 0.1f;
							if(bloodscale <= 0) {
								remove();
								// The shared dead index is lowered by one as this corpse leaves
								// the stage.
								ZData.deadindex--;
								return;
							}
							bloodcolor.a = bloodoldAlpha * bloodscale;
							batcher.setColor(bloodcolor);
							batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), px - 10, py - 10, 0.5f
									* blood1w, 0.5f * blood1h, blood1w,
									blood1h, 1, 1, rotation);
							bloodcolor.a = bloodoldAlpha;
							batcher.setColor(bloodcolor);
						}else{
						batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), px - 10, py - 10, 0.5f
								* blood1w, 0.5f * blood1h, blood1w,
								blood1h, 1, 1, rotation);
						}
						//消散效果
						Color color = batcher.getColor();
						float oldAlpha1 = 1;
						float corpsescale = 1 - (System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME)/50 * 0.1f;
						// Clamped at zero so the body stays invisible while the blood stain may
						// still be drawn.
						if(corpsescale <= 0) corpsescale = 0;
						color.a = oldAlpha1 * corpsescale;
						batcher.setColor(color);
						batcher.draw(deadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(),deadtxt.getRegionWidth(),deadtxt.getRegionHeight(), 1, 1, rotation);
						color.a = oldAlpha1;
						batcher.setColor(color);
					}else{
						//看是触摸还是正常尸体
						//血迹
						batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), px - 10, py - 10, 0.5f
								* blood1w, 0.5f * blood1h, blood1w,
								blood1h, 1, 1, rotation );
						//尸体
						if(istouch){
							//触摸尸体
							batcher.draw(touchdeadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(),deadtxt.getRegionWidth(),deadtxt.getRegionHeight(), 1, 1, rotation);
						}else{
							//正常尸体
							batcher.draw(deadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(),deadtxt.getRegionWidth(),deadtxt.getRegionHeight(), 1, 1, rotation);
						}
					}
				}else{
					//有血先画血
					batcher.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), px - 10, py - 10, 0.5f
							* blood1w, 0.5f * blood1h, Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(),
							Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(), 1, 1, rotation);
					//再画尸体
					if(istouch){
						//触摸尸体
						batcher.draw(touchdeadtxt, px, py,0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					}else{
						//正常尸体
						batcher.draw(deadtxt, px, py,0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					}
				}
			}
		}else{ 
			switch(digstate){
			case Normal:{
				// Resets any slowdown or boost left over from the Out or Hat state.
				speedy=beforedigspeedy;
				batcher.draw(shadowtxt, px, py - 10,  shadowtxt.getRegionWidth()+15, shadowtxt.getRegionHeight()-20);
				if(!ZData.isGameOver() && !ZData.isGamePause()){
					currentFlash.play();}
				else{
					currentFlash.pause();}
				currentFlash.drawFlash(batcher);
			}break;
			case Dig:{
				speedy=beforedigspeedy;
				digFlash.setPosition(px,py);
				if(!ZData.isGameOver() && !ZData.isGamePause()){
					digFlash.play();}
				else{
					digFlash.pause();}
				digFlash.drawFlash(batcher);
				// When the digging flash ends, the digger switches to Hat with five times the base
				// speed for this frame; the Hat branch sets 0.3 times base on the next draw.
				if(digFlash.isStop()){
					changeDigState(Hat);
					speedy=beforedigspeedy*5;
				}
			}break;
			case Out:{
				speedy=beforedigspeedy*0.3f;
				if(!ZData.isGameOver() && !ZData.isGamePause()){
					outFlash.play();}
				else{
					outFlash.pause();}
				outFlash.setPosition(px - 15,py);
				outFlash.drawFlash(batcher);
				// After coming out it returns to Normal; speedy stays at 1.5 times base until the
				// Normal branch resets it on the next draw.
				if(outFlash.isStop()){
					changeDigState(Normal);
					speedy*=5;
				}
			}break;
			case Hat:{
				speedy=beforedigspeedy*0.3f;
				if(!ZData.isGameOver() && !ZData.isGamePause()){
					hatFlash.play();}
				else{
					hatFlash.pause();}
				hatFlash.setPosition(px - 15,py);
				hatFlash.drawFlash(batcher);
				
			}break;
			}
		}
		
	}
	
	/**
	 * Sets the state and restarts the flash for Dig, Out or Hat. Dig and Out also play the digging
	 * sound, and Normal starts nothing.
	 */
	public void changeDigState(int state) {
		digstate = state;
		switch(digstate){
		case Dig:
			Assets.playSound(Assets.diggerSound);
			digFlash.begin();
			break;
		case Out:
			Assets.playSound(Assets.diggerSound);
			outFlash.begin();
			break;
		case Hat:
			hatFlash.begin();
			break;
		}
	}
	
	
}
