/*
 * Builds and runs a level where falling actors arrive in two streams, one slow and one fast,
 * placed in opposite horizontal bands. startPositions runs the base setup and then genActorInfo.
 * genActorInfo picks speeds, spawn intervals and counts from the game mode and the story or pass
 * level, fills the shared Objects list with one ZActorInfo per actor, and sorts it. Each frame,
 * act defers to the base class first and moves the live actors in zactors only when the base
 * returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level3 extends Level {

	/**
	 * Spawn time for the next slow-stream entry; it starts at 0 and advances by leftspantime per
	 * entry, and as a field it keeps its value between calls to genActorInfo.
	 */
	float leftgentime;
	float angle = 1;
	/**
	 * Spawn time for the next fast-stream entry; each mode branch genActorInfo reaches overwrites
	 * it, and it then advances by rightspantime per entry.
	 */
	float rightgentime = 0.1f;

	public Level3(ActorStage stage) {
		super(stage);
	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();

	}

	@Override
	public boolean act(float delta) {

		// When the base act returns true, this frame skips all movement and passes true on.
		if (super.act(delta)) {
			return true;
		} else {
			for (ZActor actor : zactors) {
				if (!actor.isDead()) {
					// Speeds are per-frame values at 60 frames per second, so a speedY of -3.5
					// over a 1/30 s frame moves the actor -3.5 * (1/30) * 60 = -7 units.
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY()
							* Gdx.graphics.getDeltaTime() * 60);
				}
			}
		}

		return false;
	}

	@Override
	public void genActorInfo() {
		// Default count; story mode recomputes it below, and the other modes keep it.
		numberOfObjects = 16;
		int length = ZActorInfo.ActorType.values().length;

		float speedy = 0;
		float leftspantime = 1;
		float rightspantime = 2;
		float rightspeedy = 0;

		if (ZData.gameMode == ZData.STORY_MODE) {
			// Integer division adds two objects per ten story levels: level 5 gives 6 and level 25
			// gives 10, and from level 50 on the result is at least 16, the cap applied next.
			numberOfObjects = ZData.storycurLevelNum / 10 * 2 + 6;
			if (numberOfObjects > 16) {
				numberOfObjects = 16;
			}
			if (ZData.storycurLevelNum < 10) {
				// For story level 5 this band gives speedy -3.5, leftspantime 0.7, rightspeedy
				// -5.5, rightspantime 0.45 and a first fast spawn at 2.72.
				speedy = -3 - ZData.storycurLevelNum * 0.1f;
				leftspantime = 0.8f - ZData.storycurLevelNum * 0.02f;
				rightspeedy = -5 - ZData.storycurLevelNum * 0.1f;
				rightspantime = 0.5f - ZData.storycurLevelNum * 0.01f;
				rightgentime = 3.22f - ZData.storycurLevelNum * 0.1f;
			} else if (ZData.storycurLevelNum < 20) {
				speedy = -3.5f - (ZData.storycurLevelNum - 10) * 0.1f;
				leftspantime = 0.6f - (ZData.storycurLevelNum - 10) * 0.01f;
				rightspeedy = -5.5f - (ZData.storycurLevelNum - 10) * 0.02f;
				rightspantime = 0.4f;
				rightgentime = 2.22f;
			} else if (ZData.storycurLevelNum < 30) {
				speedy = -4 - (ZData.storycurLevelNum - 20) * 0.1f;
				leftspantime = 0.55f - (ZData.storycurLevelNum - 20) * 0.01f;
				rightspeedy = -6.5f - (ZData.storycurLevelNum - 20) * 0.02f;
				rightspantime = 0.3f;
				rightgentime = 0.75f;
			} else if (ZData.storycurLevelNum < 40) {
				speedy = -4.5f - (ZData.storycurLevelNum - 30) * 0.1f;
				leftspantime = 0.45f - (ZData.storycurLevelNum - 30) * 0.01f;
				rightspeedy = -6.5f - (ZData.storycurLevelNum - 30) * 0.02f;
				rightspantime = 0.2f;
				rightgentime = 0.45f;
			} else if (ZData.storycurLevelNum < 50) {
				speedy = -5 - (ZData.storycurLevelNum - 40) * 0.1f;
				leftspantime = 0.4f - (ZData.storycurLevelNum - 40) * 0.01f;
				rightspeedy = -7 - (ZData.storycurLevelNum - 40) * 0.02f;
				rightspantime = 0.2f;
				rightgentime = 0.35f;
			} else if (ZData.storycurLevelNum < 60) {
				speedy = -5.5f - (ZData.storycurLevelNum - 50) * 0.1f;
				leftspantime = 0.3f - (ZData.storycurLevelNum - 50) * 0.01f;
				rightspeedy = -7.5f - (ZData.storycurLevelNum - 50) * 0.02f;
				rightspantime = 0.15f;
				rightgentime = 0.15f;
			}
		} else {
			// Survival mode steps its values at 10, 20 and 40 passed levels, while the remaining
			// mode steps at 5, 10 and 20.
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				if (ZData.passLevelNum < 10) {
					speedy = -3;
					leftspantime = 0.8f;
					rightspeedy = -5;
					rightspantime = 0.5f;
					rightgentime = 3.22f;
				} else if (ZData.passLevelNum < 20) {
					speedy = -4;
					leftspantime = 0.6f;
					rightspeedy = -6;
					rightspantime = 0.4f;
					rightgentime = 2.22f;
				} else if (ZData.passLevelNum < 40) {
					speedy = -5;
					leftspantime = 0.5f;
					rightspeedy = -8;
					rightspantime = 0.3f;
					rightgentime = 1.7f;
				} else {
					speedy = -7;
					leftspantime = 0.3f;
					rightspeedy = -10;
					rightspantime = 0.2f;
					rightgentime = 1.22f;
				}
				if (leftspantime < 0.08f) {
					leftspantime = 0.08f;
				}
			} else {
				if (ZData.passLevelNum < 5) {
					speedy = -3;
					leftspantime = 0.8f;
					rightspeedy = -5;
					rightspantime = 0.5f;
					rightgentime = 3.22f;
				} else if (ZData.passLevelNum < 10) {
					speedy = -4;
					leftspantime = 0.6f;
					rightspeedy = -6;
					rightspantime = 0.4f;
					rightgentime = 2.22f;
				} else if (ZData.passLevelNum < 20) {
					speedy = -5;
					leftspantime = 0.5f;
					rightspeedy = -8;
					rightspantime = 0.3f;
					rightgentime = 1.7f;
				} else {
					speedy = -7;
					leftspantime = 0.3f;
					rightspeedy = -10;
					rightspantime = 0.2f;
					rightgentime = 1.22f;
				}
			}
		}

		// Decides which stream gets which band: true puts the slow stream at x 20 to 120 and the
		// fast stream at 230 to 330, and false swaps them.
		boolean bleftslow = random.nextBoolean();

		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
		Objects.clear();
		float px = 0;
		float speedx = 0;
		int index = 0;
		// This loop takes the larger half of the count, so an odd count of 7 gives 4 slow entries
		// here and 3 fast ones in the second loop.
		for (int i = 0; i < numberOfObjects - numberOfObjects / 2; i++) {
			// Regular actors are drawn only from the first nine types.
			index = random.nextInt(9);
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				// In survival mode each entry becomes the last type with a chance of 1 in
				// numberOfObjects.
				if ((random.nextInt(numberOfObjects) == 1)) {
					index = ZActorInfo.ActorType.values().length - 1;
				}
			} else if (ZData.gameMode == ZData.STORY_MODE && ZData.storycurLevelNum > 6) {
				// From story level 7 on, each entry has a 1 in 10 chance to be a SURVIVOR, which
				// is also counted in numberOfSurvivals; otherwise the type is drawn again from the
				// first nine.
				if ((random.nextInt(10) == 1)) {
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
				} else {
					index = random.nextInt(9);
				}
			}
			if (bleftslow) {
				px = 20 + random.nextFloat() * 100;
			} else {
				px = 230 + random.nextFloat() * 100;
			}
			speedx = 0;
			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, leftgentime));
			// Slow-stream entries are spaced evenly in time by leftspantime, starting from the
			// current leftgentime.
			leftgentime += leftspantime;
		}
		for (int i = 0; i < numberOfObjects / 2; i++) {
			index = random.nextInt(9);
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				if ((random.nextInt(numberOfObjects) == 1)) {
					index = ZActorInfo.ActorType.values().length - 1;
				}
			} else if (ZData.gameMode == ZData.STORY_MODE && ZData.storycurLevelNum > 6) {
				if ((random.nextInt(10) == 1)) {
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
				} else {
					index = random.nextInt(9);
				}
			}
			if (bleftslow) {
				px = 230 + random.nextFloat() * 100;
			} else {
				px = 20 + random.nextFloat() * 100;
			}

			speedx = 0;
			// Fast-stream entries use rightspeedy and their own clock starting at rightgentime, so
			// the two streams are timed independently.
			Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, rightspeedy, px, rightgentime));
			rightgentime += rightspantime;
		}

		// Both streams were appended one after the other, so sorting puts the merged entries into
		// the base comparator's order instead of stream-by-stream insertion order.
		Objects.sort(comparator);

	}
}
