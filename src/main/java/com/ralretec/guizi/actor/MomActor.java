/*
 * Draws a two-stage enemy. The first kill leaves a mom corpse behind while the baby animation
 * carries on; the second kill leaves a baby corpse. changeDeadState drives the stages: its first
 * call sets haveChangeShape and pins the corpse at momdeadx/momdeady, and later calls set isDead.
 * hitLight and hitBomb kill in one step. Each frame, draw reads these flags, runs one-time setup
 * guarded by bsetchange and bsetbabyDead, plays a blood splat, then holds and fades each corpse.
 * The actor removes itself only after the baby corpse has faded.
 */
package com.ralretec.guizi.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;

public  class   MomActor  extends ZActor{
	/**
	 * Captured at the first hit. The mom corpse and its splat are drawn here rather than at px/py,
	 * so they stay where that hit happened.
	 */
	float  momdeadx;
	float momdeady;
	/**
	 * Set by hitLight. When true, the dead branch of draw returns before drawing anything at all.
	 */
	private boolean hitlight = false; 
	private float babybloodanitime;
	private float babyrotation;
	/**
	 * One-shot guard for the first frame of the mom-corpse stage. draw clears it, and no code sets
	 * it back.
	 */
	boolean bsetchange=true;
	private long babydismissbegintime;
	private TextureRegion  babydeadpushtxt;
	private TextureRegion  babydeadtxt;
	private TextureRegion  deadtxt;
	private TextureRegion touchdeadtxt;
	FlashElements  babyFlash;
	private float bloodanitime;
	private float rotation;
	private long dismissbegintime;
	private boolean bsetbabyDead=true;
	/**
	 * Size of the last blood1Anim frame. Whichever stage's setup runs first fills it in, and both
	 * stages write the same value.
	 */
	private float  blood1w;
	private float  blood1h;
	
	public MomActor(Fanimation frontF,
			 Fanimation babyF,
			
  TextureRegion dtxt,
			TextureRegion touchdeadtxt,  TextureRegion babydeadtxt, TextureRegion babydeadpushtxt
			) {
		// Only a front animation is passed, so changeFlash(FRONT) selects the one flash drawn
		// while the mom is whole.
		super(null, frontF, null); 
		this.babydeadpushtxt=babydeadpushtxt;
		this.babydeadtxt=  babydeadtxt;
		
		this.deadtxt=dtxt;
		this.touchdeadtxt=touchdeadtxt;
		// The baby gets its own FlashElements at the origin; once the shape has changed, draw
		// moves it to getX/getY every frame.
		babyFlash=new  FlashElements(babyF.flashElement, new Vector2(0,0), true);
		changeFlash(FRONT);
		this.addTouchDownListener();
	}

