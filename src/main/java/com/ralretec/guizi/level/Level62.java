/*
 * Builds and runs a wave of single actors at random x positions that leans harder on teleporting
 * zombies. In story mode every actor is either a teleporter or a survivor. genActorInfo picks a
 * count, fall speed and spacing from the game mode and level numbers, adds entries spantime apart,
 * and counts teleporters and survivors. Each frame act moves living actors and may trigger a
 * teleporter's glint, but only when the base act has not ended the frame.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.TeleportActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZActorInfo.ActorType;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level62 extends Level{
	/**
	 * Running spawn time for generated entries. genActorInfo adds to it and never resets it.
	 */
	float leftgentime;

	public Level62(ActorStage stage){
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
				if(!actor.isDead()){
					// Below y 600, an unflagged teleporter starts its glint at a 1-in-30 chance
					// per frame, and the flag stops it from repeating.
					if(actor instanceof TeleportActor){
						if(actor.getY() < 600){
							if(actor.getFirstChangeSpeedX() == false && random.nextInt(30) == 1){
								actor.setFirstChangeSpeedX(true);
								((TeleportActor)actor).changeTeleState(TeleportActor.GlintFrom);
							}
						}
					}
					// Speeds are per 1/60 s frame and are scaled by the frame time from
					// Gdx.graphics.
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() *  60);
				}				
			}
		}
		
		return false;
	}
    
	@Override
	public void genActorInfo() {
		numberOfObjects = 16; 
		int len = ZActorInfo.ActorType.values().length;
		float spantime = 1;
		float speedy = 0, speedx = 0;		
		
		if(ZData.gameMode == ZData.STORY_MODE){
			// Story count is 6 plus a random 0 to 2*(storycurLevelNum/10) - 1, capped at 16, and 6
			// below level 10. Level 25 gives 6 to 9.
			numberOfObjects = random.nextInt(Math.max(1, ZData.storycurLevelNum/10 * 2)) + 6;
			if(numberOfObjects > 16)
				numberOfObjects = 16;
			if(ZData.storycurLevelNum < 10){
				speedy = -3 - ZData.storycurLevelNum * 0.1f;
				spantime = 0.8f - ZData.storycurLevelNum*0.02f;
			}else {
				if(ZData.storycurLevelNum < 20){
					speedy = -4 - (ZData.storycurLevelNum-10) * 0.1f;
					spantime = 0.6f - (ZData.storycurLevelNum-10)*0.01f;
				}else {
					if(ZData.storycurLevelNum < 30){
						speedy = -5;
						spantime = 0.5f;
					}else if(ZData.storycurLevelNum < 40){
						speedy = -5;
						spantime = 0.5f;
					}else if(ZData.storycurLevelNum < 50){
						// Story levels 40 to 59 speed up past the shared -5 tier: -7 with spantime
						// 0.3, then -8 with spantime 0.25.
						speedy = -7;
						spantime = 0.3f;
					}else if(ZData.storycurLevelNum < 60){
						speedy = -8;
						spantime = 0.25f;
					}					
				}
			}
		}else if(ZData.gameMode == ZData.SURVIVAL_MODE){
			if(ZData.passLevelNum < 10){
				speedy = -3;
				spantime = 0.8f;
			}else{
				if(ZData.passLevelNum < 20){
					speedy = -4;
					spantime = 0.6f;
				}else{
					if(ZData.passLevelNum < 40){
						speedy = -5;
						spantime = 0.5f;
					}else {
						speedy = -7;
						spantime = 0.3f;
					}
				}
			}
			// Survival adds a per-level ramp. Pass level 15 gives speedy -4 - 3 = -7 and spantime
			// 0.6 - 0.3 = 0.3.
			speedy = speedy - ZData.passLevelNum*0.2f;
			spantime = spantime - ZData.passLevelNum*0.02f;
			if(spantime < 0.08f)
				spantime = 0.08f;
		}else{
			if(ZData.passLevelNum < 5){
				speedy = -3;
				spantime = 0.8f;
			}else{
				if(ZData.passLevelNum < 10){
					speedy = -4;
					spantime = 0.6f;
				}else{
					if(ZData.passLevelNum < 20){
						speedy = -5;
						spantime = 0.5f;
					}else {
						speedy = -7;
						spantime = 0.3f;
					}
				}
			}
		}
	
		Objects = new Array<ZActorInfo>();
		zactors    = new ArrayList<ZActor>();
		Objects.clear();
		float px;
		int index;
		for(int i=0;i<numberOfObjects;i++){
			// Each actor starts as one of the first nine types before the mode rules below may
			// replace it.
			index = random.nextInt(9);
			if(ZData.gameMode == ZData.SURVIVAL_MODE){
				// In survival, a draw of 1 from nextInt(numberOfObjects) makes the last type
				// without counting it. Otherwise a 1-in-4 draw makes a counted teleporter.
				if(random.nextInt(numberOfObjects) == 1)
					index = ActorType.values().length - 1;
				else if(random.nextInt(4) == 1){
					index = ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele++;
				}
			}else if(ZData.gameMode == ZData.STORY_MODE){
					// Story mode always overwrites the random type: a 1-in-6 draw gives a
					// survivor, and every other actor is a teleporter.
					if(random.nextInt(6) == 1){
						index = ActorType.SURVIVOR.ordinal();
						numberOfSurvivals++;
					}else{
						index = ActorType.TELEPORT_ZOMBIE.ordinal();
						numberOfTele++;
					}
			}else if(ZData.gameMode == ZData.TIME_MODE){
				// Time mode turns about a third of the actors into teleporters and keeps the
				// random type for the rest.
				if(random.nextInt(3) == 1){
					index = ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele++;
				}
			}
			
			// x is uniform in [20, 320).
			px = 20+random.nextFloat() * 300;
			speedx = 0;
			Objects.add(new ZActorInfo(ActorType.values()[index], speedx, speedy, px, leftgentime));
			// Each entry spawns spantime after the previous one, so the wave's length grows with
			// numberOfObjects times spantime.
			leftgentime += spantime;
		}
	}
}
