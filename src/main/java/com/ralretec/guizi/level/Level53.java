/*
 * Builds and runs a wave where actors drop down four fixed columns, and some of them are diggers
 * that switch between digging and coming out by height. startPositions runs the base setup and
 * then genActorInfo. genActorInfo picks a fall speed and a slot spacing from the game mode and
 * level numbers, fills Objects with ZActorInfo entries per column, and sorts them. Each frame, act
 * moves every living actor in zactors by its speed and may switch a digger's state. It does this
 * only when the base act has not already ended the frame.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.DiggerActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZActorInfo.ActorType;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level53 extends Level{
	float leftgentime;
	/**
	 * genActorInfo overwrites this in each mode tier it matches, for example 3.22 in survival
	 * below pass level 10, so the 0.1 start value lasts only until generation.
	 */
	float rightgentime = 0.1f;

	public Level53(ActorStage stage){
		super(stage);		
	}	
	
	@Override
	public void startPositions(){
		super.startPositions();
		genActorInfo();
	}
	
	@Override
	public boolean act(float delta){
		// A true result from the base act ends the frame here, so no actor is moved or switched.
		if(super.act(delta)){
			return true;
		}else{
			for (ZActor actor : zactors){
				if(!actor.isDead()){
					if(actor instanceof DiggerActor){
						// Diggers switch by height, and the flag alternates so each switch happens
						// once until the other one fires. Below 280 a flagged digger is always
						// forced out. From 280 to 500 it comes out at a 1-in-70 chance per frame.
						// From 500 to 600 an unflagged digger goes back to digging at 1-in-50.
						if(actor.getY() < 280){
							if(actor.getFirstChangeSpeedX()){
								actor.setFirstChangeSpeedX(false);
								((DiggerActor)actor).changeDigState(DiggerActor.Out);
							}							 
						}else{
							if(actor.getY() < 500){
								if(actor.getFirstChangeSpeedX() && random.nextInt(70) == 1){
									actor.setFirstChangeSpeedX(false);
									((DiggerActor)actor).changeDigState(DiggerActor.Out);
								}
							}else{
								if(actor.getY() < 600){
									if(actor.getFirstChangeSpeedX() == false && random.nextInt(50) == 1){
										actor.setFirstChangeSpeedX(true);
										((DiggerActor)actor).changeDigState(DiggerActor.Dig);
									}
								}
							}
						}						
					}
					// Speeds are per 1/60 s frame and are scaled by the frame time from
					// Gdx.graphics. For example, speedY -3 at a 1/30 s frame moves the actor -6.
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() *  60);
				}				
			}
		}
		
		return false;
	}
    
	@Override
	public void genActorInfo() {
		// Sixteen is the count for any mode that does not set its own.
		numberOfObjects = 16; 
		int len = ZActorInfo.ActorType.values().length;
		float spantime = 1;
		float speedy = 0, speedx = 0;		
		
		if(ZData.gameMode == ZData.STORY_MODE){
			numberOfObjects = (ZData.storycurLevelNum/20)*4 + 6;
			numberOfObjects = 6;
			if(numberOfObjects > 16)
				numberOfObjects = 16;
			// Below story level 10 both values scale with the level: level 5 gives speedy -3.5,
			// spantime 0.7 and rightgentime 2.72.
			if(ZData.storycurLevelNum < 10){
				speedy = -3 - ZData.storycurLevelNum * 0.1f;
				spantime = 0.8f - ZData.storycurLevelNum*0.02f;
				rightgentime = 3.22f - ZData.storycurLevelNum*0.1f;
			}else {
				if(ZData.storycurLevelNum < 20){
					speedy = -4 - (ZData.storycurLevelNum-10) * 0.1f;
					spantime = 0.6f - (ZData.storycurLevelNum-10)*0.01f;
					rightgentime = 2.22f;
				}else {
					// Story levels 20 to 59 all share speedy -5, spantime 0.5 and rightgentime
					// 1.7.
					if(ZData.storycurLevelNum < 30){
						speedy = -5;
						spantime = 0.5f;
						rightgentime = 1.7f;
					}else if(ZData.storycurLevelNum < 40){
						speedy = -5;
						spantime = 0.5f;
						rightgentime = 1.7f;
					}else if(ZData.storycurLevelNum < 50){
						speedy = -5;
						spantime = 0.5f;
						rightgentime = 1.7f;
					}else if(ZData.storycurLevelNum < 60){
						speedy = -5;
						spantime = 0.5f;
						rightgentime = 1.7f;
					}					
				}
			}
		}else if(ZData.gameMode == ZData.SURVIVAL_MODE){
			if(ZData.passLevelNum < 10){
				speedy = -3;
				spantime = 0.8f;
				rightgentime = 3.22f;
			}else{
				if(ZData.passLevelNum < 20){
					speedy = -4;
					spantime = 0.6f;
					rightgentime = 2.22f;
				}else{
					if(ZData.passLevelNum < 40){
						speedy = -5;
						spantime = 0.5f;
						rightgentime = 1.7f;
					}else {
						speedy = -7;
						spantime = 0.3f;
						rightgentime = 1.22f;
					}
				}
			}
			// Survival adds a per-level ramp on top of the tier. Pass level 25 gives speedy -5 - 5
			// = -10, and spantime 0.5 - 0.5 = 0, which is then raised to the 0.08 floor.
			speedy = speedy - ZData.passLevelNum*0.2f;
			spantime = spantime - ZData.passLevelNum*0.02f;
			if(spantime < 0.08f)
				spantime = 0.08f;
		}else{
			// Other modes use the same four tiers at half the thresholds (5, 10, 20) and add no
			// per-level ramp.
			if(ZData.passLevelNum < 5){
				speedy = -3;
				spantime = 0.8f;
				rightgentime = 3.22f;
			}else{
				if(ZData.passLevelNum < 10){
					speedy = -4;
					spantime = 0.6f;
					rightgentime = 2.22f;
				}else{
					if(ZData.passLevelNum < 20){
						speedy = -5;
						spantime = 0.5f;
						rightgentime = 1.7f;
					}else {
						speedy = -7;
						spantime = 0.3f;
						rightgentime = 1.22f;
					}
				}
			}
		}
	
		// Both lists are replaced on every generation, so no entries or actors carry over from an
		// earlier wave.
		Objects = new Array<ZActorInfo>();
		zactors    = new ArrayList<ZActor>();
		Objects.clear();
		float px;
		int index,zombienum,i,zcount,randomtime;		
		// Four columns sit at x = 30, 130, 230 and 330, and each column independently becomes
		// either one lone actor or a spaced group.
		for(i=0;i<4;i++){
			px = i*100+30;
			if(random.nextBoolean()){
				// The lone actor is a digger on story levels above 10, one of the first nine types
				// on lower story levels, and a survivor in every other mode.
				if(ZData.gameMode == ZData.STORY_MODE){
					if(ZData.storycurLevelNum > 10){
						index = ActorType.DIGGER.ordinal();
						numberOfDigger++;
					}else{
						index = random.nextInt(9);
					}
				}else{
					index = ActorType.SURVIVOR.ordinal();
					numberOfSurvivals++;
				}
				// The delay uses storycurLevelNum in every mode. At level 25 it is nextInt(8), so
				// the actor appears 0 to 7 spantime slots in.
				randomtime = random.nextInt(ZData.storycurLevelNum / 10 + 6);
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, speedy, px, randomtime*spantime));
			}else{
				// The group has between 1 and storycurLevelNum/10+5 slots; at level 25 that is 1
				// to 7.
				zombienum = random.nextInt(ZData.storycurLevelNum/10+5) + 1;
				zcount = 0;
				for(int j=0;j<zombienum;j++){
					// Each slot is filled on a coin flip at time j*spantime, so a group can have
					// gaps and may end up with fewer actors than slots.
					if(random.nextBoolean() == true){
						zcount++;
						index = random.nextInt(9);
						// A filled slot becomes a survivor at a 1-in-6 chance and is counted.
						if(random.nextInt(6) == 1){
							index = ActorType.SURVIVOR.ordinal();
							numberOfSurvivals++;
						}
						Objects.add(new ZActorInfo(ActorType.values()[index], speedx, speedy, px, j*spantime));
						if(zcount >= zombienum)
							break;
					}
				}
				// If the column came up short, one extra actor is added at 5*spantime, or after the
				// last slot when there are more than five, so every column lane gets at least one
				// actor.
				if(zcount < zombienum){
					index = random.nextInt(9);
					Objects.add(new ZActorInfo(ActorType.values()[index], speedx, speedy, px, Math.max(5, zombienum)*spantime));
				}
			}
		}
       // Columns are appended one after another, so without this sort the list would be grouped by
       // column rather than ordered by the inherited comparator.
       Objects.sort(comparator);
	}
}