	@Override
	public void  draw (SpriteBatch batcher, float parentAlpha) {
		
		 
		Color col = batcher.getColor();
		// Forces an opaque batch colour first, because the fade branches below lower its alpha and
		// the batch keeps that colour between draws.
		col.a = 1.0f;
		
		batcher.setColor(col);
		if( isDead ){ 
			if (hitlight) return;
			 col = batcher.getColor();			 
			col.a = 1.0f;
			batcher.setColor(col);
			// First dead frame: plays the hit sound, picks a random 0–360 degree rotation for the
			// baby corpse and splat, and starts the corpse timer.
			if(bsetbabyDead){
				Assets.playHitZombieSound();
				
				 bsetbabyDead=false;
				babybloodanitime =0 ;
				babyrotation  =   random.nextFloat()*360;
				 blood1w=  Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionWidth();
				 blood1h= Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionHeight();
				this.setName("dead");
				 babydismissbegintime =  System.currentTimeMillis ();
			}
			               
			
			babybloodanitime += Gdx.graphics.getDeltaTime();
			if( Assets.blood1Anim.isAnimationFinished( babybloodanitime) ){
				// After the splat animation ends, the last frame and the baby corpse stay at full
				// alpha until corpse_EXIST_TIME milliseconds have passed since death.
				if ( System.currentTimeMillis()-  babydismissbegintime> corpse_EXIST_TIME ){
					
					
					Color color = batcher.getColor();
					color.a = 1.0f; 
					batcher.setColor(color);
					
					float oldAlpha = color.a;
					// Fade factor for the finished splat: 0 ms past corpse_EXIST_TIME gives 1.0,
					// 250 ms gives 1 - 5*0.1 = 0.5, and from 500 ms on it is clamped to 0.
					float corpsescale = 1.0f-( ( System.currentTimeMillis() - babydismissbegintime - corpse_EXIST_TIME)/50)*0.1f;
					if ( corpsescale <= 0.0f)  corpsescale = 0.0f;
					color.a =  oldAlpha*corpsescale;
					batcher.setColor(color);
					batcher.draw( Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration),this.px-10  , py-10, 0.5f*blood1w,  0.5f*blood1h,  0.5f*blood1w, 0.5f*blood1h,  1.0f, 1.0f, babyrotation );
					color.a =  1.0f ;
					batcher.setColor(color);
					// Between corpse_EXIST_TIME and blood_EXIST_TIME only the fading splat is
					// drawn; the baby corpse texture reappears here with its own fade.
					if ( System.currentTimeMillis()-  babydismissbegintime> blood_EXIST_TIME ){
						
						Color bloodcolor = batcher.getColor();
						bloodcolor.a =1.0f;
						batcher.setColor(bloodcolor);
						
						float bloodoldAlpha = color.a;
						// The offset is measured from blood_EXIST_TIME, so the corpse fades out over
						// the 500 ms after this branch starts.
						float bloodscale = 1.0f-( ( System.currentTimeMillis() - babydismissbegintime - blood_EXIST_TIME)/50)*0.1f; 
						if ( bloodscale <= 0.0f)   {
							 // The actor leaves its stage once the baby corpse alpha reaches 0,
							 // and the shared ZData.deadindex, which the death methods use as a
							 // z-index, is decremented. The return also skips the mom-corpse
							 // drawing below.
							 this.remove();
							 ZData.deadindex--;
							 return;							 
						}
						bloodcolor.a =  bloodoldAlpha*bloodscale;
						batcher.setColor(bloodcolor);
						batcher.draw(  babydeadtxt, this.px  , py,0.5f*babydeadtxt.getRegionWidth(),0.5f*babydeadtxt.getRegionHeight(), babydeadtxt.getRegionWidth(),babydeadtxt.getRegionHeight(),  1.0f, 1.0f, babyrotation );
						bloodcolor.a =1.0f;
						batcher.setColor(bloodcolor);
					}
					
					
				}
				else{//鲜血
					 col = batcher.getColor();			 
					 col.a = 1.0f ;
					 batcher.setColor(col);
					 batcher.draw( Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration),this.px-10  , this.py-10,  0.5f*blood1w,  0.5f*blood1h,  
						0.5f*blood1w,  0.5f*blood1h , 1.0f, 1.0f, babyrotation );			
					 // The push texture uses babydeadtxt's size and origin, so both variants fill
					 // the same box.
					 if( istouch ){
							batcher.draw(  babydeadpushtxt,   this.px  , this.py,0.5f*babydeadtxt.getRegionWidth(),0.5f*babydeadtxt.getRegionHeight(), babydeadtxt.getRegionWidth(),babydeadtxt.getRegionHeight(),  1.0f, 1.0f, babyrotation );
					 }
					 else{
							batcher.draw(   babydeadtxt,   this.px  , this.py,0.5f*babydeadtxt.getRegionWidth(),0.5f*babydeadtxt.getRegionHeight(), babydeadtxt.getRegionWidth(),babydeadtxt.getRegionHeight(),  1.0f, 1.0f, babyrotation );
					 }
				}
				
				
			}
			else{
				 col = batcher.getColor();
				 col.a = 1.0f ;
				 batcher.setColor(col);
				 // While the splat animates, its current frame comes from babybloodanitime and is
				 // drawn at half size around an origin taken from the last frame.
				 batcher.draw( Assets.blood1Anim.getKeyFrame( babybloodanitime),this.px-10  , this.py-10,  0.5f*blood1w,  0.5f*blood1h,  
						 0.5f*Assets.blood1Anim.getKeyFrame( babybloodanitime).getRegionWidth(), 0.5f*Assets.blood1Anim.getKeyFrame( babybloodanitime).getRegionHeight(),  1.0f, 1.0f, babyrotation );			
				 if( istouchbaby ){
						batcher.draw( babydeadpushtxt ,   this.px  , this.py,0.5f*babydeadtxt.getRegionWidth(),0.5f*babydeadtxt.getRegionHeight(), babydeadtxt.getRegionWidth(),babydeadtxt.getRegionHeight(),  1.0f, 1.0f, babyrotation );
				 }
				 else{
						batcher.draw( babydeadtxt ,   this.px  , this.py,0.5f*babydeadtxt.getRegionWidth(),0.5f*babydeadtxt.getRegionHeight(), babydeadtxt.getRegionWidth(),babydeadtxt.getRegionHeight(),  1.0f, 1.0f, babyrotation );
				 }
			}
		}
	// This stage draws after the baby-death drawing above, so the mom corpse and its splat sit on
	// top of the baby's in the same frame.
	if 	(	 haveChangeShape){
			
		 col = batcher.getColor();			 
		 col.a = 1.0f ;
		
			batcher.setColor(col);
			if(bsetchange){
				bsetchange=false;
				Assets.playSound(Assets.hitzombieSound);
				bloodanitime=0;
				// The mom corpse rotation stays within -20 to 20 degrees, unlike the baby's free
				// rotation.
				rotation  =   -20+ random.nextFloat()*40;
				 blood1w=  Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionWidth();
				 blood1h= Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionHeight();
				  dismissbegintime =  System.currentTimeMillis ();	
				
			}
			               
			bloodanitime += Gdx.graphics.getDeltaTime(); 
			if( Assets.blood1Anim.isAnimationFinished( bloodanitime) ){
				if ( System.currentTimeMillis()-  dismissbegintime > corpse_EXIST_TIME ){
					
					
					
					Color color = batcher.getColor();
					color.a = 1.0f; 
					batcher.setColor(color);
					
					float oldAlpha = 1.0f;
					// Same fade curve as the baby splat, applied to the mom corpse below. At 0 the
					// corpse is just drawn invisible, because nothing in this stage removes the
					// actor.
					float corpsescale = 1.0f-( ( System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME)/50)*0.1f;
					if ( corpsescale <= 0.0f)  corpsescale = 0.0f;
					// Before blood_EXIST_TIME the full-size splat is opaque; after it, the splat
					// fades with the same corpse_EXIST_TIME-based term as the corpse.
					if ( System.currentTimeMillis()-  dismissbegintime >blood_EXIST_TIME ){
						 Color bloodcolor = batcher.getColor(); 
						 bloodcolor.a =1.0f;
						 batcher.setColor(bloodcolor);							
						 float bloodalpha=1.0f;
						 float bloodscale=1.0f-( ( System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME)/50)*0.1f;
						if (bloodscale<=0)  bloodscale=0.0f;
						bloodcolor.a = bloodalpha*bloodscale;
						batcher.setColor(bloodcolor);	
						batcher.draw( Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration),momdeadx-10  , momdeady-10, 0.5f*blood1w,  0.5f*blood1h,  blood1w, blood1h,  1.0f, 1.0f, rotation );
						bloodcolor.a=1.0f;
						batcher.setColor(bloodcolor);	
					}
					else{
						Color bloodcolor = batcher.getColor(); 
						 bloodcolor.a =1.0f;
						 batcher.setColor(bloodcolor);	
						 batcher.draw( Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration),momdeadx-10  , momdeady-10, 0.5f*blood1w,  0.5f*blood1h,  blood1w, blood1h,  1.0f, 1.0f, rotation );
					}
					color.a =  oldAlpha*corpsescale;
					batcher.setColor(color);
					batcher.draw(   deadtxt,   this.momdeadx  , momdeady,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );					
					color.a =  oldAlpha;
					batcher.setColor(color);
					
					
				}
				else{//鲜血
					 col = batcher.getColor();				 
					 col.a = 1.0f ;
					 batcher.setColor(col);
					 batcher.draw( Assets.blood1Anim.getKeyFrame( bloodanitime),momdeadx-10  , momdeady-10,  0.5f*blood1w,  0.5f*blood1h,  
						Assets.blood1Anim.getKeyFrame( bloodanitime).getRegionWidth(), Assets.blood1Anim.getKeyFrame( bloodanitime).getRegionHeight(), 1.0f, 1.0f, rotation );			
					 if( istouch ){
						 batcher.draw(   touchdeadtxt,   this.momdeadx  , momdeady,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );											 
					 }
					 else{
						 batcher.draw(   deadtxt,   this.momdeadx  , momdeady,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );					
					 }
					
				}
									
			}
			else{
				 col = batcher.getColor();
				 col.a = 1.0f ;
				 batcher.setColor(col);
				 batcher.draw( Assets.blood1Anim.getKeyFrame( bloodanitime),momdeadx-10  , momdeady-10,  0.5f*blood1w,  0.5f*blood1h,  
					Assets.blood1Anim.getKeyFrame( bloodanitime).getRegionWidth(), Assets.blood1Anim.getKeyFrame( bloodanitime).getRegionHeight(),  1.0f, 1.0f, rotation );			
				 if( istouch ){
					 batcher.draw(   touchdeadtxt,   this.momdeadx  , momdeady,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );								 
				 }
				 else{
					 batcher.draw(   deadtxt,   this.momdeadx  , momdeady,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(),deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );					
				 }
			}
			
		// While only the mom is dead, the baby is drawn: a shadow at px/py and babyFlash at
		// getX/getY, paused whenever the game is over or paused.
		if( isDead==false ){
			Color color = batcher.getColor();
			color.a = 1.0f;
			batcher.setColor(color);
			batcher.draw(   shadowtxt,   this.px  , this.py,shadowtxt.getRegionWidth()-15,shadowtxt.getRegionHeight()-50);
			babyFlash.setPosition(new Vector2( this.getX(),  this.getY() ));
			if( ZData.isGameOver() || ZData.isGamePause() ) babyFlash.pause();
			else   babyFlash.play();
			babyFlash.drawFlash(batcher);
		}
	}	
		else if( isDead==false ){
			Color color = batcher.getColor();
			color.a = 1.0f;
			batcher.setColor(color);
			batcher.draw(   shadowtxt,   this.px  , this.py-10,shadowtxt.getRegionWidth()+15,shadowtxt.getRegionHeight()-20);
			if( ZData.isGameOver() || ZData.isGamePause() )  currentFlash.pause();
			else    currentFlash.play();		
			currentFlash.drawFlash(batcher);
		}	
	}
	
	/**
	 * The first call changes shape: it starts the baby flash and sound, raises speedy by half and
	 * pins the corpse position. Later calls set isDead from _state, move to z-index
	 * ZData.deadindex, add score and drop touch input. proCombo(false) runs in both cases.
	 */
	@Override
	public  void   changeDeadState(boolean _state) {
		Log.w("momactor-------------", "changedeat  currentFlash"+currentFlash);
		if( !haveChangeShape) {
			 haveChangeShape=true;
			 babyFlash.setPosition(new Vector2( this.getX(),  this.getY() ));
			 babyFlash.play(); 
			 Assets.playSound(Assets.babybornSound);	
			 speedy=speedy*1.5f;
			 momdeadx =  this.getX();
			 momdeady= this.getY();
		}
		else {
			//死亡
			isDead=_state;
			this.setZIndex(ZData.deadindex);
			// With ComboCount 3 and MOM_SCORE 100 this adds 2*100/10 + 100 = 120; with ComboCount
			// 1 it adds just MOM_SCORE.
			ZData.gamescore+=(ZData.ComboCount-1)*ZData.MOM_SCORE/10+ZData.MOM_SCORE;
			this.removeListener(inputlistener );
		}
		this.proCombo( false);
	}
	
	/**
	 * Kills without a shape change and scores like a second hit. Passing true makes draw skip this
	 * actor from then on.
	 */
	public void hitLight( boolean b ){
			hitlight = b;
			isDead=true;
			 
			this.setZIndex(ZData.deadindex);
			ZData.gamescore+=(ZData.ComboCount-1)*ZData.MOM_SCORE/10+ZData.MOM_SCORE;
			this.removeListener(inputlistener );
			this.setName("dead");
	}
	/**
	 * Kills in one step. If the shape had not changed, this pins the mom corpse at the current
	 * position so both corpses are drawn, without the baby sound, flash or speed-up.
	 */
	public void hitBomb(){
		isDead=true;
		 
		this.setZIndex(ZData.deadindex);
		ZData.gamescore+=(ZData.ComboCount-1)*ZData.MOM_SCORE/10+ZData.MOM_SCORE;
		this.removeListener(inputlistener );
		this.setName("dead");
		if( !haveChangeShape) {
				 haveChangeShape=true;
				 momdeadx =  this.getX();
				 momdeady= this.getY();
		}
	}
	
	public   boolean getHaveChangeShape(){
		return  haveChangeShape;
	}
	
	
}
