/*
 * Builds and runs a wave of seven actors that fall in a fixed diamond-like formation around a
 * random centre x. Their types mix one default type with an accent type. genActorInfo chooses
 * speed and spacing from the game mode and level numbers, then fills Objects with one ZActorInfo
 * per formation slot. act moves every living actor in zactors each frame, but only when the base
 * act has not ended the frame.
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

public class Level6 extends Level{
	/**
	 * Holds the spawn time of the slot being built in genActorInfo and is rewritten for every
	 * slot.
	 */
	float gentime ;
	float angle = 1;

	public Level6(ActorStage stage){
		super(stage);		
	}
	
	@Override
	public void startPositions(){
		super.startPositions();
		genActorInfo();
	}

	@Override
	public boolean act(float delta){
		// A true result from the base act ends the frame before any actor moves.
		if(super.act(delta)){
			return true;
		}else{
			for (ZActor actor : zactors){
				// Speeds are per 1/60 s frame and are scaled by the frame time from Gdx.graphics,
				// so speedY -4.2 at a 1/60 s frame moves -4.2.
				if(!actor.isDead())
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() *  60);
			}
		}
		return false;
	}
    
	@Override
	public void genActorInfo() {
		int len = ZActorInfo.ActorType.values().length;
		// The formation below has exactly seven slots, one for each value of i from 0 to 6.
		numberOfObjects = 7;
		float speedy = 0, spantime = 1, speedx;
		
		if(ZData.gameMode == ZData.STORY_MODE){
			// Story level 5 gives speedy -3.5 and spantime 0.6 - 0.105 = 0.495 before the
			// pass-level ramp.
			if(ZData.storycurLevelNum<10){
				speedy = -3 - ZData.storycurLevelNum * 0.1f;
				spantime = 0.6f - ZData.storycurLevelNum*0.021f;
			}else if(ZData.storycurLevelNum<20){
				speedy = -4 - (ZData.storycurLevelNum-10) * 0.1f;
				spantime = 0.41f - (ZData.storycurLevelNum-10)*0.006f;
			}else if(ZData.storycurLevelNum<30){
				speedy = -5;
				spantime = 0.35f;
			}else if(ZData.storycurLevelNum<40){
				speedy = -6.5f;
				spantime = 0.3f;
			}else if(ZData.storycurLevelNum<50){
				speedy = -7.5f;
				spantime = 0.25f;
			}else{
				speedy = -8.5f;
				spantime = 0.2f;
			}
			// Below story level 30 the pass level speeds the wave further: pass level 3 at story
			// level 5 gives speedy -4.1 and spantime 0.435.
			if(ZData.storycurLevelNum<20){
				speedy = speedy - ZData.passLevelNum*0.2f;
				spantime = spantime - ZData.passLevelNum*0.02f;
			}else if(ZData.storycurLevelNum<30){
				speedy = speedy - ZData.passLevelNum*0.05f;
				spantime = spantime - ZData.passLevelNum*0.005f;
			}
			if(spantime < 0.08f)
				spantime = 0.08f;
		}else if(ZData.gameMode == ZData.SURVIVAL_MODE){
			// Survival uses fixed tiers with no per-level ramp, from -4.2 and 0.35 down to -11.2
			// and 0.1 at pass level 50 and above.
			if(ZData.passLevelNum<6){
				speedy = -4.2f;
				spantime = 0.35f;
			}else if(ZData.passLevelNum<12){
				speedy = -5.2f;
				spantime = 0.3f;
			}else if(ZData.passLevelNum<20){
				speedy = -6.2f;
				spantime = 0.25f;
			}else if(ZData.passLevelNum<30){
				speedy = -7.2f;
				spantime = 0.2f;
			}else if(ZData.passLevelNum<50){
				speedy = -9.2f;
				spantime = 0.15f;
			}else{
				speedy = -11.2f;
				spantime = 0.1f;
			}
		}else{
			// Other modes use the same six tiers as survival but reach each one sooner.
			if(ZData.passLevelNum<3){
				speedy = -4.2f;
				spantime = 0.35f;
			}else if(ZData.passLevelNum<9){
				speedy = -5.2f;
				spantime = 0.3f;
			}else if(ZData.passLevelNum<15){
				speedy = -6.2f;
				spantime = 0.25f;
			}else if(ZData.passLevelNum<25){
				speedy = -7.2f;
				spantime = 0.2f;
			}else if(ZData.passLevelNum<35){
				speedy = -9.2f;
				spantime = 0.15f;
			}else{
				speedy = -11.2f;
				spantime = 0.1f;
			}
		}
		
		Objects = new Array<ZActorInfo>();
		zactors    = new ArrayList<ZActor>();
		float px, centerx;
		// A coin flip decides which type is the default and which is the accent for the whole
		// wave.
		boolean centersurvivor = random.nextBoolean();
		int index, waveIndex;
		// centerx is in [100, 250), so the side lanes at centerx ± 100 stay within [0, 350).
		centerx = 100+random.nextFloat() * 150;
		speedx = 0;
		// waveIndex is 0 to 9, one random type shared by every slot that uses it.
		waveIndex = random.nextInt(10);
		for(int i=0;i<numberOfObjects;i++){
			// centersurvivor picks which type is the default and which is the accent: waveIndex with the
			// last type, or the reverse.
			if(centersurvivor == true)
				index = waveIndex;
			else
				index = len - 1;				
			// In survival, slot 2 (the second centre actor) always takes the accent type, and
			// every other slot does at a 1-in-5 chance.
			if(ZData.gameMode == ZData.SURVIVAL_MODE){
				if(i == 2){
					if(centersurvivor==true)
						index = len - 1;
					else
						index = waveIndex;
				}else{
					if(random.nextInt(5) == 1){
						if(centersurvivor==true)
							index = len - 1;
						else
							index = waveIndex;
					}
				}
			}else if(ZData.gameMode == ZData.STORY_MODE){
				// On the first three story levels the type is drawn from the first
				// storycurLevelNum types, so no default or accent is used.
				if(ZData.storycurLevelNum<4){
					index = random.nextInt(ZData.storycurLevelNum);
				}else{
					if(i == 2){
						if(centersurvivor==true){
							index = len - 1;
							numberOfSurvivals++;
						}else{
							index = waveIndex;
						}
					}else{
						if(random.nextInt(5) == 1){
							if(centersurvivor==true){
								index = len - 1;
								numberOfSurvivals++;
							}else{
								index = waveIndex;
							}
						}else if(centersurvivor==false){
							// The slot keeps the default last type, a survivor.
							numberOfSurvivals++;
						}
					}
				}		
			}else{
				// Modes other than survival and story use waveIndex for all seven slots.
				index = waveIndex;
			}
			
			// The slots form a pattern: centre at 0, then left, centre and right just after one
			// spantime, then left and right at 1.5 spantime, then centre at 2 spantime. With
			// spantime 0.3 the times are 0, 0.33, 0.32, 0.31, 0.49, 0.50 and 0.6.
			if(i == 0){
				px = centerx;
				gentime = 0;
			}else if(i==1){
				px = centerx-100;
				gentime = 0.03f + spantime;
			}else if(i==2){
				px = centerx;
				gentime = 0.02f + spantime;
			}else if(i==3){
				px = centerx+100;
				gentime = 0.01f + spantime;
			}else if(i==4){
				px = centerx - 100;
				gentime = 0.04f + 1.5f * spantime;
			}else if(i==5){
				px = centerx + 100;
				gentime = 0.05f + 1.5f * spantime;
			}else{
				px = centerx;
				gentime = 0.0f + 2 * spantime;
			}
			Objects.add(new ZActorInfo(ActorType.values()[index], speedx, speedy, px, gentime));
		}
	}
}
