/*
 * Builds and runs a level that drops actors in timed rows of one to four across the screen.
 * startPositions resets the base state and then calls genActorInfo. genActorInfo derives the row
 * count, fall speed and row spacing from the game mode and the ZData counters, and fills Objects
 * with ZActorInfo entries. Actor types are drawn at random, and special types are tallied in
 * inherited counters such as numberOfSurvivals and numberOfDigger. act moves every living actor by
 * its own per-frame speed.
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

public class Level28 extends Level {
	/**
	 * Spawn time of the current row; it starts at 0 and only grows, by leftspantime per row.
	 */
	float leftgentime;

	public Level28(ActorStage stage) {
		super(stage);

	}

	@Override
	public void startPositions() {
		super.startPositions();
		genActorInfo();
	}

	@Override
	public boolean act(float delta) {
		// When the base class returns true, no actor is moved and true is passed on.
		if (super.act(delta)) {
			return true;
		} else {

			for (ZActor actor : zactors) {
				if (!actor.isDead()) {
					// Speeds are per frame at 60 fps, scaled by the frame time from Gdx.graphics
					// rather than by the delta argument.
					actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
				}
			}
			return false;
		}
	}

	@Override
	public void genActorInfo() {
		// Survival and the remaining mode keep these 16 rows.
		numberOfObjects = 16;

		int typeNum = ActorType.values().length;
		float leftspantime = 1.0f, leftspeedy = 0;
		// 故事模式

		if (ZData.gameMode == ZData.STORY_MODE) {
			// Story mode gets six rows plus one per ten story levels, e.g. level 25 gives 8 rows.
			// From level 50 the sum exceeds 10 and becomes 16, and the 50 to 59 bracket below then
			// sets 9.
			numberOfObjects = ZData.storycurLevelNum / 10 + 6;
			if (numberOfObjects > 10) {
				numberOfObjects = 16;

			}
			// In the first two brackets speed and span move with the level, e.g. level 15 gives
			// speed -4.5 and span 0.55.
			if (ZData.storycurLevelNum < 10) {

				leftspeedy = -3.0f - 0.1f * ZData.storycurLevelNum;
				leftspantime = 0.8f - 0.02f * ZData.storycurLevelNum;

			} else if (ZData.storycurLevelNum < 20) {

				leftspeedy = -4.0f - 0.1f * (ZData.storycurLevelNum - 10);
				leftspantime = 0.6f - 0.01f * (ZData.storycurLevelNum - 10);

			} else if (ZData.storycurLevelNum < 30) {
				leftspeedy = -4.5f;
				leftspantime = 0.6f;

			} else if (ZData.storycurLevelNum < 40) {

				leftspeedy = -4.5f;
				leftspantime = 0.6f;

			} else if (ZData.storycurLevelNum < 50) {

				leftspeedy = -5f;
				leftspantime = 0.6f;
				numberOfObjects = 10;
			} else if (ZData.storycurLevelNum < 60) {

				leftspeedy = -6.0f;
				leftspantime = 0.65f;
				numberOfObjects = 9;
			}

		} else if (ZData.gameMode == ZData.SURVIVAL_MODE) {

			if (ZData.passLevelNum < 10) {
				leftspeedy = -3;
				leftspantime = 0.8f;

			} else if (ZData.passLevelNum < 20) {

				leftspeedy = -4;
				leftspantime = 0.6f;

			} else if (ZData.passLevelNum < 40) {

				leftspeedy = -5;
				leftspantime = 0.5f;

			} else {

				leftspeedy = -7;
				leftspantime = 0.3f;

			}
			// Survival adds 0.2 of speed and removes 0.02 of span per passed level on top of the
			// bracket, e.g. 15 passed levels give -4 - 3 = -7 and 0.6 - 0.3 = 0.3. From about 21
			// passed levels the span sits at the 0.08 floor.
			leftspeedy -= 0.2f * (ZData.passLevelNum);
			leftspantime -= 0.02f * (ZData.passLevelNum);

			if (leftspantime < 0.08f) {
				leftspantime = 0.08f;
			}
		} else {// 其他模式
			// The remaining mode uses fixed brackets only and reaches its fastest values after 20
			// passed levels.
			if (ZData.passLevelNum < 5) {
				leftspeedy = -3;
				leftspantime = 0.8f;

			} else if (ZData.passLevelNum < 10) {

				leftspeedy = -4;
				leftspantime = 0.6f;

			} else if (ZData.passLevelNum < 20) {

				leftspeedy = -5;
				leftspantime = 0.5f;

			} else {

				leftspeedy = -7;
				leftspantime = 0.3f;

			}
		}

		float px, speedx = 0;
		int index, colnum;
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();
		Objects.clear();
		// Each pass queues one row; every actor in it shares leftspeedy and leftgentime, and only
		// x and type differ.
		for (int i = 0; i < numberOfObjects; i++) {

			// Types 0 to 8 are the normal draw. Survival swaps in the last ActorType with a 1 in
			// numberOfObjects chance. Story mode gives each of four special types a 10% chance and
			// counts the type as it is chosen.
			index = random.nextInt(9);
			if (ZData.gameMode == ZData.SURVIVAL_MODE) {
				if (random.nextInt(numberOfObjects) == 1) {
					index = ActorType.values().length - 1;
				}
			} else if (ZData.gameMode == ZData.STORY_MODE) {
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}

			}
			// colnum picks the row width: 2 gives two actors, 3 gives three, 4 gives four, and 0
			// or 1 gives a single actor anywhere from x 20 to 320.
			colnum = random.nextInt(5);
			// Rows of two and four redraw every actor's type, so a special type picked above is
			// not spawned and comes off its counter again.
			if (ZData.gameMode == ZData.STORY_MODE && (colnum == 2 || colnum == 4)) {
				if (index == ZActorInfo.ActorType.SURVIVOR.ordinal()) numberOfSurvivals -= 1;
				else if (index == ZActorInfo.ActorType.DIGGER.ordinal()) numberOfDigger -= 1;
				else if (index == ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal()) numberOfTele -= 1;
				else if (index == ZActorInfo.ActorType.MOM.ordinal()) numberOfMom -= 1;
			}
			// Every redraw below uses the story odds and counters in any game mode, so special
			// types and their counts also appear here outside story mode.
			switch (colnum) {
			case 2:
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 20 + 100 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));

				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 220 + 100 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				break;
			// The three-actor row keeps the type drawn at the top of the loop for its left actor
			// and redraws the other two. Its x bands are 20 to 60, 150 to 200 and 290 to 330.
			case 3:
				px = 20 + 40 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 150 + 50 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 290 + 40 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				break;
			// The four-actor row spreads its actors over x 10 to 30, 120 to 140, 230 to 250 and
			// 310 to 330, with a new type for each.
			case 4:
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 10 + 20 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 120 + 20 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				px = 230 + 20 * random.nextFloat();
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				switch (random.nextInt(10)) {
				case 0:
					index = ZActorInfo.ActorType.SURVIVOR.ordinal();
					numberOfSurvivals += 1;
					break;
				case 1:
					index = ZActorInfo.ActorType.DIGGER.ordinal();
					numberOfDigger += 1;
					break;
				case 2:
					index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
					numberOfTele += 1;
					break;
				case 3:
					index = ZActorInfo.ActorType.MOM.ordinal();
					numberOfMom += 1;
					break;
				default:// 普通僵尸
					index = random.nextInt(9);
					break;
				}
				px = 310 + 20 * random.nextFloat();
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));

				break;
			default:
				px = 20 + 300 * random.nextFloat();
				speedx = 0;
				Objects.add(new ZActorInfo(ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
				break;
			}

			// each row spawns one span later than the previous one
			leftgentime += leftspantime;
		}

	}

}
