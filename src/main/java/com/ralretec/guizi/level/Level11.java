/*
 * Builds and moves a four-ball formation that falls straight down. startPositions runs the base
 * setup, sets objectPadding and clears the survival count before genActorInfo. genActorInfo then
 * chooses the fall speed and spawn interval from the mode and the progress counters in ZData, one
 * shared ball type, and one of fifteen fixed layouts of x positions and spawn times. It appends
 * the four ZActorInfo entries to Objects. act lets the base level handle the frame first and moves
 * live actors only when that returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level11 extends Level {
	float gentime;
	float angle = 1;
	
	public Level11(ActorStage actorStage) {
		super(actorStage);
	}
	
	@Override
    public void startPositions() {
		super.startPositions();
		objectPadding = 100;

		// Starts at 0; mode 103 raises it per last-type actor in genActorInfo.
		numberOfSurvivals = 0;
		// The survival count must be cleared before genActorInfo, which increments it.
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
			// Per-frame speed is scaled by delta times 60 so motion matches a 60 fps baseline at
			// any frame rate.
			a.updatePosition(a.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, a.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
		}
		return false;
	}

	
	@Override
	public void genActorInfo() {
		
		numberOfObjects = 4;
		// The last index is the special type that may replace formation balls below.
		int len = ZActorInfo.ActorType.values().length;  //小球种类
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();

		// Two draws are made and one is kept at random; every ball that is not the special type
		// shares this single type from the first ten.
		int typeIndex1 = random.nextInt(10);
		int typeIndex2 = random.nextInt(10);

    	float speedx = 0;
		float randomSpeed = -3.0f - random.nextFloat();
		float speedy;
		float spantime;
		
		
		if(ZData.gameMode == ZData.STORY_MODE){	
			if(ZData.storycurLevelNum < 10){
				speedy=-3 - ZData.storycurLevelNum * 0.1f;
				spantime= 0.6f - ZData.storycurLevelNum * 0.021f;
			}else if(ZData.storycurLevelNum < 20){
				speedy=-4 - (ZData.storycurLevelNum-10) * 0.1f;
				spantime= 0.41f - (ZData.storycurLevelNum-10) * 0.006f;
			}else if(ZData.storycurLevelNum < 30){
				speedy=-5;
				spantime=0.35f;
			}else if(ZData.storycurLevelNum < 40){
				speedy=-5.5f;
				spantime=0.3f;
			}else if(ZData.storycurLevelNum < 50){
				speedy=-6;
				spantime=0.25f;
			}else {
				speedy=-7.5f;
				spantime=0.2f;
			}
			// From story level 30 on, the pass count no longer changes speed or interval; below it
			// each pass adds -0.15 to speed and removes 0.01 from spantime, e.g. at level 12 with
			// 3 passes, -4.2 becomes -4.65 and 0.398 becomes 0.368.
			if(ZData.storycurLevelNum < 30)	{
				speedy = speedy - (ZData.passLevelNum * 0.15f);
				spantime = spantime - (ZData.passLevelNum * 0.01f);
			}
			if(spantime < 0.08f){
				spantime = 0.08f;
			}
			
		}else if(ZData.gameMode == ZData.SURVIVAL_MODE){
			// Survival bands are wide (20 passes each up to 60), while the remaining mode steps up
			// every 5 passes and reaches its fastest tier at 20.
			if(ZData.passLevelNum < 20){
				speedy=-3.2f;
				spantime=0.5f;
			}else if(ZData.passLevelNum < 40){
				speedy=-4.2f;
				spantime=0.4f;
			}else if(ZData.passLevelNum < 60){
				speedy=-5.2f;
				spantime=0.3f;
			}else if(ZData.passLevelNum < 90){
				speedy=-7.2f;
				spantime=0.25f;
			}else {
				speedy=-11.2f;
				spantime=0.2f;
			}
		}else{
			if(ZData.passLevelNum < 5){
				speedy=-3.2f;
				spantime=0.5f;
			}else if(ZData.passLevelNum < 10){
				speedy=-4.2f;
				spantime=0.4f;
			}else if(ZData.passLevelNum < 15){
				speedy=-5.2f;
				spantime=0.3f;
			}else if(ZData.passLevelNum < 20){
				speedy=-7.2f;
				spantime=0.25f;
			}else {
				speedy=-11.2f;
				spantime=0.2f;
			}
		}

		int chosenIndex;
		if(random.nextBoolean()){
			chosenIndex = typeIndex1;
		}else{
			chosenIndex = typeIndex2;
		}

		// Story levels below 6 leave every entry at the array default 0, so the formation uses the
		// first type. Elsewhere each slot becomes the special last type with a 1 in 4 chance,
		// counted in numberOfSurvivals only in story mode.
		int[] indexs = new int[numberOfObjects];
		for(int i=0; i< numberOfObjects; ++i){
			if(ZData.gameMode == ZData.STORY_MODE){
				
				if(ZData.storycurLevelNum >= 6){
				    if(random.nextInt(numberOfObjects) == 1){
					    indexs[i] = len - 1;  //最后一种小球
					    numberOfSurvivals++;
				    }else{
				    	indexs[i] = (chosenIndex);
				    }
			    }
				
			}else if(ZData.gameMode == ZData.SURVIVAL_MODE){
				if(random.nextInt(numberOfObjects) == 1){
					indexs[i] = len - 1;  //最后一种小球
				}else{
					indexs[i] = (chosenIndex);
				}
			}else{
				indexs[i] = (chosenIndex);
			}
		}

		float px;
		float offsetx;
		float[] pxs = new float[numberOfObjects];
		float[] times = new float[numberOfObjects];


		// Each case sets all four x positions and spawn times; times are multiples of spantime
		// from 0, so a whole formation arrives within 3*spantime, and balls with equal times
		// appear together as a row.
		switch(random.nextInt(15)){
		// A full row across four columns, all at once.
		case 0:
			pxs[0] = 50;
			pxs[1] = 150;
			pxs[2] = 250;
			pxs[3] = 350;
			
			times[0] = 0;
			times[1] = 0;
			times[2] = 0;
			times[3] = 0;
			break;
		// One column, picked from four, dropping a ball every spantime.
		case 1:
			px = random.nextInt(4);
			int colx;
			if(px == 0){
				colx = 30;
			}else if(px == 1){
				colx = 130;
			}else if(px == 2){
				colx = 230;
			}else {
				colx = 330;
			}
			for(int i=0; i< 4; ++i){
				pxs[i] = colx;
			}
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime * 2;
			times[3] = spantime * 3;
			break;
		case 2:
			// offsetx shifts the whole formation right by up to 80 units, or 180 in patterns spanning
			// only two columns, keeping it between about 50 and 330.
			offsetx = random.nextFloat() * 80;
			pxs[0] = 50 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 250 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime;
			break;
		case 3:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 250 + offsetx;
			pxs[1] = 50  + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 250 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime;
			break;
		case 4:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 50 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 150 + offsetx;
			
			times[0] = 0;
			times[1] = 0;
			times[2] = spantime;
			times[3] = spantime;
			break;
		case 5:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 150 + offsetx;
			pxs[1] = 150 + offsetx;
			pxs[2] = 50  + offsetx;
			pxs[3] = 150 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime * 2;
			times[3] = spantime * 2;
			break;
		case 6:
			offsetx = random.nextFloat() * 180;
			pxs[0] = 50  + offsetx;
			pxs[1] = 50  + offsetx;
			pxs[2] = 50  + offsetx;
			pxs[3] = 150 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime * 2;
			times[3] = spantime * 2;
			break;
		case 7:
			offsetx = random.nextFloat() * 180;
			pxs[0] = 150 + offsetx;
			pxs[1] = 50  + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 50  + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime*2;
			break;
		case 8:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 50 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 150 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime*2;
			break;
		case 9:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 150 + offsetx;
			pxs[1] = 250 + offsetx;
			pxs[2] = 50 + offsetx;
			pxs[3] = 150 + offsetx;
			
			times[0] = 0;
			times[1] = 0;
			times[2] = spantime;
			times[3] = spantime;
			break;
		case 10:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 150 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 250 + offsetx;
			
			times[0] = 0;
			times[1] = 0;
			times[2] = spantime;
			times[3] = spantime;
			break;
		case 11:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 150 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 250 + offsetx;
			pxs[3] = 250 + offsetx;
			
			times[0] = 0;
			times[1] = 0;
			times[2] = 0;
			times[3] = spantime;
			break;
		case 12:
			offsetx = random.nextFloat() * 80;
			pxs[0] = 150 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 250 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime;
			break;
		case 13:
			offsetx = random.nextFloat() * 180;
			pxs[0] = 50 + offsetx;
			pxs[1] = 50 + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 50 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime * 2;
			break;
		case 14:
			offsetx = random.nextFloat() * 180;
			pxs[0] = 150 + offsetx;
			pxs[1] = 50  + offsetx;
			pxs[2] = 150 + offsetx;
			pxs[3] = 150 + offsetx;
			
			times[0] = 0;
			times[1] = spantime;
			times[2] = spantime;
			times[3] = spantime*2;
			break;
		}
		
		// speedx stays 0, so balls fall vertically; the times here start at 0 for each formation
		// rather than accumulating like a running clock.
		for(int i=0; i< numberOfObjects; ++i){
			ZActorInfo m = new ZActorInfo(ZActorInfo.ActorType.values()[indexs[i]], speedx, speedy, pxs[i], times[i]);
			Objects.add(m);
		}
	}


}
