/*
 * Builds and runs a level in which actors fall in two timed streams. The left stream queues pairs
 * of actors near both screen edges, and the right stream queues single actors in the middle.
 * startPositions resets the base state and then calls genActorInfo. genActorInfo picks speeds and
 * spacing from the game mode and the ZData progress counters, and fills Objects with ZActorInfo
 * entries. On each act, every living actor in zactors moves by its own speed.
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

public class Level25 extends Level {
	/**
	 * leftgentime starts at 0, and every branch of genActorInfo assigns rightgentime; both only
	 * grow as entries are queued, and each entry takes its spawn time from them.
	 */
	float angle = 1, leftgentime, rightgentime = 0.1f;

	public Level25(ActorStage stage) {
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
					// Speeds are per frame at 60 fps and are scaled by the frame time from
					// Gdx.graphics, not by the delta argument, so a speedY of -3 moves by -3 at
					// 1/60 s and by -6 at 1/30 s.
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
				}
			}
			return false;
		}
	}

	@Override
	public void genActorInfo() {
		numberOfObjects = 21;

		int typeNum = ActorType.values().length;
		float leftspeedy = 0, leftspantime = 0, rightspeedy = 0, rightspantime = 0;
		// Story mode takes its values from the story level bracket, e.g. storycurLevelNum 5 gives
		// left speed -3.5 and span 0.7, right speed -5.5 and span 0.45, and a first right spawn at
		// 2.72.
		if (ZData.gameMode == ZData.STORY_MODE) {// 故事模式

			if (ZData.storycurLevelNum < 10) {
				leftspeedy = -3 - 0.1f * ZData.storycurLevelNum;
				leftspantime = 0.8f - 0.02f * ZData.storycurLevelNum;

				rightspeedy = -5 - 0.1f * ZData.storycurLevelNum;
				rightspantime = 0.5f - 0.01f * ZData.storycurLevelNum;
				rightgentime = 3.22f - 0.1f * ZData.storycurLevelNum;
				numberOfObjects = 9;
			} else if (ZData.storycurLevelNum < 20) {

				leftspeedy = -3.5f - 0.1f * (ZData.storycurLevelNum - 10);
				leftspantime = 0.6f - 0.01f * (ZData.storycurLevelNum - 10);

				rightspeedy = -5.5f - 0.02f * (ZData.storycurLevelNum - 10);
				rightspantime = 0.4f;
				rightgentime = 2.22f;
				numberOfObjects = 12;
			} else if (ZData.storycurLevelNum < 30) {

				leftspeedy = -4.5f;
				leftspantime = 0.3f;

				rightspeedy = -6.5f;
				rightspantime = 0.3f;
				rightgentime = 1.2f;
				numberOfObjects = 15;
			} else if (ZData.storycurLevelNum < 40) {

				leftspeedy = -5;
				leftspantime = 0.5f;

				rightspeedy = -8f;
				rightspantime = 0.3f;
				rightgentime = 0.7f;
				numberOfObjects = 18;
			} else {

				leftspeedy = -6;
				leftspantime = 0.2f;

				rightspeedy = -8.5f;
				rightspantime = 0.2f;
				rightgentime = 0.52f;
				numberOfObjects = 21;
			}

			// Story mode ends with 12, 15, 18 or 21 objects, a multiple of three, so the two loops
			// below queue exactly that many. Passed levels then speed up the left stream and
			// shorten its span, e.g. 30 passed levels take a 0.8 span to 0.5, and the span never
			// drops below 0.08.
			numberOfObjects = 12 + (random.nextInt(4)) * 3;
			leftspeedy -= 0.05f * (ZData.passLevelNum);
			leftspantime -= 0.01f * (ZData.passLevelNum);
			if (leftspantime < 0.08f) {
				leftspantime = 0.08f;
			}

		} else if (ZData.gameMode == ZData.SURVIVAL_MODE) {// 普通

			// Survival and the remaining mode keep the 21 objects set at the top, so each loop
			// below runs 7 times.
			if (ZData.passLevelNum < 10) {
				leftspeedy = -3;
				leftspantime = 0.8f;

				rightspeedy = -5;
				rightspantime = 0.5f;
				rightgentime = 3.22f;
			} else if (ZData.passLevelNum < 20) {

				leftspeedy = -4;
				leftspantime = 0.6f;

				rightspeedy = -6;
				rightspantime = 0.4f;
				rightgentime = 2.22f;
			} else if (ZData.passLevelNum < 40) {

				leftspeedy = -5;
				leftspantime = 0.5f;

				rightspeedy = -8f;
				rightspantime = 0.3f;
				rightgentime = 1.7f;
			} else {

				leftspeedy = -7;
				leftspantime = 0.3f;

				rightspeedy = -10f;
				rightspantime = 0.2f;
				rightgentime = 1.22f;
			}

		} else {

			if (ZData.passLevelNum < 5) {
				leftspeedy = -3;
				leftspantime = 0.8f;

				rightspeedy = -5;
				rightspantime = 0.5f;
				rightgentime = 3.22f;
			} else if (ZData.passLevelNum < 10) {

				leftspeedy = -4;
				leftspantime = 0.6f;

				rightspeedy = -6;
				rightspantime = 0.4f;
				rightgentime = 2.22f;
			} else if (ZData.passLevelNum < 20) {

				leftspeedy = -5;
				leftspantime = 0.5f;

				rightspeedy = -8f;
				rightspantime = 0.3f;
				rightgentime = 1.7f;
			} else {

				leftspeedy = -7;
				leftspantime = 0.3f;

				rightspeedy = -10f;
				rightspantime = 0.2f;
				rightgentime = 1.22f;
			}
		}

		random.nextBoolean();

		float px, speedx = 0;
		int index;
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
		Objects.clear();
		// Each pass queues one type twice, at x 10 to 70 and at x 310 to 330, 0.01 apart in time.
		// In story mode a 1 in numberOfObjects draw turns the pair into the last ActorType and
		// adds both actors to numberOfSurvivals.
		for (int i = 0; i < numberOfObjects / 3; i++) {

			index = random.nextInt(10);
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				if (random.nextInt(numberOfObjects) == 1) {
					index = ActorType.values().length - 1;
				}
			} else if (ZData.gameMode == ZData.STORY_MODE) {
				if (random.nextInt(numberOfObjects) == 1) {
					index = ActorType.values().length - 1;
					numberOfSurvivals += 2;
				}

			}

			speedx = 0;

			px = 10 + 60 * (random.nextFloat());

			Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));

			px = 310 + 20 * random.nextFloat();
			Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime + 0.01f));
			leftgentime += leftspantime;

		}

		// Each pass queues one actor at x 150 to 230 on the right timeline, and story mode counts
		// it once when it becomes the last ActorType.
		for (int i = 0; i < numberOfObjects / 3; i++) {
			index = random.nextInt(10);
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				if (random.nextInt(numberOfObjects) == 1) {
					index = ActorType.values().length - 1;
				}
			} else if (ZData.gameMode == ZData.STORY_MODE) {
				if (random.nextInt(numberOfObjects) == 1) {
					index = ActorType.values().length - 1;
					numberOfSurvivals += 1;
				}
			}

			px = 150 + 80 * random.nextFloat();
			speedx = 0;
			Objects.add(new ZActorInfo(ActorType.values()[index], speedx, rightspeedy, px, rightgentime));

			rightgentime += rightspantime;

		}

		// The two timelines are appended one after the other, so the list is reordered with the
		// inherited comparator.
		Objects.sort(comparator);
	}

}
