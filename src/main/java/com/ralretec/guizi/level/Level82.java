/*
 * Spawns two FAT actors, one at x 10 and one at x 240, with speed and delay taken from the mode's
 * difficulty tier. In act, the level tracks faty, the y of the FAT most recently seen in zactors.
 * Each ZombieActor gets a one-time sideways speed once it drops below faty+30. Movement, as in
 * other levels, only happens while the base act returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.FatZombieActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZActorInfo.ActorType;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level82 extends Level{

	boolean fatleft;
	float gentime;
	float angle=1;
	float leveltime=0;
	float CHANGE_TIME=10;
	/**
	 * Starts at -100, so before any FAT is seen the trigger height is -70.
	 */
	float faty=-100;
	public Level82(ActorStage stage) {
		super(stage);
		
	}

	public void startPositions() {
		super.startPositions();
		genActorInfo();
		leveltime=0;
		
	}

	@Override
	public boolean act(float delta) {
		leveltime+=delta;
		if(super.act(delta)){
			return true;
		}else{
			
			for (ZActor a : zactors) {
				if(a.isDead()==true) continue;
				if(a instanceof ZombieActor){
					// The getFirstChangeSpeedX flag lets each zombie turn only once. faty is
					// updated inside this same loop, so a zombie listed before a FAT compares
					// against that FAT's y from the previous frame.
					if(a.getY()<faty+30&&!a.getFirstChangeSpeedX()){
						a.setFirstChangeSpeedX(true);
						// fatleft from genActorInfo fixes the side: true sends zombies left at
						// -2.1, false sends them right at 2.1.
						if(fatleft){
							a.setSpeedX(-2.1f);
						}else{
							a.setSpeedX(2.1f);
						}
					}
					
				
				
				}else if(a instanceof FatZombieActor){
					faty=a.getY();
				}
				a.updatePosition(a.getSpeedX()*Gdx.graphics.getDeltaTime()*60,a.getSpeedY()*Gdx.graphics.getDeltaTime()*60);	
	
			}
			return false;
		}
	}
	
	public void genActorInfo(){
		numberOfObjects = 2;
		numberOfFat=2;
		fatleft=random.nextBoolean();
		Objects=new Array<ZActorInfo>();
		zactors=new ArrayList<ZActor>();
		gentime=.1f;
		
		float spantime=1.2f,fatspeedy=-2.5f;

		
		if(ZData.gameMode==ZData.STORY_MODE){
			//如果在剧情里
			if(ZData.storycurLevelNum<15){
				fatspeedy=-3;
				spantime=1.2f;
			}else if(ZData.storycurLevelNum<25){
				fatspeedy=-4;
				spantime=.9f;
			}else if(ZData.storycurLevelNum<35){
				fatspeedy=-6f;
				spantime=.7f;
			}else if(ZData.storycurLevelNum<50){
				fatspeedy=-7f;
				spantime=.3f;
			}else{
				fatspeedy=-9;
				spantime=.2f;
			}
			
		}else if(ZData.gameMode==ZData.SURVIVAL_MODE){
			//免费模式下
			if(ZData.passLevelNum<5){
				fatspeedy=-3;
				spantime=1.2f;
			}else if(ZData.passLevelNum<15){
				fatspeedy=-4;
				spantime=.9f;
			}else if(ZData.passLevelNum<30){
				fatspeedy=-6;
				spantime=.7f;
			}else if(ZData.passLevelNum<50){
				fatspeedy=-9;
				spantime=.5f;
			}else{
				fatspeedy=-11;
				spantime=.3f;
			}
		}else{
			//正常模式下
			if(ZData.passLevelNum<5){
				fatspeedy=-3;
				spantime=1.2f;
			}else if(ZData.passLevelNum<15){
				fatspeedy=-4;
				spantime=.9f;
			}else if(ZData.passLevelNum<30){
				fatspeedy=-6;
				spantime=.7f;
			}else if(ZData.passLevelNum<50){
				fatspeedy=-9;
				spantime=.5f;
			}else{
				fatspeedy=-11;
				spantime=.3f;
			}
		}
		// leftslow picks which FAT gets a random start delay in [0, spantime), while the other
		// starts at time 0. With spantime 0.9 and a draw of 0.5, the delayed one spawns at 0.45.
		boolean leftslow=random.nextBoolean();
		for(int i=0;i<numberOfObjects;i++){
		
		
			
			
			float px=10;
			// Even indices spawn at x 10 and odd ones at x 240, so two slots cover both sides.
			if(i%2==0){
				px=10;
				float time=0;
				if(leftslow)time=random.nextFloat()*spantime;
				Objects.add(new ZActorInfo(ActorType.FAT,0, fatspeedy,px,time));
			
			}else{
				 px=240;
				 
				 float time=0;
					if(!leftslow)time=random.nextFloat()*spantime;
					Objects.add(new ZActorInfo(ActorType.FAT,0, fatspeedy,px,time));
			}
			
			
			
			
		}
		
		
	}

}
