/*
 * Builds a level whose enemies fall in groups of four, each group in one of fifteen formations,
 * and moves them each frame. startPositions runs the base setup, sets objectPadding and calls
 * genActorInfo. genActorInfo picks a fall speed and spawn spacing from the game mode and level
 * counters, then fills Objects with one ZActorInfo per enemy, moving the nexttime field on after
 * each group. act lets the base class decide first and only moves live enemies in zactors when
 * that returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level12 extends Level {
	
	float gentime;
	float angle=1;
	/**
	 * Start time of the next group of four. genActorInfo adds it to every spawn offset and
	 * advances it, but does not reset it, so its value carries over if generation runs again.
	 */
	float nexttime=0;
	public Level12(ActorStage stage) {
		super(stage);
	}

	@Override
	public void startPositions() {
		super.startPositions();
		objectPadding = 100;
		genActorInfo();
	}

	@Override
	public boolean act(float delta) {
		// A true result from the base class is passed straight up. Otherwise each live enemy moves
		// by its speed times the frame time times 60, so speeds are in units per 1/60 s: speedY -5
		// in a 1/30 s frame moves -10 in y.
		if (super.act(delta)) {
			return true;
		} else {
			for (ZActor enemy : zactors) {
				if (enemy.isDead() == false) {
					enemy.updatePosition(enemy.getSpeedX()* Gdx.graphics.getDeltaTime() * 60, enemy.getSpeedY()* Gdx.graphics.getDeltaTime() * 60);
				}
			}
		}
		return false;
	}


	@Override
	public void genActorInfo() {
		// Only story mode changes this count, so survival and the other modes get 4 objects, which
		// is one group.
		numberOfObjects=4;
		float speedx = 0;
		float speedy = 0;
		int MonNum = ZActorInfo.ActorType.values().length;
		Objects = new Array<ZActorInfo>();
		zactors = new ArrayList<ZActor>();

		// Type index for the regular enemies, 0 to 8; every regular enemy in the level shares this
		// one type.
		int j = random.nextInt(9);  //0-8
		int otherj = random.nextInt(9);  //0-8
		float offsettime = 1.5f;
		float randomnum= -3-random.nextFloat();

		if (ZData.gameMode == ZData.STORY_MODE) {
			// Story count is 20, 24 or 28, always a multiple of four so the group loop uses every
			// object; levels below 20 replace it with 16.
			numberOfObjects = (random.nextInt(3) ) * 4+20;

				if (ZData.storycurLevelNum < 20) {
					// Example: storycurLevelNum 15 gives speedy -4.5 and offsettime 0.48; with
					// passLevelNum 2 the lines below make them -4.9 and 0.44.
					speedy = -4 - (ZData.storycurLevelNum - 10) * 0.1F;
					offsettime = 0.48f;
					numberOfObjects = 16;
				} else if (ZData.storycurLevelNum < 30) {
					speedy = -5;
					offsettime = 0.45f;
				} else if (ZData.storycurLevelNum < 40) {
					speedy = -5.5f;
					offsettime = 0.3f;
				} else if (ZData.storycurLevelNum < 50) {
					speedy = -6;
					offsettime = 0.35f;
				} else {
					speedy = -7.5f;
					offsettime = 0.3f;
				}
				speedy -= ZData.passLevelNum * 0.2f;
				offsettime -= ZData.passLevelNum * 0.02f;
				// The floor keeps spacing positive: level 35 with passLevelNum 12 would give 0.3 -
				// 0.24 = 0.06, raised to 0.08.
				if (offsettime < 0.08f) {
					offsettime = 0.08f;
				}

		} else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
			// Survival and the remaining modes use the same speed and spacing pairs, but survival
			// steps through them at 20, 40, 60 and 90 passed levels and the others at 5, 10, 15
			// and 20.
			if (ZData.passLevelNum < 20) {
				speedy = -3.2f;
				offsettime = 0.5f;
			} else if (ZData.passLevelNum < 40) {
				speedy = -4.2f;
				offsettime = 0.4f;
			} else if (ZData.passLevelNum < 60) {
				speedy = -5.2f;
				offsettime = 0.3f;
			} else if (ZData.passLevelNum < 90) {
				speedy = -7.2f;
				offsettime = 0.25f;
			} else {
				speedy = -11.2f;
				offsettime = 0.2f;
			}
		} else {
			if (ZData.passLevelNum < 5) {
				speedy = -3.2f;
				offsettime = 0.5f;
			} else if (ZData.passLevelNum < 10) {
				speedy = -4.2f;
				offsettime = 0.4f;
			} else if (ZData.passLevelNum < 15) {
				speedy = -5.2f;
				offsettime = 0.3f;
			} else if (ZData.passLevelNum < 20) {
				speedy = -7.2f;
				offsettime = 0.25f;
			} else {
				speedy = -11.2f;
				offsettime = 0.20f;
			}

		}


		// Scratch arrays for one group (type index, x and spawn offset of each of the four
		// enemies), overwritten for every group.
		int[] Monindex=new int[4];
		float[] Monpx=new float[4];  //0-4
		float[] Monspawn = new float[4];
		if (!random.nextBoolean()) j = otherj;//两种随机颜色中选一种

		for (int k=0;k<numberOfObjects/4;k++) {
			for (int i=0; i < 4 ; i++) {
				if (ZData.gameMode == ZData.STORY_MODE ) {
					// In story mode each enemy has a one in four chance of becoming the last
					// ActorType, and each one that does is added to numberOfSurvivals.
					if (random.nextInt(4) == 1) {
						Monindex[i] = MonNum - 1;
						numberOfSurvivals++;
					} else {
						Monindex[i] = j;
					}
				} else {
					Monindex[i] = j;
				}
			}

			// Shifts of up to 80 go on bases of at most 250 and shifts of up to 180 on bases of at
			// most 150, so every x stays from 30 to below 330. Offsets never exceed 3 ×
			// offsettime, so each group ends before the next starts 6 spacings later.
			switch (random.nextInt(15)) {
				case 0: //同一排
					Monpx[0] = 30;
					Monpx[1] = 130;
					Monpx[2] = 230;
					Monpx[3] = 330;
				    Monspawn[0] = 0;
				    Monspawn[1] = 0;
				    Monspawn[2] = 0;
				    Monspawn[3] = 0;
					break;

				case 1: //一直下来 随机选一列
					int tempi = random.nextInt(4);
					int tempMonpx;

					if (tempi == 0) tempMonpx = 30;
					else if (tempi == 1) tempMonpx = 130;
					else if (tempi == 2) tempMonpx = 230;
					else tempMonpx = 330;

					for (int i=0; i < 4 ; i++) {
						Monpx[i] = tempMonpx;
					}

					// One column, one spacing apart, forms a vertical line: with offsettime 0.3
					// the enemies appear 0, 0.3, 0.6 and 0.9 s after the group start.
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime * 2;
					Monspawn[3] = offsettime * 3;
					break;
				case 2:   //L
					float tempPx2 = random.nextFloat() * 80;//随机偏移量

					// Example: a shift of 40 puts the enemies at 90, 90, 190 and 290, with the
					// first one spacing ahead of the other three.
					Monpx[0] = 50 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 150 + tempPx2;
					Monpx[3] = 250 + tempPx2;


					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime;
					break;
				case 3:     //L  右
					tempPx2 = random.nextFloat() * 80;//随机偏移量

						Monpx[0] = 250 + tempPx2;
						Monpx[1] = 50 + tempPx2;
						Monpx[2] = 150 + tempPx2;
						Monpx[3] = 250 + tempPx2;

					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime;
					break;
				case 4:   //》
					tempPx2 = random.nextFloat() * 80;//随机偏移量

						Monpx[0] = 50 + tempPx2;
						Monpx[1] = 50 + tempPx2;
						Monpx[2] = 150 + tempPx2;
						Monpx[3] = 150 + tempPx2;

					Monspawn[0] = 0;
					Monspawn[1] = 0;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime;
					break;
				case 5:   //》 倒转
					tempPx2 = random.nextFloat() * 80;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 150 + tempPx2;
					Monpx[2] = 50 + tempPx2;
					Monpx[3] = 150 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime * 2;
					Monspawn[3] = offsettime * 2;
					break;
				case 6:      // ／
					tempPx2 = random.nextFloat() * 180;//随机偏移量
					Monpx[0] = 50 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 50 + tempPx2;
					Monpx[3] = 150 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime * 2;
					Monspawn[3] = offsettime * 2;
					break;
				case 7:     // ＼
					tempPx2 = random.nextFloat() * 180;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 150 + tempPx2;
					Monpx[3] = 50 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime * 2;
					break;
				case 8:        // 2

					tempPx2 = random.nextFloat() * 180;//随机偏移量
					Monpx[0] = 50 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] =  150 + tempPx2;
					Monpx[3] =  150 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime * 2;
					break;
				case 9:        // i  下山
					tempPx2 = random.nextFloat() * 80;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 250 + tempPx2;
					Monpx[2] = 50 + tempPx2;
					Monpx[3] = 150 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = 0;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime;
					break;
				case 10:        // 阿
					tempPx2 = random.nextFloat() * 80;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 150 + tempPx2;
					Monpx[3] = 250 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = 0;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime;
					break;
				case 11:        //  〤  上山
					tempPx2 = random.nextFloat() * 80;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 250 + tempPx2;
					Monpx[3] = 250 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = 0;
					Monspawn[2] = 0;
					Monspawn[3] = offsettime;
					break;
				case 12:        // 悭
					tempPx2 = random.nextFloat() * 80;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 150 + tempPx2;
					Monpx[3] = 250 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime;
					break;
				case 13:        // ／
					tempPx2 = random.nextFloat() * 180;//随机偏移量
					Monpx[0] = 50 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 150 + tempPx2;
					Monpx[3] = 50 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime * 2;
					break;
				case 14:        // 心
					tempPx2 = random.nextFloat() * 180;//随机偏移量
					Monpx[0] = 150 + tempPx2;
					Monpx[1] = 50 + tempPx2;
					Monpx[2] = 150 + tempPx2;
					Monpx[3] = 150 + tempPx2;
					Monspawn[0] = 0;
					Monspawn[1] = offsettime;
					Monspawn[2] = offsettime;
					Monspawn[3] = offsettime * 2;
					break;
			}

			// Offsets are non-decreasing within every formation and each group starts later, so
			// Objects comes out in spawn-time order.
			for (int i=0;i<4;i++) {
				// Spawn times are relative to nexttime, which each group moves on below.
				Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[Monindex[i]], speedx, speedy, Monpx[i], Monspawn[i] + nexttime));
			}

			// Moves the start for the next group on by six spacings, for example 1.8 s when
			// offsettime is 0.3.
			nexttime+=offsettime*6;
		}
	}
}
