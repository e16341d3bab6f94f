/*
 * Draws an actor whose death ends the run. changeDeadState sets isDead and bsetDead. On the next
 * draw, one-time setup calls ZData.setGameOver and starts a blood splat. After the splat, a "nooo"
 * texture grows, shrinks and grows again, then the game switches to a rate, level-fail or
 * game-over screen. After corpse_EXIST_TIME the splat and corpse fade out.
 */
package com.ralretec.guizi.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalralio.animation.Fanimation;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.screen.GameOverScreen;
import com.ralretec.guizi.screen.LevelFailScreen;
import com.ralretec.guizi.screen.RateScreen;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.Calendar;
import java.util.Random;

public class SurvivorActor extends ZActor {
	/**
	 * Seconds summed from frame deltas since death or since the last phase change; each nooo phase
	 * uses it as its clock.
	 */
	private   float nooobegintime;
	private float scaleno=1 ;
	private long delaytimeforgameover;
	/**
	 * Both values are in milliseconds, compared with System.currentTimeMillis differences. The
	 * splat fade ends exactly at blood_EXIST_TIME, when the corpse fade starts.
	 */
	private  long   corpse_EXIST_TIME=5000;
	private  long   blood_EXIST_TIME=   corpse_EXIST_TIME+500;
	private boolean bnoooagainlarge;
	private boolean bnooolarge;

	private TextureRegion deadtxt;
	private Random random = new Random();
	private long dismissbegintime;
	private float bloodanitime;
	private float rotation;
	private float  blood1w;
	private float  blood1h;
	
	public SurvivorActor(Fanimation leftF, Fanimation frontF,
			Fanimation rightF, TextureRegion dtxt) {
		super(leftF, frontF, rightF); 		 
		deadtxt=dtxt;
		this.addTouchDownListener();		
	}	
	
