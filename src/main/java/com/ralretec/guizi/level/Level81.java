/*
 * Builds and runs one wave pattern: a single FAT actor descends on one side while pairs of other
 * actors descend beside or opposite it. startPositions resets the base level, calls genActorInfo
 * to fill Objects with spawn records (type, speeds, x, spawn time) and clears leveltime. act lets
 * the base class run first and, only while that returns false, moves every living actor in zactors
 * by its own speed. The game mode chooses which counter, storycurLevelNum or passLevelNum, selects
 * the speed and spacing tier.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZActorInfo.ActorType;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level81 extends Level{

	boolean fatleft;
	/**
	 * Next spawn time for the paired actors; genActorInfo starts it at 0.1, and each slot advances
	 * it by a random part of spantime plus one full spantime.
	 */
	float gentime;
	float angle=1;
	/**
	 * Seconds since startPositions; reset there and advanced on each act call.
	 */
	float leveltime=0;
	float CHANGE_TIME=10;
	float faty=-100;
	public Level81(ActorStage stage) {
		super(stage);
		
	}

	public void startPositions() {
		super.startPositions();
		genActorInfo();
		leveltime=0;
		
	}

	@Override
	public boolean act(float delta) {
		leveltime+=delta;
		// When the base level's act returns true, this frame ends there and no actor is moved.
		if(super.act(delta)){
			return true;
		}else{
			
			for (ZActor a : zactors) {
				if(a.isDead()==true) continue;
					
				// Scales the per-frame speed by frame time times 60, so a speed of -5 moves 5
				// units per frame at 60 fps and 10 at 30 fps; it reads the Gdx frame time rather
				// than the delta argument.
				a.updatePosition(a.getSpeedX()*Gdx.graphics.getDeltaTime()*60,a.getSpeedY()*Gdx.graphics.getDeltaTime()*60);	
	
			}
			return false;
		}
	}
	
	public void genActorInfo(){
		// Default slot count; story mode overrides it below. Slot 0 becomes the FAT and each later
		// slot two actors, so 14 slots give 27 spawn records.
		numberOfObjects= 14;	
		int len=ZActorInfo.ActorType.values().length;
		fatleft=random.nextBoolean();
		Objects=new Array<ZActorInfo>();
		zactors=new ArrayList<ZActor>();
		gentime=.1f;
		
		float spantime=.5f,speedy=-5f,fatspeedy=-1f;

		
		// Each branch sets three values: fatspeedy for the FAT, speedy for the other actors and
		// spantime, the base gap in seconds between slots. Higher tiers give faster actors and
		// mostly shorter gaps.
		if(ZData.gameMode==ZData.STORY_MODE){
			//如果在剧情里
			float levelnum=0;
			levelnum=  ZData.storycurLevelNum/30;
			// The slot count starts at 12 and grows by storycurLevelNum/30 scaled by four.
			numberOfObjects = 12+(int)(levelnum*4);
			
			if(ZData.storycurLevelNum<30){
				fatspeedy=-1;
				spantime=.5f;
				 speedy=-5f;
			}else if(ZData.storycurLevelNum<40){
				fatspeedy=-2;
				spantime=.35f;
				 speedy=-5f-.5f;
			}else if(ZData.storycurLevelNum<50){
				fatspeedy=-3.5f;
				spantime=.4f;
				 speedy=-5f-1f;
			}else{
				fatspeedy=-5f;
				spantime=.2f;
				 speedy=-5f-3f;
			}
			if(spantime<.08f) spantime=.08f;
			
		}else if(ZData.gameMode==ZData.SURVIVAL_MODE){
			//免费模式下
			if(ZData.passLevelNum<4){
				fatspeedy=-0.7f;
				spantime=1;
				 speedy=-3f;
			}else if(ZData.passLevelNum<15){
				fatspeedy=-1.5f;
				spantime=.6f;
				 speedy=-5f-1f;
			}else if(ZData.passLevelNum<30){
				fatspeedy=-2.5f;
				spantime=.4f;
				 speedy=-5f-3f;
			}else if(ZData.passLevelNum<50){
				fatspeedy=-3.5f;
				spantime=.3f;
				 speedy=-5f-4f;
			}else{
				fatspeedy=-5f;
				spantime=.2f;
				 speedy=-5f-7f;
			}
			
		}else{
			//正常模式下
			if(ZData.passLevelNum<4){
				fatspeedy=-0.7f;
				spantime=1;
				 speedy=-3f;
			}else if(ZData.passLevelNum<10){
				fatspeedy=-1.5f;
				spantime=.6f;
				 speedy=-5f-1f;
			}else if(ZData.passLevelNum<20){
				fatspeedy=-2.5f;
				spantime=.4f;
				 speedy=-5f-3f;
			}else if(ZData.passLevelNum<30){
				fatspeedy=-3.5f;
				spantime=.3f;
				 speedy=-5f-4f;
			}else{
				fatspeedy=-5f;
				spantime=.2f;
				 speedy=-5f-7f;
			}
		}
		
	
		
		

		
		for(int i=0;i<numberOfObjects;i++){
			int t=0;
		
			
			if(ZData.gameMode==ZData.STORY_MODE){
				// nextInt(numberOfObjects)==1 gives about a 1 in numberOfObjects chance per slot
				// of picking the last actor type. Slot 0 is always the FAT and every later slot
				// adds a pair, so a survivor slot adds two survivors.
				if(i>0 && random.nextInt(numberOfObjects)==1){
					t=ZActorInfo.ActorType.values().length-1;
					numberOfSurvivals+=2;
				}else{
					// All other slots draw one of the first nine actor types.
					t=random.nextInt(9);
				}
				
			}else{
				if(ZData.gameMode==ZData.SURVIVAL_MODE){
					if(random.nextInt(numberOfObjects)==1){
						t=ZActorInfo.ActorType.values().length-1;
					}else{
						t=random.nextInt(9);
					}
				}else{
					
					t=random.nextInt(9);
					
				}
			}
			
		
			
			
			float speedx=0,px=50;
			
			// From story chapter 46 up, the FAT drops in the middle at x 130 and the pairs flank
			// it at x 20 and 350. Below that, the FAT and the pairs take opposite sides. This
			// check reads storycurLevelNum in every mode.
			if(ZData.storycurLevelNum<46){
				if(i==0){
					if(fatleft){
						px=20;
						
					}else{
						px=240;
						
					}
					// The FAT spawns at time 0, ahead of every pair.
					Objects.add(new ZActorInfo(ActorType.FAT,0, fatspeedy,px,0));
					
				}else{
					if(fatleft){
						speedx=0;
						px=330;
						// Both actors of a pair share type t and speedy, and the second waits a
						// random part of spantime. With gentime 0.1, spantime 0.5 and a draw of
						// 0.4, they spawn at 0.1 and 0.3, and the next slot starts at 0.8.
						Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,gentime));
						gentime+=random.nextFloat()*spantime;
						px=250;
						Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,gentime));
						gentime+=spantime;
					}else{
						speedx=0;
						px=30;
						Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,gentime));
						gentime+=random.nextFloat()*spantime;
						px=130;
						Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,gentime));
						gentime+=spantime;
					}
					
				}
				
				
			}else{
				if(i==0){
					px=130;
					Objects.add(new ZActorInfo(ActorType.FAT,0, fatspeedy,px,0));
					
				}else{
					speedx=0;
					px=20;
					Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,gentime));
					gentime+=random.nextFloat()*spantime;
					px=350;
					Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,gentime));
					gentime+=spantime;
				}
			}
		}
		
		
	}

}
