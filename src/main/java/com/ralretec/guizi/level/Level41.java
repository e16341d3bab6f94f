/*
 * Builds and runs a level where a column of DOG-type objects falls at one randomly chosen x.
 * Zombies on screen can also swerve sideways once. genActorInfo resets the lists and the spawn
 * clock, then schedules each object with a fixed gap. act tracks elapsed level time, runs the base
 * step, and then applies the swerve and per-frame movement to each live actor.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level41 extends Level {
	boolean fatleft;
	float gentime;
	float angle =1f;
	float leveltime=0f;
	float CHANGE_TIME=10f;
	float faty=-100;
	public Level41(ActorStage stage) {
		super(stage);
	}
	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
		// Elapsed level time is cleared after generation. act adds each frame's delta to it.
		leveltime=0;
	}

	@Override
	public boolean act(float delta) {

		// leveltime is updated before the base step, so it still advances on frames where
		// super.act returns true.
		leveltime+=delta;
		if(super.act(delta))return true;
		for (ZActor actor : zactors) {
			if (actor.isDead())
				continue;
			
			// zombies may once veer sideways after entering the screen
			if(actor instanceof ZombieActor){
				// Once a zombie is below y 600 it has a 1-in-50 chance per frame to swerve. The
				// flag ensures this happens at most once. The swerve also resizes its bounding box
				// to 95×105 and sets a sideways speed of ±2.3.
				if(actor.getY()<600
						&& !actor.getFirstChangeSpeedX() && random.nextInt(50)==1){
					actor.setFirstChangeSpeedX(true);
					actor.setBounding(0, 0, 95, 105);
					if(random.nextBoolean()){
						actor.setSpeedX(-2.3f);
					}else{
						actor.setSpeedX(2.3f);
					}
				}				
			}
			
			actor.updatePosition(actor.getSpeedX()
					* Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY()
					* Gdx.graphics.getDeltaTime() * 60);			
		}
		return false;
	}

	@Override
	public void genActorInfo() {

		
		float spantime, speedx, speedy;
		// The random count of 5..14 is only used outside story mode. Story mode replaces it below.
		numberOfObjects=random.nextInt(10)+5;
		fatleft=random.nextBoolean();

		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
        // The spawn clock restarts at 0.1 s on each generation, so the first object appears
        // shortly after the level starts.
        gentime=0.1f;
		
		
		if (ZData.gameMode == ZData.STORY_MODE) {
			
			if(ZData.storycurLevelNum<10){
				numberOfObjects=4;
				// Example: storycurLevelNum 5 gives speedy -3.5 and spantime 0.495. With
				// passLevelNum 2, the adjustment below changes these to -3.7 and 0.475.
				speedy = -3.0f - 0.1f *ZData.storycurLevelNum;
				spantime = (0.6f-ZData.storycurLevelNum*0.021f) ;
			}else if(ZData.storycurLevelNum<20){
				numberOfObjects=6;
				speedy = -4.0f - 0.1f *(ZData.storycurLevelNum-10);
				spantime = (0.41f-(ZData.storycurLevelNum-10)*0.006f) ;
			}else if(ZData.storycurLevelNum<30){
				numberOfObjects=7;
				speedy = -4.5f ;
				spantime =  0.35f;
			}else if(ZData.storycurLevelNum<40){
				numberOfObjects=8;
				speedy = -5.5f ;
				spantime =  0.3f ;
			}else if(ZData.storycurLevelNum<50){
				numberOfObjects=9;
				speedy = -6.0f ;
				spantime =  (0.25f) ;
			}else{
				numberOfObjects=12;
				speedy = -7.0f ;
				spantime =  (0.2f) ;
			}
			
			
			if(ZData.storycurLevelNum<30){
				speedy = speedy-ZData.passLevelNum*0.1f ;
				spantime =  spantime-ZData.passLevelNum*0.01f;
			}
			
			
			
			if(spantime<0.08f){
				spantime=0.08f;
			}
		} else {
			
			if(ZData.gameMode==ZData.SURVIVAL_MODE){
				if(ZData.passLevelNum<4){
					spantime=0.7f;speedy=-3;
				}else if(ZData.passLevelNum<15){
					spantime=0.4f;speedy=-6;	
				}else if(ZData.passLevelNum<30){
					spantime=0.3f;speedy=-8;
				}else if(ZData.passLevelNum<50){
					spantime=0.2f;speedy=-9;
				}else{
					spantime=0.1f;speedy=-12;
				}
			}else{
				if(ZData.passLevelNum<4){
					spantime=0.6f;speedy=-3;
				}else if(ZData.passLevelNum<10){
					spantime=0.3f;speedy=-6;	
				}else if(ZData.passLevelNum<20){
					spantime=0.25f;speedy=-8;	
				}else if(ZData.passLevelNum<30){
					spantime=0.2f;speedy=-9;
				}else{
					spantime=0.15f;speedy=-12;
				}
			}

			
		}		
		
		
		// all objects share one random column
		float x=170+ random.nextFloat()*100;
		speedx=0;
		
		
		int extra=random.nextInt(4)+4;
		for (int n = 0; n < numberOfObjects; n++) {
            int index=ZActorInfo.ActorType.DOG.ordinal();

			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index] ,speedx, speedy, x,gentime));
			gentime+=spantime;
		}

		
	}
	
	

}