	@Override
	public void draw(SpriteBatch batcher, float parentAlpha) {
		 
		Color col = batcher.getColor();
		col.a = 1.0f;		
		batcher.setColor(col);
		
		if( isDead ){ 
			if(bsetDead){
				Assets.playSound(Assets.hitsurvivor);
				bsetDead=false;
				bnooolarge=true;
				bloodanitime=0;
				nooobegintime=0;
				rotation  =  random.nextFloat()*360;
				 blood1w=  Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionWidth();
				 blood1h= Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionHeight();
				this.setName("dead");
				dismissbegintime =  System.currentTimeMillis ();	
				ZData.setGameOver();
				scaleno=0;
			}
			               
			bloodanitime += Gdx.graphics.getDeltaTime();
			// This clock starts at death, not when the text first shows. If the splat animation
			// lasts past about 1/3 s, the grow phase ends on its first shown frame.
			nooobegintime += Gdx.graphics.getDeltaTime();
			if( Assets.blood1Anim.isAnimationFinished( bloodanitime) ){
				if ( System.currentTimeMillis()- dismissbegintime > corpse_EXIST_TIME ){
					
						Color color = batcher.getColor();
							float oldAlpha = color.a;
					// All operands are long, so /50 is integer division and alpha drops in 0.1
					// steps every 50 ms. For example, 120 ms gives 120/50 = 2 and a scale of 0.8.
					float corpsescale = 1.0f-( ( System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME)/50)*0.1f;
						if ( corpsescale <= 0.0f)  corpsescale = 0.0f;
						color.a =  oldAlpha*corpsescale;
						batcher.setColor(color);
						batcher.draw( Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration),this.px-10  , this.py-10,  0.5f*blood1w,  0.5f*blood1h,
							 blood1w,  blood1h , 1.0f, 1.0f, rotation );
					
						color.a =  oldAlpha;
						batcher.setColor(color);
					  
					if ( System.currentTimeMillis()-  dismissbegintime> blood_EXIST_TIME ){
						
						 Color bloodcolor = batcher.getColor();
						 float bloodoldAlpha = color.a;
						 float bloodscale = 1.0f-( ( System.currentTimeMillis() - dismissbegintime - blood_EXIST_TIME)/50)*0.1f;						
						 // Once the corpse alpha reaches 0, draw just returns each frame; nothing
						 // here removes the actor.
						 if ( bloodscale <= 0.0f)   {
							return;							 
						}
						bloodcolor.a =  bloodoldAlpha*bloodscale;
						batcher.setColor(bloodcolor);
						batcher.draw(     deadtxt, this.px  , py,0.5f* deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );
						bloodcolor.a =bloodoldAlpha;
						batcher.setColor(bloodcolor);
						
					}
					
					
				}
				else{// 鲜血
					batcher.draw( Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), this.px-10  , this.py-10, 0.5f*blood1w,
							  0.5f*blood1h,
							 blood1w,  blood1h , 1.0f, 1.0f, rotation );			
					batcher.draw(     deadtxt,   this.px  , this.py,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );
					TextureRegion noootxt = Assets.noootr;
					
					// Grow phase: the scale rises at 3 per accumulated second. Above 1 it switches
					// to the shrink phase with a fresh clock.
					if (bnooolarge){
							scaleno =   nooobegintime*3;
								if ( scaleno> 1)  {
								bnooolarge=false;
								nooobegintime = 0;
								bnoooagainlarge=false;
							}
						}
						else if ( bnoooagainlarge){
							if ( scaleno< 1)      scaleno =scaleno+ nooobegintime* 0.6f;
							else{ 
								 if ( System.currentTimeMillis() - delaytimeforgameover >1000 && ZombieSmasherActivity.getGlobalGame()!=null ){
										//设置打分界面
										Calendar now =Calendar.getInstance();
									    int day = now.get(Calendar.DAY_OF_MONTH);
									    
									    // The rate screen shows at most once per day-of-month
									    // value, only when getRate() is false and the score is
									    // over 3000.
									    if( !GameSettings.getInstance().getRate()&&ZData.gamescore > 3000 && GameSettings.getInstance().getRateDay() !=day){									    	
									    	GameSettings.getInstance().setRateDay(day);
									    	// A lost run keeps the story level's score and stars as they were.
									    	ZData.saveSmashData();
									        ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen());
									    }
									    else if (ZData.gameMode==ZData.STORY_MODE) {
									    			ZombieSmasherActivity.getGlobalGame().setScreen(new LevelFailScreen());
										}
									    else    {
									    				ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen());
										}
								 }
							}
						}
						else{
							// Shrink phase: each frame subtracts 0.6 times a clock that keeps
							// growing, so the shrink speeds up. Below 0.9 the regrow phase and the
							// screen delay start.
							scaleno   =   scaleno-nooobegintime*0.6f;
							if ( scaleno< 0.9f)      {
								bnoooagainlarge=true;
								nooobegintime=0;
								delaytimeforgameover=System.currentTimeMillis();
							}
							  
					}
							
					
					// Offset by 30% of the text's width and scaled about its bottom centre,
					// starting from scale 0.
					batcher.draw( noootxt , this.px-noootxt.getRegionWidth()*0.3f  , this.py+noootxt.getRegionWidth()*0.3f , 0.5f*noootxt.getRegionWidth(),  0 ,
						 noootxt.getRegionWidth(), noootxt.getRegionHeight(), scaleno ,scaleno ,0
						  );
				}
				
				
			}
			else{
						
				 batcher.draw( Assets.blood1Anim.getKeyFrame( bloodanitime), this.px-10  , this.py-10,
						  0.5f*blood1w,  0.5f*blood1h,
						  Assets.blood1Anim.getKeyFrame( bloodanitime).getRegionWidth(),
						  Assets.blood1Anim.getKeyFrame( bloodanitime).getRegionHeight(),  1.0f, 1.0f, rotation );			
				 batcher.draw(     deadtxt,   this.px  , this.py,0.5f*deadtxt.getRegionWidth(),0.5f*deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),  1.0f, 1.0f, rotation );
			
			}
		}
		else{
			batcher.draw(   shadowtxt,   this.px  , this.py,shadowtxt.getRegionWidth()+15,shadowtxt.getRegionHeight()-20);
			// With no flash selected, only the shadow is drawn.
			if (currentFlash==null) return;
			if( ZData.isGameOver() ||  ZData.isGamePause() )  currentFlash.pause();
			else   currentFlash.play();			 
			currentFlash.drawFlash(batcher);
		}
	}
	
	 
	/**
	 * super runs first. A true state then moves the actor toward the top of its parent's draw
	 * order and sets bsetDead so draw runs its setup. It also drops touch input and vibrates the
	 * device.
	 */
	@Override
	public  void   changeDeadState(boolean _state) {
		super.changeDeadState(_state );
		if (_state ){
			 this.setZIndex(100);
			isDead= _state;
			bsetDead= _state;
			this.removeListener(inputlistener );
			
			ZombieSmasherActivity.m_globalactivity.vibrate(1000); 
		}
		 
	}

}
