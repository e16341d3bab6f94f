/*
 * Generates and drives a wave of balls that spawn from three nearby columns, drifting alternately
 * left and right while falling at a shared vertical speed. startPositions runs the base setup and
 * then genActorInfo. genActorInfo picks the ball count, fall speed and spawn interval from the
 * game mode and the progress counters in ZData, then fills Objects with one ZActorInfo per ball at
 * staggered times. Each frame, act defers to the base level first and only then moves every live
 * actor in zactors by its own speed.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level10 extends Level{
	/**
	 * Running spawn time handed to each ZActorInfo; genActorInfo adds spantime after every ball
	 * and does not reset it here, so times keep rising from whatever value it already held.
	 */
	float gentime;
	
	public Level10(ActorStage actorStage) {
		super(actorStage);
	}
	
	
	@Override
    public void startPositions() {
	    super.startPositions();
	    genActorInfo();
    }

	@Override
	public boolean act(float delta) {
		
		if(super.act(delta)){
			return true;
		}

		//当前所有小球的运动
		for(ZActor a :zactors) {
			if(a.isDead()){
				continue;
			}
			// Speeds are per frame at 60 fps, and scaling by the frame delta times 60 keeps the
			// rate independent of frame rate; for example, speedY -3 at 30 fps (delta about 0.033)
			// moves about -6 per frame.
			a.updatePosition(a.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, a.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
		}
		return false;
	}

	@Override
	public void genActorInfo() {
		int nextint = random.nextInt(10);
		float speedy;
		float spantime;
		
		if(ZData.gameMode == ZData.STORY_MODE){
			if(ZData.storycurLevelNum < 10){
				speedy=-3 - ZData.storycurLevelNum * 0.1f;
				spantime= 0.6f - ZData.storycurLevelNum * 0.021f;
			}else if(ZData.storycurLevelNum < 20){
				numberOfObjects = 6;
				speedy=-4 - (ZData.storycurLevelNum-10) * 0.1f;
				spantime= 0.41f - (ZData.storycurLevelNum-10) * 0.006f;
			}else if(ZData.storycurLevelNum < 30){
				numberOfObjects = 8;
				speedy=-5;
				spantime=0.35f;
			}else if(ZData.storycurLevelNum < 40){
				numberOfObjects = 10;
				speedy=-7;
				spantime=0.3f;
			}else if(ZData.storycurLevelNum < 50){
				numberOfObjects = 12;
				speedy=-9;
				spantime=0.25f;
			}else {
				numberOfObjects = 14;
				speedy=-12;
				spantime=0.2f;
			}
			
			// The count comes from the level band: at story level 15 the bound is 4*(1+1)=8,
			// giving 10 to 17 balls.
			numberOfObjects = random.nextInt(4 * (ZData.storycurLevelNum / 10 + 1)) + 10;
			// Each passed level makes balls faster and denser: at level 5 with two passes, speedy
			// -3.5 becomes -3.9 and spantime 0.495 becomes 0.455, and spantime is then clamped to
			// no less than 0.08.
			speedy = speedy - (ZData.passLevelNum * 0.2f);
			spantime = spantime - (ZData.passLevelNum * 0.02f);
			if(spantime < 0.08f){
				spantime = 0.08f;
			}
		}else{
			// nextint is 0 to 9, so 2, 4, 6 and 8 balls come with chances of 20, 30, 30 and 20
			// percent.
			if(nextint < 2){
				numberOfObjects = 2;
			}else if(nextint < 5){
				numberOfObjects = 4;
			}else if(nextint < 8){
				numberOfObjects = 6;
			}else{
				numberOfObjects = 8;
			}
			if(ZData.gameMode == ZData.SURVIVAL_MODE){
				if(ZData.passLevelNum < 5){
					speedy=-3;
					spantime=0.6f;
				}else if(ZData.passLevelNum < 10){
					speedy=-4;
					spantime=0.41f;
				}else if(ZData.passLevelNum < 20){
					speedy=-5;
					spantime=0.35f;
				}else if(ZData.passLevelNum < 30){
					speedy=-7;
					spantime=0.3f;
				}else if(ZData.passLevelNum < 50){
					speedy=-9;
					spantime=0.25f;
				}else {
					speedy=-12;
					spantime=0.2f;
				}
			}else{
				if(ZData.passLevelNum < 5){
					speedy=-3;
					spantime=0.6f;
				}else if(ZData.passLevelNum < 10){
					speedy=-6;
					spantime=0.3f;
				}else if(ZData.passLevelNum < 20){
					speedy=-9;
					spantime=0.2f;
				}else if(ZData.passLevelNum < 30){
					speedy=-9;
					spantime=0.1f;
				}else {
					speedy=-12;
					spantime=0.08f;
				}	
			}
		}
		
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
		
		boolean rightorder = random.nextBoolean();

		for(int i=0; i< numberOfObjects; ++i){
			int index = random.nextInt(9);
			if(ZData.gameMode == ZData.SURVIVAL_MODE){
				// Each ball has a 1 in numberOfObjects chance of becoming the last actor type;
				// story mode also counts it in numberOfSurvivals.
				if(random.nextInt(numberOfObjects) == 1){
					index = ZActorInfo.ActorType.values().length - 1;  //最后一种小球
				}
			}else if(ZData.gameMode == ZData.STORY_MODE){
				if(random.nextInt(numberOfObjects) == 1){
					index = ZActorInfo.ActorType.values().length - 1;  //最后一种小球
					numberOfSurvivals++;
				}
			}
			// The x position cycles 220, 270, 320 by index.
			float px = (i % 3) * 50 + 220;
			float speedx;
			// Neighbouring balls drift in opposite directions with magnitude 2.1 to 3.1;
			// rightorder picks whether even indices go right or left.
			if(rightorder){
				if(i%2 == 0){
					speedx = 2.1f + random.nextFloat();
				}else{
					speedx = -2.1f - random.nextFloat();
				}
			}else{
				if(i%2 == 1){
					speedx = 2.1f + random.nextFloat();
				}else{
					speedx = -2.1f - random.nextFloat();
				}
			}
			
			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],  speedx,  speedy, px, gentime));
			gentime = gentime + spantime;
		}
	}

}
