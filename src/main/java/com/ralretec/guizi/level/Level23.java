/*
 * Builds a wave in two lanes and moves the live actors each frame. genActorInfo picks speeds, gap
 * times and a total count from the game mode and ZData counters. It adds numberOfObjects/3 pairs,
 * one actor near x 10-70 and one near x 310-330 with almost the same start time, and
 * numberOfObjects/3 single actors in the x 150-230 band. Each lane has its own clock and speed.
 * The combined list is sorted with the inherited comparator. startPositions runs the inherited
 * setup before generating, and act moves actors only when the inherited step returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level23 extends Level {
    /**
     * Start-time clock for the paired lane; it is not reset in genActorInfo, so each call
     * continues from the value the field already holds.
     */
    float ltime;
    float angle = 1;
    /**
     * Start-time clock for the single lane; every mode branch below overwrites it before it is
     * used.
     */
    float rtime = 0.1f;

    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }

    public Level23(ActorStage stage) {
        super(stage);
    }

    @Override
    public boolean act(float delta) {
        // Same movement rule as the other levels: speeds are per 1/60 s and are scaled by the
        // graphics frame time times 60.
        if (super.act(delta)) return true;
        for (ZActor act : zactors) {
            if (!act.isDead())
                act.updatePosition(act.getSpeedX() * Gdx.graphics.getDeltaTime() * 60f, act.getSpeedY() * Gdx.graphics.getDeltaTime() * 60f);
        }
        return false;
    }

    @Override
    public void genActorInfo() {
        float spanX = 0;
        float lspeedY = 0, lspeedX = 0;
        float rspeedY = 0, rspeedX = 0;
        float lspanTime = 0, rspanTime = 0.0f;

        // The default of 21 stays for survival and other modes; 21/3 gives seven passes per loop,
        // so 14 paired actors and 7 singles.
        numberOfObjects = 21;

        int len = ZActorInfo.ActorType.values().length;

        if (ZData.gameMode == ZData.STORY_MODE) {
            if (ZData.storycurLevelNum < 10) {
                numberOfObjects = 9;
                lspeedY = -3.0f - ZData.storycurLevelNum * 0.1f;
                lspanTime = 0.8f - ZData.storycurLevelNum * 0.02f;
                rspeedY = -5.0f - ZData.storycurLevelNum * 0.1f;
                rspanTime = 0.5f - ZData.storycurLevelNum * 0.01f;
                rtime = 3.22f - ZData.storycurLevelNum * 0.1f;
            } else if (ZData.storycurLevelNum < 20) {
                numberOfObjects = 12;
                lspeedY = -4.0f - (ZData.storycurLevelNum - 10) * 0.1f;
                lspanTime = 0.6f - (ZData.storycurLevelNum - 10) * 0.01f;
                rspeedY = -6.0f - (ZData.storycurLevelNum - 10) * 0.02f;
                rspanTime = 0.4f;
                rtime = 2.22f;
            } else if (ZData.storycurLevelNum < 30) {
                numberOfObjects = 15;
                lspeedY = -4.5f;
                lspanTime = 0.55f;
                rspeedY = -6.7f;
                rspanTime = 0.35f;
                rtime = 1.7f;
            } else if (ZData.storycurLevelNum < 40) {
                numberOfObjects = 18;
                lspeedY = -5.0f;
                lspanTime = 0.5f;
                rspeedY = -8.0f;
                rspanTime = 0.3f;
                rtime = 1.7f;
            } else {
                numberOfObjects = 21;
                lspeedY = -6.0f;
                lspanTime = 0.3f;
                rspeedY = -8.0f;
                rspanTime = 0.2f;
                rtime = 1.22f;
            }


            // This second block always replaces the count chosen in the table above. Below level
            // 20 it also scales the paired lane by passLevelNum: at story level 5 with
            // passLevelNum 2, lspeedY goes from -3.5 to -3.9 and lspanTime goes from 0.7 to 0.66,
            // with 15 objects.
            if (ZData.storycurLevelNum < 20) {
                numberOfObjects = 15;
                lspeedY = lspeedY - ZData.passLevelNum * 0.2f;
                lspanTime = lspanTime - ZData.passLevelNum * 0.02f;

            } else if (ZData.storycurLevelNum < 30) {
                numberOfObjects = 18;

            } else {
                // For level 30 and up the count grows by three every ten levels; level 45 gives 12
                // + 4*3 = 24, so eight passes per loop.
                numberOfObjects = 12 + (ZData.storycurLevelNum / 10) * 3;

            }


            // Only the paired-lane gap is clamped; rspanTime comes straight from the table.
            if (lspanTime < 0.08f) lspanTime = 0.08f;
        } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {

            if (ZData.passLevelNum < 10) {
                lspeedY = -3.0f;
                lspanTime = 0.8f;
                rspeedY = -5.0f;
                rspanTime = 0.5f;
                rtime = 3.22f;
            } else if (ZData.passLevelNum < 20) {
                lspeedY = -4.0f;
                lspanTime = 0.6f;
                rspeedY = -6.0f;
                rspanTime = 0.4f;
                rtime = 2.22f;
            } else if (ZData.passLevelNum < 40) {
                lspeedY = -5.0f;
                lspanTime = 0.5f;
                rspeedY = -8.0f;
                rspanTime = 0.3f;
                rtime = 1.7f;
            } else {
                lspeedY = -7.0f;
                lspanTime = 0.3f;
                rspeedY = -10.0f;
                rspanTime = 0.2f;
                rtime = 1.22f;
            }
        } else {
            if (ZData.passLevelNum < 5) {
                lspeedY = -3.0f;
                lspanTime = 0.8f;
                rspeedY = -5.0f;
                rspanTime = 0.5f;
                rtime = 3.22f;
            } else if (ZData.passLevelNum < 10) {
                lspeedY = -4.0f;
                lspanTime = 0.6f;
                rspeedY = -6.0f;
                rspanTime = 0.4f;
                rtime = 2.22f;
            } else if (ZData.passLevelNum < 20) {
                lspeedY = -5.0f;
                lspanTime = 0.5f;
                rspeedY = -8.0f;
                rspanTime = 0.3f;
                rtime = 1.7f;
            } else {
                lspeedY = -7.0f;
                lspanTime = 0.3f;
                rspeedY = -10.0f;
                rspanTime = 0.2f;
                rtime = 1.22f;
            }
        }

        // advances the random sequence; the result is not used
        random.nextBoolean();


        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();

        spanX = 0;
        Objects.clear();

        // Each pass adds two actors, so this loop makes 2*(numberOfObjects/3) entries; integer
        // division drops any remainder.
        for (int i = 0; i < numberOfObjects / 3; ++i) {
            int index = random.nextInt(10);


            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // A roll of 1 out of numberOfObjects turns the pair into the last actor type. Both
                // actors of the pair share that index, so story mode adds 2 to numberOfSurvivals.
                if (random.nextInt(numberOfObjects) == 1) {
                    index = len - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = len - 1;
                    numberOfSurvivals += 2;
                }
            }

            //左边
            spanX = 0;
            spanX = 10 + random.nextFloat() * 60;
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], lspeedX, lspeedY, spanX, ltime));

            spanX = 0;
            spanX = 310 + random.nextFloat() * 20;
            // The second actor of the pair starts 0.01 s after the first; only after both are
            // added does ltime advance by one gap.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], lspeedX, lspeedY, spanX, ltime + 0.01f));
            ltime += lspanTime;

        }

        //右边
        for (int i = 0; i < numberOfObjects / 3; ++i) {
            int index = random.nextInt(10);

            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = len - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = len - 1;
                    ++numberOfSurvivals;
                }
            }


            spanX = 0;
            spanX = 150 + random.nextFloat() * 80;
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], rspeedX, rspeedY, spanX, rtime));
            // Singles start at rtime and follow one rspanTime apart; at the lowest survival tier
            // that is 3.22 s, then 3.72 s, 4.22 s and so on.
            rtime += rspanTime;

        }



        // The lanes were appended one after the other, so their start times interleave; the sort
        // with the inherited comparator reorders the list as that comparator defines.
        Objects.sort(comparator);
    }
}
