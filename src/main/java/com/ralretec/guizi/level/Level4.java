/*
 * Builds and runs a level where objects fall while drifting sideways, with alternate objects
 * heading opposite ways. genActorInfo first chooses count, fall speed and spawn gap from mode and
 * level numbers, then fills Objects with timed ZActorInfo entries. act moves each live actor in
 * zactors by its speeds, scaled to a 60 fps frame. startPositions calls the base setup before
 * regenerating.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level4 extends Level {
	/**
	 * Spawn time of the next object. It is not reset in genActorInfo, so it keeps growing across
	 * calls.
	 */
	float gentime;

	public Level4(ActorStage stage) {
		super(stage);
	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}

	@Override
	public boolean act(float delta) {

		// When the base level's act returns true, actors are left unmoved this frame.
		if(super.act(delta))return true;

		for (ZActor actor : zactors) {
			if (actor.isDead())
				continue;
			actor.updatePosition(actor.getSpeedX()
					* Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY()
					* Gdx.graphics.getDeltaTime() * 60);
		}

		return false;
	}

	@Override
	public void genActorInfo() {

		float spantime, speedy;
		// This single roll sets the non-story object count: 0–1 gives 2, 2–4 gives 4, 5–7 gives 6,
		// and 8–9 gives 8.
		int nextint=random.nextInt(10);
		if (ZData.gameMode == ZData.STORY_MODE) {
			

			if(ZData.storycurLevelNum<10){
				// Example: storycurLevelNum 5 gives speedy -3.5 and spantime 0.6-0.105 = 0.495.
				speedy = -3.0f - 0.1f *ZData.storycurLevelNum;
				spantime = (0.6f-ZData.storycurLevelNum*0.021f) ;
			}else if(ZData.storycurLevelNum<20){
				numberOfObjects=6;
				speedy = -4.0f - 0.1f *(ZData.storycurLevelNum-10);
				spantime = (0.41f-(ZData.storycurLevelNum-10)*0.006f) ;
			}else if(ZData.storycurLevelNum<30){
				numberOfObjects=8;
				speedy = -5.0f ;
				spantime =  0.35f;
			}else if(ZData.storycurLevelNum<40){
				numberOfObjects=10;
				speedy = -5.5f ;
				spantime =  0.3f ;
			}else if(ZData.storycurLevelNum<50){
				numberOfObjects=12;
				speedy = -6.0f ;
				spantime =  (0.25f) ;
			}else{
				numberOfObjects=14;
				speedy = -7.0f ;
				spantime =  (0.2f) ;
			}
			
			
			if(ZData.storycurLevelNum<20){
				// This second pass overrides the count, and passLevelNum makes things faster and
				// denser. At storycurLevelNum 15 there are (15/10)*2+4 = 6 objects. With
				// passLevelNum 3, speedy drops by 0.6 and spantime by 0.06.
				numberOfObjects=(ZData.storycurLevelNum/10)*2+4;
				speedy = speedy-ZData.passLevelNum*0.2f ;
				spantime =  spantime-ZData.passLevelNum*0.02f;
			}else if(ZData.storycurLevelNum<30){
				numberOfObjects=8;
				speedy = speedy-ZData.passLevelNum*0.05f ;
				spantime =  spantime-ZData.passLevelNum*0.05f ;
			}else if(ZData.storycurLevelNum<40){
				numberOfObjects=10;
				speedy = speedy-ZData.passLevelNum*0.03f ;
				spantime =  spantime-ZData.passLevelNum*0.03f ;
			}else{
				numberOfObjects=12;
				speedy = speedy-ZData.passLevelNum*0.02f ;
				spantime =  spantime-ZData.passLevelNum*0.02f ;
			}
			// Spantime has a floor of 0.08 s, so heavy passLevelNum adjustments can never make it
			// zero or negative.
			if(spantime<0.08f){
				spantime=0.08f;
			}
		} else {
			if(nextint<2){
				numberOfObjects=2;
			}else if(nextint<5){
				numberOfObjects=4;
			}else if(nextint<8){
				numberOfObjects=6;
			}else{
				numberOfObjects=8;
			}
			if (ZData.gameMode==ZData.SURVIVAL_MODE ) {
				if (ZData.passLevelNum < 5) {
					speedy = -3.0f;
					spantime = 0.6f;
				} else if (ZData.passLevelNum < 10) {
					speedy = -4.0f;
					spantime = 0.41f;
				} else if (ZData.passLevelNum < 20) {
					speedy = -5.0f;
					spantime = 0.35f;
				} else if (ZData.passLevelNum < 30) {
					speedy = -7.0f;
					spantime = 0.3f;
				} else if(ZData.passLevelNum < 50) {
					speedy = -9.0f;
					spantime = 0.25f;
				} else {
					speedy = -12.0f;
					spantime = 0.2f;
				}
			}else{
				if (ZData.passLevelNum < 5) {
					speedy = -3.0f;
					spantime = 0.6f;
				} else if (ZData.passLevelNum < 10) {
					speedy = -6.0f;
					spantime = 0.3f;
				} else if (ZData.passLevelNum < 20) {
					speedy = -9.0f;
					spantime = 0.2f;
				} else if (ZData.passLevelNum < 30) {
					speedy = -9.0f;
					spantime = 0.1f;
				} else {
					speedy = -12.0f;
					spantime = 0.08f;
				}
			}
		}
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
		boolean rightorder=random.nextBoolean();
		for (int n = 0; n < numberOfObjects; n++) {
            int index=random.nextInt(9);

			if(ZData.gameMode==ZData.SURVIVAL_MODE){
				// nextInt(numberOfObjects) needs a count of at least 1. Here it is at least 2,
				// which gives each object a 1-in-numberOfObjects chance to become the last type.
				if(random.nextInt(numberOfObjects)==1){
					index=ZActorInfo.ActorType.values().length-1;
				}
			}else if(ZData.gameMode == ZData.STORY_MODE){
				// At story levels 6 and below no survivor roll happens, and the random type 0..8
				// stands.
				if(ZData.storycurLevelNum>6){
					if(random.nextInt(10)==1){
						index=ZActorInfo.ActorType.SURVIVOR.ordinal();
						numberOfSurvivals++;
					}else{
						index=random.nextInt(9);
					}
				}
			}
			
			
			float speedx1=0;
			// Starting columns cycle through 220, 270 and 320.
			float x=220+n%3*50;
			// alternate horizontal direction between consecutive objects
			if(rightorder){
				// rightorder decides whether even or odd indexes drift right. The sideways speed
				// magnitude is always in 2.1..3.1.
				if(n%2==0){
				speedx1 =2.1f+ random.nextFloat();
				}else{
				speedx1 = -2.1f-random.nextFloat();
				}
			}else{
				if(n%2==1){
				speedx1 =2.1f+ random.nextFloat();
				}else{
				speedx1 = -2.1f-random.nextFloat();
				}
			}
			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index] ,speedx1, speedy, x,gentime));
			gentime+=spantime;
		}

	}

}
