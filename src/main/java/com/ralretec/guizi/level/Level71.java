/*
 * Builds a level with a middle column of falling actors plus same-type pairs at the left and right
 * edges, and moves live actors each frame. genActorInfo picks speeds and gaps from the game mode
 * and level counters, fills Objects in two loops, then sorts it with the inherited comparator. act
 * moves each live actor by its speed scaled to 60 fps. startPositions runs the base setup before
 * genActorInfo, and leftgentime carries the pair spawn time across calls.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level71 extends Level {

    public Level71(ActorStage actorStage) {
        super(actorStage);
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
        }
        for (ZActor actor : zactors) {
            if (actor.isDead()) {
                continue;
            }
            // move by speed scaled to 60 fps
            actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }
        return false;
    }

    /**
     * leftgentime starts at 0 and is only added to, so repeated genActorInfo calls continue from
     * the last pair's time.
     */
    float leftgentime;
    float rightgentime = 0.1f;
    float angle = 1f;

    @Override
    public void genActorInfo() {
        // Only story mode changes this, so other modes get two middle actors and no edge pairs.
        numberOfObjects = 2;
        float speedy = 0f;
        float leftspantime = 1f;
        float rightspantime = 2f;
        float rightspeedy = 0f;
        int length = ZActorInfo.ActorType.values().length; // type count
        if (ZData.gameMode == ZData.STORY_MODE) {
            // Integer division: story levels 0 to 19 give 9, and level 20 onward gives 15, capped
            // at 12.
            numberOfObjects = ZData.storycurLevelNum / 20 * 6 + 9;
            if (numberOfObjects > 12) {
                numberOfObjects = 12;
            }
            // Story level 5 gives middle speed -3.5, pair gap 0.7, edge speed -5.5 and a first
            // middle spawn at 0.45. Level 60 and above keeps the starting values.
            if (ZData.storycurLevelNum < 10) {
                speedy = -3f - ZData.storycurLevelNum * (0.1f);
                leftspantime = 0.8f - ZData.storycurLevelNum * 0.02f;
                rightspeedy = -5f - ZData.storycurLevelNum * 0.1f;
                rightspantime = 0.5f - ZData.storycurLevelNum * 0.01f;
                rightgentime = 3.22f - ZData.storycurLevelNum * 0.1f;
            } else if (ZData.storycurLevelNum < 20) {
                speedy = -4f - (ZData.storycurLevelNum - 10) * 0.1f;
                leftspantime = 0.6f - (ZData.storycurLevelNum - 10) * 0.01f;
                rightspeedy = -6f - (ZData.storycurLevelNum - 10) * 0.02f;
                rightspantime = 0.4f;
                rightgentime = 2.22f;
            } else if (ZData.storycurLevelNum < 30) {
                speedy = -4.5f;
                leftspantime = 0.4f;
                rightspeedy = -6f;
                rightspantime = 0.3f;
                rightgentime = 1f;
            } else if (ZData.storycurLevelNum < 40) {
                speedy = -5f;
                leftspantime = 0.35f;
                rightspeedy = -6.5f;
                rightspantime = 0.3f;
                rightgentime = 0.9f;
            } else if (ZData.storycurLevelNum < 50) {
                speedy = -5.5f;
                leftspantime = 0.30f;
                rightspeedy = -7f;
                rightspantime = 0.3f;
                rightgentime = 0.7f;
            } else if (ZData.storycurLevelNum < 60) {
                speedy = -6f;
                leftspantime = 0.20f;
                rightspeedy = -8f;
                rightspantime = 0.3f;
                rightgentime = 0.4f;
            }
        } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            if (ZData.passLevelNum < 10) {
                speedy = -3f;
                leftspantime = 0.8f;
                rightspeedy = -5f;
                rightspantime = 0.5f;
                rightgentime = 3.22f;
            } else if (ZData.passLevelNum < 20) {
                speedy = -4f;
                leftspantime = 0.6f;
                rightspeedy = -6f;
                rightspantime = 0.4f;
                rightgentime = 2.22f;
            } else if (ZData.passLevelNum < 40) {
                speedy = -5f;
                leftspantime = 0.5f;
                rightspeedy = -8f;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else {
                speedy = -7f;
                leftspantime = 0.3f;
                rightspeedy = -10f;
                rightspantime = 0.2f;
                rightgentime = 1.22f;
            }
            // Survival lowers only the middle speed and the pair gap by the level count; edge
            // speed keeps its bracket value. Pass level 15 gives -7 and 0.3.
            speedy -= ZData.passLevelNum * 0.2f;
            leftspantime -= ZData.passLevelNum * 0.02f;
            if (leftspantime < 0.08f) {
                leftspantime = 0.08f;
            }
        } else {
            if (ZData.passLevelNum < 5) {
                speedy = -3f;
                leftspantime = 0.8f;
                rightspeedy = -5f;
                rightspantime = 0.5f;
                rightgentime = 3.22f;
            } else if (ZData.passLevelNum < 10) {
                speedy = -4f;
                leftspantime = 0.6f;
                rightspeedy = -6f;
                rightspantime = 0.4f;
                rightgentime = 2.22f;
            } else if (ZData.passLevelNum < 20) {
                speedy = -5f;
                leftspantime = 0.5f;
                rightspeedy = -8f;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else {
                speedy = -7f;
                leftspantime = 0.3f;
                rightspeedy = -10f;
                rightspantime = 0.2f;
                rightgentime = 1.22f;
            }
        }
        random.nextBoolean();
        Objects = new Array<>();
        zactors = new ArrayList<>();
        Objects.clear();
        // The middle column gets numberOfObjects minus twice numberOfObjects/3: 9 gives 3, 12
        // gives 4 and 2 gives 2. Adding two per pair below, the total always equals
        // numberOfObjects.
        for (int i = 0; i < numberOfObjects - numberOfObjects / 3 * 2; i++) {
            int index = random.nextInt(9);
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // Outside story mode numberOfObjects is 2, so this picks the last declared type
                // with a 1-in-2 chance.
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                // Story mode always makes the first middle actor a MOM.
                if (i == 0) {
                    index = ZActorInfo.ActorType.MOM.ordinal();
                    numberOfMom++;
                }
            }
            float posX = 180 + random.nextFloat() * 50;
            // Middle actors fall at speedy, not rightspeedy, and spawn at rightspantime.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], 0, speedy, posX, rightspantime));
            // Doubling widens the gaps: starting at 0.45, middle actors spawn at 0.45, 0.9, 1.8
            // and 3.6.
            rightspantime += rightspantime;
        }
        // Each pass adds two actors of one type, one at each edge, so the MOM and survivor
        // counters rise by 2 per pick.
        for (int i = 0; i < numberOfObjects / 3; i++) {
            int index = random.nextInt(9);
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                } else if (random.nextInt(6) == 0) {
                    index = ZActorInfo.ActorType.MOM.ordinal();
                    numberOfMom += 2;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                // In story a 1-in-6 draw makes a MOM pair; failing that, a second 1-in-6 draw
                // makes a survivor pair, 5/36 of passes.
                if (random.nextInt(6) == 0) {
                    index = ZActorInfo.ActorType.MOM.ordinal();
                    numberOfMom += 2;
                } else if (random.nextInt(6) == 1) {
                    index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                    numberOfSurvivals += 2;
                }
            } else if (ZData.gameMode == ZData.TIME_MODE) {
                if (random.nextInt(6) == 0) {
                    index = ZActorInfo.ActorType.MOM.ordinal();
                    numberOfMom += 2;
                }
            }
            float posX = 20 + random.nextFloat() * 50; // generate at the left side
            // Both edge actors use rightspeedy. leftgentime advances after each one, so the right
            // actor spawns one gap after the left and the next pair one gap later still.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], 0, rightspeedy, posX, leftgentime));
            leftgentime += leftspantime;
            posX = 300 + random.nextFloat() * 30; // generate at the right side
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], 0, rightspeedy, posX, leftgentime));
            leftgentime += leftspantime;
        }
        // Sorting runs after both loops, so the inherited comparator orders the middle and edge
        // entries together rather than loop by loop.
        Objects.sort(comparator);
    }
}
