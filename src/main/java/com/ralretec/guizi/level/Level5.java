/*
 * Builds one level's wave of falling actors sent down in a single column or in paired columns, and
 * moves them each frame. genActorInfo sets the wave size, fall speed and spawn spacing from
 * ZData's game mode, story level and pass count. It then chooses at random a layout and a side,
 * and fills Objects with ZActorInfo entries that have sideways drift and staggered spawn times. It
 * also empties zactors. act lets the base Level handle the frame first, then moves each live actor
 * in zactors.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level5 extends Level {

    public Level5(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();

    }

    @Override
    public boolean act(float delta) {


        // A true result from the base level means this frame's movement is skipped.
        if (super.act(delta)) {
            return true;
        }
        for (ZActor actor : zactors) {
            if (!actor.isDead()) {
                // Speeds are per frame at 60 fps: an actor with speedy -5 moves -10 on a 1/30 s
                // frame, using Gdx.graphics delta time rather than the argument.
                actor.updatePosition((actor.getSpeedX()) * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);

            }

        }
        return false;
    }


    /**
     * genActorInfo does not reset this value, so spawn times continue from its current value,
     * which is 0 on the first call because it is a float field.
     */
    float gentime;

    @Override
    public void genActorInfo() {
        float speedx = 0;
        float speedy = 0;
        float px = -100;
        // Modes other than story keep 10 actors, and story mode replaces this count in every tier.
        numberOfObjects = 10;
        float spantime;
        if (ZData.gameMode == ZData.STORY_MODE) {

            if (ZData.storycurLevelNum < 10) {
                numberOfObjects = 6;
                speedy = -3.0f - ZData.storycurLevelNum * 0.1f;
                spantime = 0.6f - ZData.storycurLevelNum * 0.021f;

            } else if (ZData.storycurLevelNum < 20) {
                numberOfObjects = 8;
                // Levels 10 to 19 continue the ramp: level 15 gives speedy -4.5 and spantime 0.38.
                speedy = -4.0f - (ZData.storycurLevelNum - 10) * 0.1f;
                spantime = 0.41f - (ZData.storycurLevelNum - 10) * 0.006f;

            } else if (ZData.storycurLevelNum < 30) {
                numberOfObjects = 10;
                speedy = -5.0f;
                spantime = 0.35f;

            } else if (ZData.storycurLevelNum < 40) {
                numberOfObjects = 12;
                speedy = -5.25f;
                spantime = 0.35f;

            } else if (ZData.storycurLevelNum < 50) {
                numberOfObjects = 14;
                speedy = -5.5f;
                spantime = 0.3f;

            } else {
                numberOfObjects = 16;
                speedy = -6.5f;
                spantime = 0.25f;

            }
            // Below story level 30, each passed level adds 0.2 to the fall speed and removes 0.02
            // s of spacing. Two passes at level 0 give speedy -3.4 and spantime 0.56.
            if (ZData.storycurLevelNum < 30) {

                speedy -= (ZData.passLevelNum * 0.2f);
                spantime -= (ZData.passLevelNum * 0.02f);
            }
            // Spacing never drops below 0.08 s, however many levels are passed.
            if (spantime < 0.08f) {
                spantime = 0.08f;
            }
        } else {
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {


                // Survival tiers step at 5, 10, 20, 30 and 50 passes.
                if ((ZData.passLevelNum) < 5) {
                    speedy = -3;
                    spantime = 0.7f;
                } else if ((ZData.passLevelNum) < 10) {

                    speedy = -4;
                    spantime = 0.45f;
                } else if ((ZData.passLevelNum) < 20) {

                    speedy = -5;
                    spantime = 0.4f;
                } else if ((ZData.passLevelNum) < 30) {

                    speedy = -7;
                    spantime = 0.3f;
                } else if ((ZData.passLevelNum) < 50) {

                    speedy = -9;
                    spantime = 0.25f;
                } else {

                    speedy = -12;
                    spantime = 0.2f;
                }

            } else if ((ZData.passLevelNum) < 5) {

                speedy = -3;
                spantime = 0.7f;

            } else if ((ZData.passLevelNum) < 10) {

                speedy = -6;
                spantime = 0.35f;

            } else if ((ZData.passLevelNum) < 20) {

                speedy = -9;
                spantime = 0.25f;

            } else if ((ZData.passLevelNum) < 30) {
                speedy = -9;
                spantime = 0.1f;

            } else {
                speedy = -12;
                spantime = 0.08f;

            }
        }

        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();
        boolean rightorder = random.nextBoolean();
        boolean singleCol = random.nextBoolean();
        for (int i = 0; i < numberOfObjects; i++) {
            // Regular actors use ordinals 0 to 8.
            int index = random.nextInt(9);
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // In survival mode each actor has a 1 in numberOfObjects chance of becoming a
                // SURVIVOR, and this mode does not count it in numberOfSurvivals.
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                // SURVIVOR actors appear in story mode only after level 4, and each one is counted
                // in numberOfSurvivals.
                if (ZData.storycurLevelNum > 4) {
                    if (random.nextInt(numberOfObjects) == 1) {
                        index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                        numberOfSurvivals++;
                    }
                }
            }

            // In single-column layout all actors enter from one edge, at x 380 drifting left or x
            // 10 drifting right by 2.2 per frame. Each actor spawns spantime after the previous
            // one.
            if (singleCol) {
                if (rightorder) {
                    px = 380;
                    speedx = -2.2f;
                } else {
                    px = 10;
                    speedx = 2.2f;
                }
                Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], (speedx), speedy,
                        px, gentime));
                gentime += spantime;
            } else {
                // In paired layout even indexes and odd indexes take opposite sides: one column
                // falls straight while the other drifts inward at 2.2 per frame.
                if (rightorder) {
                    if (i % 2 == 0) {
                        px = 10;
                        speedx = 0;
                    } else {
                        px = 410;
                        speedx = -2.2f;
                    }
                } else {
                    if (i % 2 == 0) {
                        px = 30;
                        speedx = 2.2f;
                    } else {
                        px = 330;
                        speedx = 0;
                    }
                }
                Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], (speedx), speedy,
                        px, gentime));
                // Time advances only after an odd index, so each pair spawns together: with
                // spantime 0.35 and a start of 0, the pairs appear at 0, 0.35 and 0.7.
                if (i % 2 == 1) {
                    gentime += spantime;
                }
            }
        }

    }
}
