/*
 * Builds a randomized wave of falling actors for one level and moves them every frame.
 * genActorInfo reads ZData's game mode, story level and passed-level count to choose the wave
 * size, fall speed and spawn spacing. It then fills Objects with one ZActorInfo per actor, giving
 * each a type, horizontal and vertical speed, x position and spawn time, and it also empties
 * zactors. act leaves spawning and end-of-level checks to the base Level and only moves the live
 * actors in zactors, giving some dogs a one-time speed boost.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.FatZombieActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level44 extends Level {

    public Level44(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        // The base reset runs first, then a new wave is generated, then the level clock restarts
        // at zero.
        super.startPositions();
        genActorInfo();
        leveltime = 0;
    }

    float angle = 1;
    float leveltime = 0;
    float CHANGE_TIME = 10;
    /**
     * Starts at -100 and changes only when a FatZombieActor is moved in act, which copies its y
     * here.
     */
    float faty = -100;
    float speedy = 0;
    float gentime;
    boolean fatleft;
    @Override
    public boolean act(float delta) {
        // The clock advances before the base check, so it still counts the frame on which
        // super.act ends the level.
        leveltime += delta;
        // A true result from the base level ends this frame's work at once, so no actor moves on
        // that frame.
        if (super.act(delta)) {
            return true;
        }
        for (ZActor actor : zactors) {
            if (!actor.isDead()) {
                if (actor instanceof ZombieActor) {
                    if (actor.getZType() == ZActorInfo.ActorType.DOG) {
                        // getFirstChangeSpeedX serves as a once-only flag, so each dog can be
                        // boosted at most once, and only after its y drops below 600.
                        if (actor.getY() < 600 && !actor.getFirstChangeSpeedX()) {
                            // nextInt(50) == 1 passes with a 1 in 50 chance on each frame, so the
                            // boost comes after a random delay.
                            if (random.nextInt(50) == 1) {
                                actor.setFirstChangeSpeedX(true);
                                // Speed is multiplied by 1.6, so a dog falling at -4 per frame
                                // then falls at -6.4 per frame.
                                actor.setSpeedY(actor.getSpeedY() * 1.6f);
                            }

                        }
                    }
                } else if (actor instanceof FatZombieActor) {
                    faty = actor.getY();
                }
                // Speeds are per frame at 60 fps, scaled by the real frame time from Gdx.graphics
                // rather than the delta argument, so a frame of 1/30 s moves an actor twice its
                // speed.
                actor.updatePosition((actor.getSpeedX()) * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);

            }

        }
        return false;
    }

    @Override
    public void genActorInfo() {
        float speedx = 0;
        float px = 10;
        // Applies to all modes other than story, which replaces it below, so those waves hold 3 to
        // 5 actors.
        numberOfObjects = 3 + random.nextInt(3);
        gentime = 0.1f;
        fatleft = random.nextBoolean();

        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();
        float spantime;
        if (ZData.gameMode == ZData.STORY_MODE) {
            // The random bound grows by one every ten story levels: level 0 gives 3 to 8 actors
            // and level 15 gives 3 to 9. Levels 20 and up overwrite this with a fixed count.
            numberOfObjects = 3 + random.nextInt(ZData.storycurLevelNum / 10 + 6);
            if (ZData.storycurLevelNum < 10) {

                // Linear ramp over levels 0 to 9: at level 9, speedy is -3.9 and spantime is
                // 0.411.
                speedy = -3 - ZData.storycurLevelNum * 0.1f;
                spantime = 0.6f - ZData.storycurLevelNum * 0.021f;

            } else if (ZData.storycurLevelNum < 20) {
                speedy = -4.0f;
                spantime = 0.41f;
            } else if (ZData.storycurLevelNum < 30) {
                numberOfObjects = 7;

                speedy = -4.4f;
                spantime = 0.35f;

            } else if (ZData.storycurLevelNum < 40) {
                numberOfObjects = 9;

                speedy = -5.0f;
                spantime = 0.3f;

            } else if (ZData.storycurLevelNum < 50) {
                numberOfObjects = 11;

                speedy = -5.5f;
                spantime = 0.25f;

            } else {
                numberOfObjects = 5;

                speedy = -6.0f;
                spantime = 0.2f;

            }
            // Only the first twenty story levels also get faster and denser with each passed
            // level: 5 passes subtract 1.0 from speedy and 0.1 from spantime.
            if (ZData.storycurLevelNum < 20) {

                speedy -= (ZData.passLevelNum * 0.2f);
                spantime -= (ZData.passLevelNum * 0.02f);
            }

            // Keeps spawns at least 0.08 s apart, so large pass counts cannot push spantime to
            // zero or below.
            if (spantime < 0.08f) {
                spantime = 0.08f;
            }
        } else {
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {


                // Survival mode steps difficulty by passed levels only, from 0.7 s spacing at
                // speed -3 up to 0.1 s at speed -12 after 70 passes.
                if ((ZData.passLevelNum) < 15) {
                    spantime = 0.7f;
                    speedy = -3;
                } else if ((ZData.passLevelNum) < 30) {

                    spantime = 0.4f;
                    speedy = -6;
                } else if ((ZData.passLevelNum) < 50) {

                    spantime = 0.3f;
                    speedy = -8;
                } else if ((ZData.passLevelNum) < 70) {

                    spantime = 0.2f;
                    speedy = -9;
                } else {

                    spantime = 0.1f;
                    speedy = -12;
                }

            } else if ((ZData.passLevelNum) < 10) {
                // Modes other than story and survival use shorter tiers of ten passes each.
                spantime = 0.6f;
                speedy = -3;
            } else if ((ZData.passLevelNum) < 20) {

                spantime = 0.3f;
                speedy = -6;
            } else if ((ZData.passLevelNum) < 30) {

                spantime = 0.25f;
                speedy = -8;
            } else if ((ZData.passLevelNum) < 40) {

                spantime = 0.2f;
                speedy = -9;
            } else {

                spantime = 0.15f;
                speedy = -12;
            }
        }

        speedx = 0;

        int minusanpos = 4 + random.nextInt(4);

        for (int i = 0; i < numberOfObjects; i++) {

            // With 5 or more actors, the first five form a row at x 15, 95, 175, 255, 335 and the
            // rest get random x in 25 to 325.
            if (numberOfObjects >= 5) {
                if (i < 5) {
                    px = 15 + i * 80;
                } else
                    px = 25 + 300 * random.nextFloat();
            } else if (numberOfObjects == 4) {
                // With four actors, x is 25, 115, 245, 335: the extra 40 widens the gap in the
                // middle.
                if (i < 2) {
                    px = 25 + i * 90;
                } else {
                    px = 25 + 40 + i * 90;
                }
            } else {
                // With three actors, x is 25, 175, 325.
                px = 25 + i * 150;
            }

            int index = 0;
            if (ZData.gameMode == ZData.STORY_MODE) {
                // Above story level 6, each actor has a 1 in numberOfObjects chance of being the
                // last ActorType, which is counted in numberOfSurvivals. Otherwise it is a dog
                // half the time, or else a random ordinal from 0 to 9.
                if (ZData.storycurLevelNum > 6) {
                    if (random.nextInt(numberOfObjects) == 1) {
                        index = ZActorInfo.ActorType.values().length - 1;
                        numberOfSurvivals++;
                    } else {
                        if (random.nextBoolean()) {
                            index = ZActorInfo.ActorType.DOG.ordinal();
                        } else {
                            index = random.nextInt(10);

                        }
                    }
                } else {

                    if (random.nextInt(numberOfObjects) == 1) {
                        index = ZActorInfo.ActorType.DOG.ordinal();
                    } else
                        index = random.nextInt(10);

                }
            } else
                index = ZActorInfo.ActorType.DOG.ordinal();

            // Outside story mode every actor is a dog, and all of them share speedx 0 and this
            // wave's speedy.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], (speedx), speedy,
                    px, gentime));
            // Spawn times start at 0.1 and rise by 0.01 per actor, so actors 0 to 5 appear between
            // 0.10 and 0.15. Each later actor waits an extra spantime, which puts actor 6 at 0.16
            // plus spantime.
            gentime += 0.01f;
            if (i > 4) {
                gentime += spantime;
            }
        }

    }
}
