/*
 * Builds and runs a level where actors fall in rows across five evenly spaced columns, drawn from
 * only two randomly chosen types apart from survivors. startPositions runs the base setup and then
 * genActorInfo, which sets speed, row interval and count from the game mode and level and fills
 * the shared Objects list. Each frame, act moves the live actors only when the base act returns
 * false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level30 extends Level {

	/**
	 * Spawn time of the current row; it starts at 0 and advances once per five entries.
	 */
	float gentime;
	float angle = 1;

	public Level30(ActorStage stage) {
		super(stage);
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
		// Each pick is in 0 to 9; every entry later takes one of these two at random unless it is
		// turned into a survivor.
		int typeIndex1 = random.nextInt(10);
		int typeIndex2 = random.nextInt(10);
		float px = 0;
		float speedx = 0;
		float spantime = 0;
		float speedy = 0;
		float speedOffset = -3 - random.nextFloat();
		// The random base count grows with story level: at level 8 it is 1 to 5 plus 4, so 5 to 9,
		// and story levels 20 and above replace it with 11 to 15.
		numberOfObjects = random.nextInt(5) + 1 + ZData.storycurLevelNum / 2;
		if (ZData.gameMode == ZData.STORY_MODE) {
			if (ZData.storycurLevelNum < 10) {
				// Story level 5 gives speedy -4.7 and spantime 0.7.
				speedy = -3.2f - ZData.storycurLevelNum * 0.3f;
				spantime = 0.8f - ZData.storycurLevelNum * 0.02f;
			} else if (ZData.storycurLevelNum < 20) {
				speedy = -4.2f - (ZData.storycurLevelNum - 10) * 0.1f;
				spantime = 0.6f;
			} else if (ZData.storycurLevelNum < 30) {
				speedy = -4.5f;
				spantime = 0.55f;
				numberOfObjects = random.nextInt(5) + 11;
			} else if (ZData.storycurLevelNum < 40) {
				speedy = -5.0f;
				spantime = 0.55f;
				numberOfObjects = random.nextInt(5) + 11;
			} else if (ZData.storycurLevelNum < 50) {
				speedy = -5.0f;
				spantime = 0.5f;
				numberOfObjects = random.nextInt(5) + 11;
			} else {
				speedy = -6.2f;
				spantime = 0.35f;
				numberOfObjects = random.nextInt(5) + 11;
			}
		} else {
			numberOfSurvivals = 6;
			numberOfObjects = 40;
			// Slot i falls in 5(i+1) to 5(i+1)+4, so the six windows run from 5–9 to 30–34, never
			// overlap, and all lie below the 40 objects.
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
				// Each entry gets up to numberOfSurvivals tries at 1 in 10 to become the last
				// type; a hit raises numberOfSurvivals, which lengthens the inner loop for later
				// entries.
				for (int j = 0; j < numberOfSurvivals; j++) {
					if ((random.nextInt(10) == 1)) {
						numberOfSurvivals++;
						index = length - 1;
						break;
					}
				}
			} else {
				if (ZData.gameMode == ZData.STORY_MODE) {

					for (int j = 0; j < numberOfSurvivals; j++) {
						if ((random.nextInt(10) == 1)) {
							index = ZActorInfo.ActorType.values().length - 1;
							numberOfSurvivals++;
							break;
						}
					}
				}
			}
			// Columns cycle through x = 10, 90, 170, 250 and 330.
			px = i % 5 * 80 + 10;
			speedx = 0;
			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, gentime));
			// The clock moves on only after each fifth entry, so with spantime 0.6 entries 0–4
			// share time 0 and entries 5–9 appear at 0.6.
			if (i % 5 == 4) {
				gentime += spantime;
			}
		}

	}
}
