/*
 * Builds and runs a level where actors fall straight down in rows of five. genActorInfo fills
 * Objects with a timed spawn schedule and resets zactors. act moves every live actor in zactors
 * each frame. startPositions runs the base setup first and then regenerates the schedule. Speed,
 * spawn gap and object count come from the game mode and from the story or pass level number held
 * in ZData.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level32 extends Level {
	/**
	 * Spawn time for the next scheduled object. genActorInfo adds to it but never resets it, so a
	 * second call continues from where the last one ended.
	 */
	float gentime;
	float angle =1f;
	public Level32(ActorStage stage) {
		super(stage);
	}
	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}

	@Override
	public boolean act(float delta) {
		// A true result from the base level ends this frame's step, and no actor moves.
		if(super.act(delta))return true;

		for (ZActor actor : zactors) {
			if (actor.isDead())
				continue;
			// Speeds are per 1/60 s frame. Multiplying by deltaTime*60 keeps motion the same at
			// any frame rate: at 30 fps, speedY -4 moves -8 per frame.
			actor.updatePosition(actor.getSpeedX()
					* Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY()
					* Gdx.graphics.getDeltaTime() * 60);
		}
		return false;
	}

	@Override
	public void genActorInfo() {
		objectPadding=100;
		int len = ZActorInfo.ActorType.values().length;
		float spantime, speedx, speedy;
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();

		// Two candidate types from indexes 0..9. Each object picks one of them at random unless
		// the survivor roll below replaces it.
		int typeIndex1= random.nextInt(10);
		int typeIndex2= random.nextInt(10);

		speedx = 0;
		speedy = -(3+random.nextFloat());
		
		if (ZData.gameMode == ZData.STORY_MODE) {
			if(ZData.storycurLevelNum<10){
				// Example: storycurLevelNum 5 gives speedy -3.2-1.5 = -4.7 and spantime 0.5-0.1 =
				// 0.4 s between spawns.
				speedy = -3.2f - 0.3f *ZData.storycurLevelNum ;
				spantime = (0.5f-ZData.storycurLevelNum*0.02f) ;
			}else if(ZData.storycurLevelNum<20){
				speedy = -4.2f - 0.1f *(ZData.storycurLevelNum-10);
				spantime = (0.4f-(ZData.storycurLevelNum-10)*0.01f) ;
			}else if(ZData.storycurLevelNum<30){
				speedy = -5.2f ;
				spantime =  0.3f;
			}else if(ZData.storycurLevelNum<40){
				speedy = -5.5f ;
				spantime =  0.25f ;
			}else if(ZData.storycurLevelNum<50){
				speedy = -6.0f ;
				spantime =  (0.2f) ;
			}else{
				speedy = -6.5f ;
				spantime =  (0.2f) ;
			}
			numberOfObjects=(random.nextInt(5)+1+ZData.storycurLevelNum/2);
			numberOfSurvivals=6;
			
			numberOfObjects=40;
			if(ZData.storycurLevelNum<12){
				numberOfSurvivals=1;
				numberOfObjects=15;
			}else if(ZData.storycurLevelNum<20){
				numberOfSurvivals=1;
				numberOfObjects=15;
			}else if(ZData.storycurLevelNum<25){
				numberOfSurvivals=2;
				numberOfObjects=20;
			}else if(ZData.storycurLevelNum<35){
				numberOfSurvivals=2;
				numberOfObjects=20;
			}else if(ZData.storycurLevelNum<45){
				numberOfSurvivals=3;
				numberOfObjects=25;
			}else if(ZData.storycurLevelNum<55){
				numberOfSurvivals=4;
				numberOfObjects=30;
			}else{
				numberOfSurvivals=5;
				numberOfObjects=35;
			}
		} else {
			survivalIndexs=new int[numberOfSurvivals];
			for(int i=0;i<numberOfSurvivals;i++){
				// Survivor slots fall in successive blocks of five: slot 0 lands in 5..9, slot 1
				// in 10..14, and so on.
				survivalIndexs[i]=(i+1)*5+random.nextInt(5);
			}
			if (ZData.gameMode==ZData.SURVIVAL_MODE) {
				if (ZData.passLevelNum < 20) {
					speedy = -3.2f;
					spantime = 0.8f;
				} else if (ZData.passLevelNum < 40) {
					speedy = -4.2f;
					spantime = 0.6f;
				} else if (ZData.passLevelNum < 60) {
					speedy = -5.2f;
					spantime = 0.5f;
				} else if (ZData.passLevelNum < 90) {
					speedy = -7.2f;
					spantime = 0.35f;
				} else {
					speedy = -11.2f;
					spantime = 0.2f;
				}
			}else{
				if (ZData.passLevelNum < 5) {
					speedy = -3.2f;
					spantime = 0.8f;
				} else if (ZData.passLevelNum < 10) {
					speedy = -4.2f;
					spantime = 0.6f;
				} else if (ZData.passLevelNum < 15) {
					speedy = -5.2f;
					spantime = 0.5f;
				} else if (ZData.passLevelNum < 20) {
					speedy = -7.2f;
					spantime = 0.35f;
				} else {
					speedy = -11.2f;
					spantime = 0.2f;
				}

			}
		}

		boolean bup=random.nextBoolean();
		
		
		for (int n = 0; n < numberOfObjects; n++) {
            int index=0;
			if(random.nextBoolean()){
				index = typeIndex1;
			}else{
				index = typeIndex2;
			}

			// occasionally turn this object into a survivor (last actor type)
			if(ZData.gameMode==ZData.SURVIVAL_MODE){
				// Each object gets numberOfSurvivals tries at a 1-in-10 chance to become the last
				// actor type. A hit raises numberOfSurvivals, which gives later objects more
				// tries.
				for(int k=0;k<numberOfSurvivals;k++){
					if(random.nextInt(10)==1){
						numberOfSurvivals++;
						index=len-1;
						break;
					}
				}
			}else if(ZData.gameMode == ZData.STORY_MODE){

				for(int k=0;k<numberOfSurvivals;k++){
					if(random.nextInt(10)==1){
						index=ZActorInfo.ActorType.values().length-1;
						numberOfSurvivals++;
						break;
					}else{
						// In story mode a failed try swaps in a random type 0..8. The two
						// candidate types therefore only survive when a survivor roll hits.
						index=random.nextInt(9);
					}
				}
			}
			
			float x;
			
			// rows of five, left-to-right or right-to-left
			if(bup){
				// n%5 picks the column: 10, 90, 170, 250, 330 when bup is true, or the mirror
				// 330..10 when it is false.
				x=n%5*80+10;
			}else{
				x=(4-n%5)*80+10;
			}
			Objects.add(new ZActorInfo(ZActorInfo.ActorType
					.values()[index], speedx, speedy, x,gentime));
			gentime+=spantime;
			
			if(n%5==4){
				// After every fifth object the next row picks a fresh direction.
				bup=random.nextBoolean();
			}
		}

	}
	

}
