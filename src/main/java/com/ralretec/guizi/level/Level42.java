/*
 * Builds and runs a level where small waves of 3 to 5 DOG-type objects fall in evenly spaced
 * columns. genActorInfo picks count, fall speed and spawn gap, then schedules the objects,
 * sometimes in near-simultaneous pairs. act runs the base step first. It then lets zombies and
 * survivors speed up once, records a fat zombie's height in faty, and moves each live actor.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.FatZombieActor;
import com.ralretec.guizi.actor.SurvivorActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level42 extends Level {
	boolean fatleft;
	float gentime;
	float angle =1f;
	float leveltime=0f;
	float CHANGE_TIME=10f;
	float faty=-100;
	/**
	 * Fall speed for the current wave. It is kept as a field and written by genActorInfo.
	 */
	float speedy=0f;
	public Level42(ActorStage stage) {
		super(stage);
	}
	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
		leveltime=0;
	}

	@Override
	public boolean act(float delta) {

		leveltime+=delta;
		if(super.act(delta))return true;
		for (ZActor actor : zactors) {
			if (actor.isDead())
				continue;
			
			// zombies and survivors may once speed up after entering the screen
			if(actor instanceof ZombieActor|| actor instanceof SurvivorActor){
				if(actor.getY()<600f
						&& !actor.getFirstChangeSpeedX() && random.nextInt(50)==1){
					actor.setFirstChangeSpeedX(true);
					// A boost happens at most once per actor because of the flag. It multiplies
					// the current vertical speed, so -4 becomes -6.4.
					actor.setSpeedY(actor.getSpeedY()*1.6f);
				}			
			}else if(	actor instanceof FatZombieActor){
				// faty ends up holding the y of the last live fat zombie visited this frame.
				faty=actor.getY();
			}
			actor.updatePosition(actor.getSpeedX()
					* Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY()
					* Gdx.graphics.getDeltaTime() * 60);			
		}
		return false;
	}

	@Override
	public void genActorInfo() {

		
		float spantime, speedx;
		// Every branch below leaves numberOfObjects at 3, 4 or 5, which are the only counts the
		// column layout handles.
		numberOfObjects=random.nextInt(3)+3;
		fatleft=random.nextBoolean();

		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
        gentime=0.1f;
		
		
		if (ZData.gameMode == ZData.STORY_MODE) {

			if(ZData.storycurLevelNum<10){
				numberOfObjects=3;
				speedy = -3f - 0.1f *ZData.storycurLevelNum;
				spantime = (0.6f-ZData.storycurLevelNum*0.021f) ;
			}else if(ZData.storycurLevelNum<20){
				numberOfObjects=4;
				speedy = -3.5f - 0.05f *(ZData.storycurLevelNum-10);
				spantime = (0.41f-(ZData.storycurLevelNum-10)*0.006f) ;
			}else if(ZData.storycurLevelNum<30){
				numberOfObjects=random.nextInt(3)+3;
				speedy = -3.75f ;
				spantime =  0.36f;
			}else if(ZData.storycurLevelNum<40){
				numberOfObjects=random.nextInt(3)+3;
				speedy = -4.0f ;
				spantime =  0.33f ;
			}else if(ZData.storycurLevelNum<50){
				numberOfObjects=random.nextInt(3)+3;
				// Example: storycurLevelNum 45 gives speedy -4.5-0.25 = -4.75 and spantime
				// 0.3-0.03 = 0.27.
				speedy = -4.5f -0.05f* (ZData.storycurLevelNum-40);
				spantime =  (0.3f-(ZData.storycurLevelNum-40)*0.006f) ;
			}else{
				numberOfObjects=random.nextInt(3)+3;
				speedy = -5.5f ;
				spantime =  (0.25f) ;
			}
			
			
			if(spantime<0.08f){
				spantime=0.08f;
			}
		} else {
			
			if(ZData.gameMode==ZData.SURVIVAL_MODE){
				if(ZData.passLevelNum<15){
					spantime=0.7f;speedy=-3;
				}else if(ZData.passLevelNum<30){
					spantime=0.4f;speedy=-6;	
				}else if(ZData.passLevelNum<50){
					spantime=0.3f;speedy=-8;
				}else if(ZData.passLevelNum<70){
					spantime=0.2f;speedy=-9;
				}else{
					spantime=0.1f;speedy=-12;
				}
			}else{
				if(ZData.passLevelNum<10){
					spantime=0.6f;speedy=-3;
				}else if(ZData.passLevelNum<20){
					spantime=0.3f;speedy=-6;	
				}else if(ZData.passLevelNum<30){
					spantime=0.25f;speedy=-8;	
				}else if(ZData.passLevelNum<40){
					spantime=0.2f;speedy=-9;
				}else{
					spantime=0.15f;speedy=-12;
				}
			}

			
		}		
		
		
		
		speedx=0;
		
		
		int extra=random.nextInt(4)+4;
		for (int n = 0; n < numberOfObjects; n++) {
			// spread columns evenly depending on how many objects there are
			float x;
			if(numberOfObjects==5){
			// Five objects fill columns 10, 90, 170, 250 and 330. Four objects use 25, 115, 245
			// and 335, with a wider gap in the middle. Three objects use 25, 175 and 325.
			x=10+n*80;
			}else if(numberOfObjects==4){
				if(n<2){
				x=25+n*90;
				}else{
				x=25+n*90+40;
				}
			}else{
			x=25+n*150;
			}
			
            int index=ZActorInfo.ActorType.DOG.ordinal();

			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index] ,speedx, speedy, x,gentime));
			// Half the time the next object waits a full spantime. Otherwise it appears 0.01 s
			// later, so it lands almost beside the previous one.
			if(random.nextBoolean()){
			gentime+=spantime;
			}else{
				gentime+=0.01f;
			}
		}

		
	}
	
	

}
