/*
 * Builds and runs a level of falling rows across five columns, drawn from two random types, where
 * survivors sit at fixed, randomly offset positions in the sequence. startPositions runs the base
 * setup and then genActorInfo. genActorInfo sets counts, speed, row interval and survivor slots
 * from the game mode and level, then fills the shared Objects list. Each frame, act moves the live
 * actors only when the base act returns false.
 */
package com.ralretec.guizi.level;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level31 extends Level {

	/**
	 * Spawn time of the current row; it starts at 0 and advances once per five entries.
	 */
	float gentime;
	float angle = 1;

	public Level31(ActorStage stage) {
		super(stage);
		Log.w("storylevel------------", "Level41 Level41: " + 0);

	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}

	@Override
	public boolean act(float delta) {
		if (super.act(delta)) {
			return true;
		} else {
			for (ZActor actor : zactors) {
				if (!actor.isDead()) {
					// Speeds are per-frame values at 60 frames per second, scaled by the frame's
					// elapsed time.
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY()
							* Gdx.graphics.getDeltaTime() * 60);
				}
			}
		}

		return false;
	}

	@Override
	public void genActorInfo() {

		objectPadding = 100;

		int length = ZActorInfo.ActorType.values().length;

		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
		int typeIndex1 = random.nextInt(10);
		int typeIndex2 = random.nextInt(10);
		float px = 0;
		float speedx = 0;
		float spantime = 0;
		float speedy = 0;
		float speedOffset = -3 - random.nextFloat();

		if (ZData.gameMode == ZData.STORY_MODE) {
			// These formulas hold only below story level 10, where they give 2 survivors and 20
			// objects; every higher band overwrites both values.
			numberOfSurvivals = ZData.storycurLevelNum / 20 * 2 + 2;
			numberOfObjects = ZData.storycurLevelNum / 20 * 10 + 20;

			if (ZData.storycurLevelNum < 10) {
				speedy = -3.2f - ZData.storycurLevelNum * 0.3f;
				spantime = 0.8f - ZData.storycurLevelNum * 0.02f;
			} else if (ZData.storycurLevelNum < 20) {
				// Story level 15 gives speedy -3.7 and spantime 0.65, with 15 objects and one
				// survivor.
				speedy = -3.2f - (ZData.storycurLevelNum - 10) * 0.1f;
				spantime = 0.7f - (ZData.storycurLevelNum - 10) * 0.01f;
				numberOfSurvivals = 1;
				numberOfObjects = 15;
			} else if (ZData.storycurLevelNum < 30) {
				speedy = -4.2f - (ZData.storycurLevelNum - 20) * 0.1f;
				spantime = 0.65f - (ZData.storycurLevelNum - 20) * 0.01f;
				numberOfSurvivals = 2;
				numberOfObjects = 20;
			} else if (ZData.storycurLevelNum < 40) {
				speedy = -4.5f;
				spantime = 0.65f;
				numberOfSurvivals = 2;
				numberOfObjects = 20;
			} else if (ZData.storycurLevelNum < 50) {
				speedy = -5.0f;
				spantime = 0.65f;
				numberOfSurvivals = 2;
				numberOfObjects = 20;
			} else {
				speedy = -5.5f;
				spantime = 0.35f;
				numberOfSurvivals = 3;
				numberOfObjects = 25;
			}
			survivalIndexs = new int[numberOfSurvivals];
			for (int i = 0; i < numberOfSurvivals; i++) {
				// Slot i lies in 5(i+1) to 5(i+1)+4, so slots are distinct, and the highest
				// possible slot in each branch (9, 14, 19 or 34) stays below that branch's object
				// count.
				survivalIndexs[i] = (i + 1) * 5 + random.nextInt(5);
			}
		} else {

			numberOfSurvivals = 6;
			numberOfObjects = 40;
			survivalIndexs = new int[numberOfSurvivals];
			for (int i = 0; i < numberOfSurvivals; i++) {
				survivalIndexs[i] = (i + 1) * 5 + random.nextInt(5);
			}
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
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
			} else {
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
		int index = 0;
		for (int i = 0; i < numberOfObjects; i++) {
			if (random.nextBoolean()) {
				index = typeIndex1;
			} else {
				index = typeIndex2;
			}
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				for (int j = 0; j < numberOfSurvivals; j++) {
					// Because every slot is distinct and in range, survival and story modes each
					// place exactly numberOfSurvivals survivors, and other modes place none.
					if ((i == survivalIndexs[j])) {
						index = length - 1;
						break;
					}
				}
			} else {
				if (ZData.gameMode == ZData.STORY_MODE) {

					for (int j = 0; j < numberOfSurvivals; j++) {
						Log.w("storylevel---------", "survivalIndexs[" + j + "]  " + survivalIndexs[j] + " i:" + i);
						if ((i == survivalIndexs[j])) {
							index = ZActorInfo.ActorType.values().length - 1;
							break;
						}

					}
				}
			}

			// Columns cycle through x = 10, 90, 170, 250 and 330, and gentime advances after every
			// fifth entry, so each row of five shares one spawn time.
			px = i % 5 * 80 + 10;
			speedx = 0;
			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, gentime));
			if (i % 5 == 4) {
				gentime += spantime;
			}
		}

	}
}
