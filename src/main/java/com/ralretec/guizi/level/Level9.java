/*
 * Spawns two streams of actors on opposite sides of the screen, one slower and one faster. act
 * moves each living actor by its own speed after the base level has had its turn. genActorInfo
 * picks per-mode values: speedy and spantime for the slow stream, and rightspeedy, rightspantime
 * and a later start rightgentime for the fast one. Each stream appends records with rising spawn
 * times, and the final sort with the inherited comparator orders the combined list.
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

public class Level9 extends Level{

	
	/**
	 * Next spawn times of the slow and fast streams; leftgentime starts at 0 and rightgentime at
	 * 0.1 unless a mode branch replaces it.
	 */
	float leftgentime,angle=1,rightgentime=.1f;
	public Level9(ActorStage stage) {
		super(stage);
		
	}

	public void startPositions() {
		super.startPositions();
		genActorInfo();
		
	}

	@Override
	public boolean act(float delta) {
		
		if(super.act(delta)){
			return true;
		}else{
			
			for (ZActor a : zactors) {
				if(a.isDead()==true) continue;
					
				a.updatePosition(a.getSpeedX()*Gdx.graphics.getDeltaTime()*60,a.getSpeedY()*Gdx.graphics.getDeltaTime()*60);	
	
			}
			return false;
		}
	}
	
	public void genActorInfo(){
		numberOfObjects=16;	
		int len=ZActorInfo.ActorType.values().length;
		float spantime=1,rightspantime=2,speedy=0,rightspeedy=0;
		if(ZData.gameMode==ZData.STORY_MODE){
			//如果在剧情里
			
			numberOfObjects = 20;
			if (ZData.storycurLevelNum<10){
				// Story tiers below chapter 10 scale linearly. Chapter 5 gives speedy -3.5,
				// spantime 0.7, rightspeedy -5.5, rightspantime 0.45 and rightgentime 2.72.
				speedy=-3-0.1f*ZData.storycurLevelNum;
				spantime=.8f-0.02f*ZData.storycurLevelNum;
				rightspeedy=-5-0.1f*ZData.storycurLevelNum;
				rightspantime=.5f-0.01f*ZData.storycurLevelNum;
				rightgentime=3.22f-0.1f*ZData.storycurLevelNum;
			}else if (ZData.storycurLevelNum<20){
				speedy=-4-0.1f*(ZData.storycurLevelNum-10);
				spantime=.6f-0.01f*(ZData.storycurLevelNum-10);
				rightspeedy=-6-0.02f*(ZData.storycurLevelNum-10);
				rightspantime=.4f;
				rightgentime=2.22f;
			}else if (ZData.storycurLevelNum<30){
				speedy=-4.5f;
				spantime=.5f;
				rightspeedy=-7f;
				rightspantime=.3f;
				rightgentime=1.7f;
			}else if (ZData.storycurLevelNum<40){
				speedy=-5.5f;
				spantime=.5f;
				rightspeedy=-7.5f;
				rightspantime=.3f;
				rightgentime=1.7f;
			}else if (ZData.storycurLevelNum<50){
				speedy=-5.5f;
				spantime=.5f;
				rightspeedy=-8f;
				rightspantime=.3f;
				rightgentime=1.7f;
			}else if (ZData.storycurLevelNum<60){
				speedy=-6f;
				spantime=.5f;
				rightspeedy=-8f;
				rightspantime=.3f;
				rightgentime=1.7f;
			}
		
		}else if(ZData.gameMode==ZData.SURVIVAL_MODE){
			//免费模式下
			if(ZData.passLevelNum<10){
				speedy=-3;
				spantime=.8f;
				rightspeedy=-5;
				rightspantime=.5f;
				rightgentime=3.22f;
			}else if(ZData.passLevelNum<20){
				speedy=-4;
				spantime=.6f;
				rightspeedy=-6;
				rightspantime=.4f;
				rightgentime=2.22f;
			}else if(ZData.passLevelNum<40){
				speedy=-5;
				spantime=.5f;
				rightspeedy=-8;
				rightspantime=.3f;
				rightgentime=1.7f;
			}else{
				speedy=-7;
				spantime=.3f;
				rightspeedy=-10;
				rightspantime=.2f;
				rightgentime=1.22f;
			}
			// Survival mode adds speed and shortens the slow gap per passed level, with the gap
			// floored at 0.08. At passLevelNum 25 the gap of 0.5 drops by 0.5 and is clamped to
			// 0.08, and speedy becomes -10.
			speedy-=ZData.passLevelNum*0.2f;
			spantime-=ZData.passLevelNum*0.02f;
			
			if(spantime<.08f) spantime=.08f;
		}else{
			//正常模式下
			if(ZData.passLevelNum<5){
				speedy=-3;
				spantime=.8f;
				rightspeedy=-5;
				rightspantime=.5f;
				rightgentime=3.22f;
			}else if(ZData.passLevelNum<10){
				speedy=-4;
				spantime=.6f;
				rightspeedy=-6;
				rightspantime=.4f;
				rightgentime=2.22f;
			}else if(ZData.passLevelNum<20){
				speedy=-5;
				spantime=.5f;
				rightspeedy=-8;
				rightspantime=.3f;
				rightgentime=1.7f;
			}else{
				speedy=-7;
				spantime=.3f;
				rightspeedy=-10;
				rightspantime=.2f;
				rightgentime=1.22f;
			}
			
		}
	
		
		// Picks which side gets the slow stream: true puts it at x 20 to 120 and the fast one at x
		// 240 to 330, and false swaps them.
		boolean bleftslow=random.nextBoolean();
	
		
		
		Objects=new Array<ZActorInfo>();
		zactors=new ArrayList<ZActor>();

		Objects.clear();
		// The slow stream takes the larger half, numberOfObjects minus numberOfObjects/2. An odd
		// count such as 17 gives it 9 and the fast stream 8.
		for(int i=0;i<numberOfObjects-numberOfObjects/2;i++){
			
			int t=0;
			// The default type is drawn from index 3 up to len-3; with 12 types this is
			// nextInt(7)+3, giving 3 to 9.
			t=random.nextInt(len-5)+3;
			if(ZData.gameMode==ZData.SURVIVAL_MODE){
				if(random.nextInt(numberOfObjects)==1){
					t=ZActorInfo.ActorType.values().length-1;
				}
			}else{
				if(ZData.gameMode==ZData.STORY_MODE){
					// In early story chapters the type is limited to the first storycurLevelNum+1
					// types, so chapter 0 only spawns type 0. Later chapters give each record
					// about a 1 in numberOfObjects chance of becoming the last type, which also
					// counts a survivor.
					if(ZData.storycurLevelNum<ZActorInfo.ActorType.values().length-2)t=random.nextInt(ZData.storycurLevelNum+1);	
					else if(random.nextInt(numberOfObjects)==1){
						t=ZActorInfo.ActorType.values().length-1;
						numberOfSurvivals++;
					}
					
				}
			}
			
		

			float speedx=0,px=50;
			if(bleftslow){
				speedx=0;
				px=20+random.nextFloat()*100;
				
			}else{
				speedx=0;
				px=240+random.nextFloat()*90;;
				
			}
			Objects.add(new ZActorInfo(ActorType.values()[t],speedx,speedy,px,leftgentime));
			leftgentime+=spantime;
			
			
		}
		for(int i=0;i<numberOfObjects/2;i++){
		
			int t=0;
			t=random.nextInt(len-5)+3;
			if(ZData.gameMode==ZData.SURVIVAL_MODE){
				if(random.nextInt(numberOfObjects)==1){
					t=ZActorInfo.ActorType.values().length-1;
				}
			}else{
				if(ZData.gameMode==ZData.STORY_MODE){
					// The fast stream applies the same early-chapter limit but adds no survivors
					// in story mode.
					if(ZData.storycurLevelNum<ZActorInfo.ActorType.values().length-2)t=random.nextInt(ZData.storycurLevelNum+1);	
				}
			}
			float speedx=0,px=50;
			if(bleftslow){
				speedx=0;
				px=240+random.nextFloat()*90;
			
			}else{
				speedx=0;
				px=20+random.nextFloat()*100;
				
			}
			Objects.add(new ZActorInfo(ActorType.values()[t],speedx,rightspeedy,px,rightgentime));
			rightgentime+=rightspantime;
			
		}
		
		// Orders the combined records with the inherited comparator; before this, every
		// slow-stream record precedes every fast-stream one.
		Objects.sort(comparator);
	}

}
