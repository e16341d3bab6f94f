/*
 * Builds and runs a wave of single actors at random x positions, with teleporting zombies mixed
 * in. Each frame, act may trigger a teleporter's glint. genActorInfo picks a count, fall speed and
 * spacing from the game mode and level numbers. It adds one ZActorInfo per actor, each spantime
 * after the last. act moves every living actor in zactors each frame, but only when the base act
 * has not ended the frame.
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

public class Level61 extends Level{
	/**
	 * Running spawn time for generated entries. genActorInfo adds to it and never resets it, so
	 * the first entry of a wave starts at its current value.
	 */
	float leftgentime;

	public Level61(ActorStage stage){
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
					// Below y 600, an unflagged teleporter starts its glint at a 1-in-40 chance
					// per frame. Setting the flag keeps this from firing again for that actor.
					if(actor instanceof TeleportActor){
						if(actor.getY() < 600){
							if(actor.getFirstChangeSpeedX() == false && random.nextInt(40) == 1){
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
			// Story levels below 50 give 6 to 10 actors, for example 8 at level 25. From level 50,
			// the value 11 passes the cap check and jumps to 16.
			numberOfObjects = ZData.storycurLevelNum/10+6;
			if(numberOfObjects > 10)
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
						speedy = -5;
						spantime = 0.5f;
					}else if(ZData.storycurLevelNum < 60){
						speedy = -5;
						spantime = 0.5f;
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
			// Survival adds a per-level ramp. Pass level 30 gives speedy -5 - 6 = -11 and spantime
			// 0.5 - 0.6, which is then raised to the 0.08 floor.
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
				// In survival, a draw of 1 from nextInt(numberOfObjects) makes the actor the last
				// type. Otherwise a 1-in-4 draw makes it a teleporter.
				if(random.nextInt(numberOfObjects) == 1)
					index = ActorType.values().length - 1;
				else if(random.nextInt(4) == 0)
					index = ActorType.TELEPORT_ZOMBIE.ordinal();
			}else if(ZData.gameMode == ZData.STORY_MODE){
				// In story mode about a third of the actors are teleporters, and the first actor
				// is always one.
				if(random.nextInt(3) == 0)
					index = ActorType.TELEPORT_ZOMBIE.ordinal();
				else{
					if(i==0)
						index = ActorType.TELEPORT_ZOMBIE.ordinal();
				}
			}else if(ZData.gameMode == ZData.TIME_MODE){
				if(random.nextInt(4) == 0)
					index = ActorType.TELEPORT_ZOMBIE.ordinal();
			}
			
			// x is uniform in [20, 320).
			px = 20+random.nextFloat() * 300;
			speedx = 0;
			Objects.add(new ZActorInfo(ActorType.values()[index], speedx, speedy, px, leftgentime));
			// Each entry spawns spantime after the previous one, so with spantime 0.5 six actors
			// appear at 0, 0.5 and so on up to 2.5 past the start value.
			leftgentime += spantime;
		}
	}
}
