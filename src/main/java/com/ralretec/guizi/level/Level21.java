/*
 * Builds a level with two independent streams of falling enemies and moves them each frame.
 * genActorInfo picks a separate speed and spacing for each stream from the game mode and level
 * counters. The first stream is pairs of one type near both edges; the second is single enemies in
 * a middle band, starting after a delay. It appends the pairs, then the singles, and sorts Objects
 * with the inherited comparator because the two streams' spawn times interleave. act lets the base
 * class decide first and only moves live enemies when that returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level21 extends Level {

    /**
     * Spawn time of the next pair: it starts at 0, advances by leftspantime per pair and is not
     * reset here.
     */
    float leftgentime;
    float angle = 1;
    /**
     * Start time of the middle stream; every mode branch in genActorInfo sets it, and it then
     * advances by rightspantime per enemy.
     */
    float rightgentime = 0.1f;

    public Level21(ActorStage stage) {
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

        // Outside story mode this count is kept, giving 7 pairs and 7 middle enemies.
        numberOfObjects = 21;
        float leftspeedx = 0, leftspeedy = 0, leftspantime = 1.5f;
        float rightspeedx = 0, rightspeedy = 0, rightspantime = 1.5f;

        int MonNum = ZActorInfo.ActorType.values().length;
        if (ZData.gameMode == ZData.STORY_MODE) {
            if (ZData.storycurLevelNum < 10) {
                // Example: storycurLevelNum 5 gives pairs at speed -3.5 every 0.7 s and middle
                // enemies at -5.5 every 0.45 s, the middle stream starting at 2.72 s.
                leftspeedy = -3 - ZData.storycurLevelNum * 0.1F;
                leftspantime = 0.8f - ZData.storycurLevelNum * 0.02f;
                rightspeedy = -5 - ZData.storycurLevelNum * 0.1F;
                rightspantime = 0.5f - ZData.storycurLevelNum * 0.01f;
                rightgentime = 3.22f - ZData.storycurLevelNum * 0.1F;

                numberOfObjects = 9;
            } else if (ZData.storycurLevelNum < 20) {
                leftspeedy = -4 - (ZData.storycurLevelNum - 10) * 0.1F;
                leftspantime = 0.6f - (ZData.storycurLevelNum - 10) * 0.01f;
                rightspeedy = -6 - (ZData.storycurLevelNum - 10) * 0.02f;
                rightspantime = 0.4f;
                rightgentime = 1.22f;
                numberOfObjects = 12;
            } else if (ZData.storycurLevelNum < 30) {
                leftspeedy = -5;
                leftspantime = 0.5f;
                rightspeedy = -7;
                rightspantime = 0.3f;
                rightgentime = 1f;
                numberOfObjects = 15;
            } else if (ZData.storycurLevelNum < 40) {
                leftspeedy = -5.5f;
                leftspantime = 0.5f;
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 0.5f;
                numberOfObjects = 15;
            } else {
                leftspeedy = -6.5f;
                leftspantime = 0.3f;
                rightspeedy = -7.5f;
                rightspantime = 0.2f;
                rightgentime = 0;
                numberOfObjects = 21;
            }

            // This replaces the tier's count, so the story count depends only on passLevelNum: 25
            // passed gives 25/10*3 + 9 = 15, which is 5 pairs and 5 middle enemies.
            numberOfObjects = ZData.passLevelNum / 10 * 3 + 9;
            // Only the pair stream is adjusted here, and only below story level 20: level 15 with
            // 3 passed gives speed -4.86 and spacing 0.52.
            if (ZData.storycurLevelNum < 20) {
                leftspeedy -= ZData.passLevelNum * 0.12f;
                leftspantime -= ZData.passLevelNum * 0.01f;
            }

            if (leftspantime < 0.08f) leftspantime = 0.08f;

        } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            // Survival and the other modes share four tiers, but survival moves through them at
            // 10, 20 and 40 passed levels and the others at 5, 10 and 20.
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
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else {
                leftspeedy = -7;
                leftspantime = 0.3f;
                rightspeedy = -10;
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
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else {
                leftspeedy = -7;
                leftspantime = 0.3f;
                rightspeedy = -10;
                rightspantime = 0.2f;
                rightgentime = 1.22f;
            }

        }

        random.nextBoolean();
        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();
        Objects.clear();

        float px;

        // Each pass adds two enemies of one type, so this stream yields 2 × (numberOfObjects / 3)
        // actors; the second spawns 0.01 s after its partner.
        for (int i = 0; i < numberOfObjects / 3; i++) {
            // Type is drawn from 0 to 9; the roll below can replace it with the last ActorType.
            int index = random.nextInt(10);
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                    // Both members of the pair take that type, so the story count grows by 2.
                    numberOfSurvivals += 2;
                }

            }

            // One member of the pair gets x from 10 to below 70, the other from 310 to below 330.
            px = 10 + 60 * (random.nextFloat());

            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], leftspeedx, leftspeedy, px, leftgentime));//Left
            px = 310 + 20 * (random.nextFloat());
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], leftspeedx, leftspeedy, px, leftgentime + 0.01f));
            leftgentime += leftspantime;
        }

        // One enemy per pass, numberOfObjects / 3 in all, at x from 150 to below 230, spawning
        // from rightgentime onward.
        for (int i = 0; i < numberOfObjects / 3; i++) {
            int index = random.nextInt(10);
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                    numberOfSurvivals++;
                }

            }
            px = 150 + (random.nextFloat()) * 80;

            rightspeedx = 0;
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], rightspeedx, rightspeedy, px, rightgentime));
            rightgentime += rightspantime;
        }
        // Both streams start near 0 or a small delay and overlap in time, so Objects is not in
        // spawn order until this sort.
        Objects.sort(comparator);
    }

}
