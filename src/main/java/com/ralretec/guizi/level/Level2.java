/*
 * Builds a level of up to seven enemies that fall one after another across evenly spaced lanes,
 * then moves them each frame. genActorInfo sets the count, fall speed and spawn spacing from the
 * game mode and level counters. It then picks one family of three types and a left-to-right or
 * right-to-left order, and fills Objects with one ZActorInfo per enemy, each spawning offsettime
 * after the one before. act lets the base class decide first and only moves live enemies in
 * zactors when that returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level2 extends Level {
    /**
     * Spawn time of the next enemy: it starts at 0, grows by offsettime per enemy and is not reset
     * by genActorInfo.
     */
    float gentime;

    public Level2(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }

    @Override
    public boolean act(float delta) {
        // A true result from the base class is passed straight up; otherwise each live enemy moves
        // by its speed times frame time times 60.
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
        float offsettime = 1.5f;
        float speedx = 0, speedy = 0, px;
        // Survival and time mode both use 4 to 7 enemies, but time mode speeds up sooner: at 10
        // passed levels it is at -9 while survival is at -4.
        if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            numberOfObjects = 4 + random.nextInt(4);
            if (ZData.passLevelNum < 5) {
                speedy = -3;
                offsettime = 0.6f;
            } else if (ZData.passLevelNum < 10) {
                speedy = -3.5f;
                offsettime = 0.41f;
            } else if (ZData.passLevelNum < 20) {
                speedy = -4;
                offsettime = 0.35f;
            } else if (ZData.passLevelNum < 30) {
                speedy = -5;
                offsettime = 0.3f;
            } else if (ZData.passLevelNum < 40) {
                speedy = -5.5f;
                offsettime = 0.25f;
            } else if (ZData.passLevelNum < 50) {
                speedy = -6;
                offsettime = 0.2f;
            } else {
                speedy = -7;
                offsettime = 0.15f;
            }

        } else if (ZData.gameMode == ZData.TIME_MODE) {
            numberOfObjects = 4 + random.nextInt(4);
            if (ZData.passLevelNum < 5) {
                speedy = -3;
                offsettime = 0.6f;
            } else if (ZData.passLevelNum < 10) {
                speedy = -6;
                offsettime = 0.3f;
            } else if (ZData.passLevelNum < 20) {
                speedy = -9;
                offsettime = 0.2f;
            } else if (ZData.passLevelNum < 30) {
                speedy = -9;
                offsettime = 0.1f;
            } else {
                speedy = -12;
                offsettime = 0.08f;
            }

        } else if (ZData.gameMode == ZData.STORY_MODE) {
            // Example: storycurLevelNum 25 gives 25/10 + 3 = 5 enemies; from level 40 the count
            // reaches 7 and the cap holds it there.
            numberOfObjects = ZData.storycurLevelNum / 10 + 3;
            if (numberOfObjects > 7) {
                numberOfObjects =7;
            }

				// Example: level 15 gives speedy -6.5 and offsettime 0.25; passLevelNum 3 then
				// makes them -7.1 and 0.19.
				if (ZData.storycurLevelNum < 10) {
					speedy = -3 - ZData.storycurLevelNum * 0.2F;
					offsettime = 0.6f - ZData.storycurLevelNum * 0.03f;
				} else if (ZData.storycurLevelNum < 20) {
					speedy = -6 - (ZData.storycurLevelNum - 10) * 0.1F;
					offsettime = 0.3f - (ZData.storycurLevelNum - 10) * 0.01f;
				} else if (ZData.storycurLevelNum < 30) {
					speedy = -6.5f - (ZData.storycurLevelNum - 20) * 0.1F;
					offsettime = 0.3f - (ZData.storycurLevelNum - 20) * 0.01f;
				} else if (ZData.storycurLevelNum < 40) {
					speedy = -7 - (ZData.storycurLevelNum - 30) * 0.2f;
					offsettime = 0.25f - (ZData.storycurLevelNum - 30) * 0.01f;
				} else if (ZData.storycurLevelNum < 50) {
					speedy = -8.5f - (ZData.storycurLevelNum - 40) * 0.3f;
					offsettime = 0.25f - (ZData.storycurLevelNum - 40) * 0.01f;
				} else {
					speedy = -9 - (ZData.storycurLevelNum - 50) * 0.3f;
					offsettime = 0.2f - (ZData.storycurLevelNum - 50) * 0.01f;
				}

			if (ZData.storycurLevelNum < 20) {
				speedy -= ZData.passLevelNum * 0.2f;
				offsettime -= ZData.passLevelNum * 0.02f;
			}

			// Keeps spacing at 0.08 or more after the passLevelNum cut, e.g. level 5 with 10
			// passed gives 0.45 - 0.2 = 0.25, but 20 passed would give 0.05.
			if (offsettime < 0.08f) offsettime = 0.08f;

		}

        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();

        // colorindex is 0, 3 or 6, and adding nextInt(3) picks one of three consecutive types: 3
        // gives 3, 4 or 5.
        int colorindex = random.nextInt(3) * 3;//随机选择一种颜色出题

        boolean rightorder = random.nextBoolean();//顺序性 随机
        int index;//颜色位置
        for (int i = 0; i < numberOfObjects; i++) {
            index = colorindex + random.nextInt(3); //随机选择此颜色的r，g，b

            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // A roll of 1 against numberOfObjects swaps in the last ActorType, a one in
                // numberOfObjects chance per enemy; survival mode does not add these to
                // numberOfSurvivals.
                if (random.nextInt(numberOfObjects) == 1)
                    index = ZActorInfo.ActorType.values().length - 1;//黑色
            } else if (ZData.gameMode == ZData.STORY_MODE) {

					// On early story levels the type comes from 0 to storycurLevelNum - 1, so more
					// types appear as the level rises; nextInt needs storycurLevelNum of at least
					// 1 here.
					if (ZData.storycurLevelNum < ZActorInfo.ActorType.values().length - 2) {
						index = random.nextInt(ZData.storycurLevelNum);//颜色越来越多
					}
					else if (random.nextInt(numberOfObjects) == 1) {
						index = ZActorInfo.ActorType.values().length - 1;//黑色
						numberOfSurvivals++;//黑色数目统计
					} else if (ZData.storycurLevelNum > 25 && random.nextInt(5) == 1) {
						index = ZActorInfo.ActorType.values().length - 1;//黑色
						numberOfSurvivals++;//黑色数目统计
					}

            }

            // Lanes start at 30 and are 50 apart, so seven enemies fill 30 to 330 exactly; when
            // rightorder is false they run from 330 down.
            if (rightorder) {
                px = (i) * 50 + 30;//(30-330区间)
            } else {
                px = 330 - (i) * 50;//(30-330区间)
            }
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, gentime));
            gentime += offsettime;
        }

    }
}
