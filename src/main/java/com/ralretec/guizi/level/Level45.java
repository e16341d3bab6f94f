/*
 * Generates and animates one level's wave of falling actors. genActorInfo picks the wave size,
 * fall speed and spawn spacing from ZData's game mode, story level and pass count, then puts one
 * ZActorInfo per actor into Objects, giving each a type, speeds, x position and spawn time. It
 * also empties zactors. act first lets the base Level handle the frame and, unless that ends the
 * level, moves each live actor in zactors. Along the way it can give a dog a single random speed
 * boost and records the y of any fat zombie.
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

public class Level45 extends Level {

    public Level45(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        // Generation runs after the base reset, and the level clock is cleared last.
        super.startPositions();
        genActorInfo();
        leveltime = 0;
    }

    float angle = 1;
    float leveltime = 0;
    float CHANGE_TIME = 10;
    /**
     * Holds -100 until act moves a FatZombieActor and stores its y.
     */
    float faty = -100;
    float speedy = 0;
    float gentime;
    boolean fatleft;
    @Override
    public boolean act(float delta) {
        leveltime += delta;
        // When the base level returns true, the frame stops here and no actor moves.
        if (super.act(delta)) {
            return true;
        }
        for (ZActor actor : zactors) {
            if (!actor.isDead()) {
                if (actor instanceof ZombieActor) {
                    if (actor.getZType() == ZActorInfo.ActorType.DOG) {
                        // Dogs below y 600 qualify once: the flag set on success keeps the 1.6x
                        // boost from stacking.
                        if (actor.getY() < 600 && !actor.getFirstChangeSpeedX()) {
                            // 1 in 50 chance per frame while the dog qualifies.
                            if (random.nextInt(50) == 1) {
                                actor.setFirstChangeSpeedX(true);
                                actor.setSpeedY(actor.getSpeedY() * 1.6f);
                            }

                        }
                    }
                } else if (actor instanceof FatZombieActor) {
                    faty = actor.getY();
                }
                // Frame-rate independent movement: per-frame speeds are scaled to 60 fps using
                // Gdx.graphics delta time.
                actor.updatePosition((actor.getSpeedX()) * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);

            }

        }
        return false;
    }


    @Override
    public void genActorInfo() {
        float speedx = 0;
        float px = 10;
        // Modes other than story keep this count of 3 to 5 actors.
        numberOfObjects = 3 + random.nextInt(3);
        gentime = 0.1f;
        fatleft = random.nextBoolean();

        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();
        float spantime;
        if (ZData.gameMode == ZData.STORY_MODE) {
            // Integer division makes the bound rise by three every ten levels: level 0 gives 6 to
            // 10 actors and level 25 gives 6 to 16. From level 50 the count is fixed at 5.
            numberOfObjects = 6 + random.nextInt(ZData.storycurLevelNum / 10 * 3 + 5);

            if (ZData.storycurLevelNum < 10) {
                speedy = -3.0f - ZData.storycurLevelNum * 0.1f;
                spantime = 0.6f - ZData.storycurLevelNum * 0.021f;

            } else if (ZData.storycurLevelNum < 20) {
                // Levels 10 to 19 ramp more gently: level 15 gives speedy -3.75 and spantime 0.56.
                speedy = -3.5f - (ZData.storycurLevelNum - 10) * 0.05f;
                spantime = 0.61f - (ZData.storycurLevelNum - 10) * 0.01f;

            } else if (ZData.storycurLevelNum < 30) {

                speedy = -5.0f;
                spantime = 0.35f;

            } else if (ZData.storycurLevelNum < 40) {

                speedy = -5.5f;
                spantime = 0.35f;

            } else if (ZData.storycurLevelNum < 50) {

                speedy = -6.0f;
                spantime = 0.3f;

            } else {
                numberOfObjects = 5;

                speedy = -6.5f;
                spantime = 0.25f;

            }


            // spantime has a floor of 0.08 s between later spawns.
            if (spantime < 0.08f) {
                spantime = 0.08f;
            }
        } else {
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {


                // In survival mode the tiers depend only on passLevelNum, in steps at 15, 30, 50
                // and 70 passes.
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

                // Other modes use tiers of ten passes each, from speed -3 up to -12.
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

            // With 5 or more actors, the first five sit at x 10, 90, 170, 250, 330 and the rest
            // are placed at random x in 25 to 325.
            if (numberOfObjects >= 5) {
                if (i < 5) {
                    px = 10 + i * 80;
                } else
                    px = 25 + 300 * random.nextFloat();
            } else if (numberOfObjects == 4) {
                if (i < 2) {
                    px = 25 + i * 90;
                } else {
                    // With four actors, x is 25, 115, 245, 335.
                    px = 25 + 40 + i * 90;
                }
            } else {
                px = 25 + i * 150;
            }

            int index = 0;

            if (ZData.gameMode == ZData.STORY_MODE) {
                if (ZData.storycurLevelNum > 6) {
                    // Past story level 6, each actor has a 1 in numberOfObjects chance of being
                    // the last ActorType, counted in numberOfSurvivals. The rest split evenly
                    // between dogs and random ordinals 0 to 9.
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

            // All actors in the wave share speedx 0 and this wave's speedy, and only type, x and
            // spawn time differ.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], (speedx), speedy,
                    px, gentime));
            // The first six actors spawn 0.01 s apart starting at 0.1. Each actor after that is
            // delayed by another spantime + 0.01.
            gentime += 0.01f;
            if (i > 4) {
                gentime += spantime;
            }
        }

    }
}
