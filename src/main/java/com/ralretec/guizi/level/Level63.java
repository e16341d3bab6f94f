/*
 * Builds and runs a level of falling actors that includes teleporters. genActorInfo turns the game
 * mode and level counters into a fall speed, a gap between row spawn times and a row count, then
 * appends one spawn record per actor to Objects in rows of one to four. act moves each live actor
 * in zactors every frame and may start a teleporter's glint. startPositions must run before play,
 * since it rebuilds Objects and zactors. leftgentime carries the running spawn time from row to
 * row and across calls.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.TeleportActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level63 extends Level {

    public Level63(ActorStage actorStage) {
        super(actorStage);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }

    @Override
    public boolean act(float delta) {
        // When the base class returns true, this returns at once, so no actor moves or teleports
        // on that frame.
        if (super.act(delta)) {
            return true;
        }
        // move the zombies
        for (ZActor actor : zactors) {
            // Dead actors are skipped, so they neither teleport nor move. Live ones move by speed
            // times Gdx.graphics.getDeltaTime() times 60 rather than by the delta argument, so a
            // speed of -5 at 60 fps covers 5 units downward per frame.
            if (actor.isDead()) {
                continue;
            }
            // randomly trigger a teleport once per actor
            if (actor instanceof TeleportActor) {
                // A live teleporter below y 600 whose flag is unset has a 1-in-30 chance per
                // frame. That averages 30 frames, about half a second at 60 fps. The flag is set
                // before the state change, so this check fires once per actor.
                if (actor.getY() < 600 && actor.getFirstChangeSpeedX() == false && random.nextInt(30) == 1) {
                    actor.setFirstChangeSpeedX(true);
                    ((TeleportActor) actor).changeTeleState(TeleportActor.GlintFrom);
                }
            }
            // move by speed scaled to 60 fps
            actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }
        return false;
    }

    /**
     * Starts at 0 and is only ever added to, so a second genActorInfo call continues from the last
     * row's time instead of restarting at 0.
     */
    float leftgentime;

    @Override
    public void genActorInfo() {
        numberOfObjects = 16;
        float speedx = 0f;
        float speedy = 0f;
        float leftspantime = 1f;
        int length = ZActorInfo.ActorType.values().length; // type count
        if (ZData.gameMode == ZData.STORY_MODE) {
            // Integer division: story level 25 gives 25/10+6 = 8 rows. From level 50 the result is
            // 11, which is set to 16.
            numberOfObjects = ZData.storycurLevelNum / 10 + 6;
            if (numberOfObjects > 10) {
                numberOfObjects = 16;
            }
            if (ZData.storycurLevelNum < 10) {
                // Story level 5 gives a speed of -3 - 0.5 = -3.5 and a row gap of 0.8 - 0.1 = 0.7.
                speedy = -3f - ZData.storycurLevelNum * (0.1f);
                leftspantime = 0.8f - ZData.storycurLevelNum * 0.02f;
            } else if (ZData.storycurLevelNum < 20) {
                // Story level 15 gives -4.5 and 0.55. Levels 20 to 59 all use -5 and 0.5, and
                // level 60 and above keeps the starting values of 0 and 1.
                speedy = -4f - (ZData.storycurLevelNum - 10) * 0.1f;
                leftspantime = 0.6f - (ZData.storycurLevelNum - 10) * 0.01f;
            } else if (ZData.storycurLevelNum < 30) {
                speedy = -5f;
                leftspantime = 0.5f;
            } else if (ZData.storycurLevelNum < 40) {
                speedy = -5f;
                leftspantime = 0.5f;
            } else if (ZData.storycurLevelNum < 50) {
                speedy = -5f;
                leftspantime = 0.5f;
            } else if (ZData.storycurLevelNum < 60) {
                speedy = -5f;
                leftspantime = 0.5f;
            }
        } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            if (ZData.passLevelNum < 10) {
                speedy = -3f;
                leftspantime = 0.8f;
            } else if (ZData.passLevelNum < 20) {
                speedy = -4f;
                leftspantime = 0.6f;
            } else if (ZData.passLevelNum < 40) {
                speedy = -5f;
                leftspantime = 0.5f;
            } else {
                speedy = -7f;
                leftspantime = 0.3f;
            }
            // The bracket value is lowered further by the level count. Pass level 15 gives -4 - 3
            // = -7 and 0.6 - 0.3 = 0.3. Pass level 30 gives a gap of 0.5 - 0.6 = -0.1, which the
            // floor below lifts to 0.08.
            speedy -= ZData.passLevelNum * 0.2f;
            leftspantime -= ZData.passLevelNum * 0.02f;
            if (leftspantime < 0.08f) {
                leftspantime = 0.08f;
            }

        } else {
            // Other modes use brackets at 5, 10 and 20 with no per-level adjustment, so speed and
            // gap stay constant inside a bracket.
            if (ZData.passLevelNum < 5) {
                speedy = -3f;
                leftspantime = 0.8f;
            } else if (ZData.passLevelNum < 10) {
                speedy = -4f;
                leftspantime = 0.6f;
            } else if (ZData.passLevelNum < 20) {
                speedy = -5f;
                leftspantime = 0.5f;
            } else {
                speedy = -7f;
                leftspantime = 0.3f;
            }
        }
        // Fresh collections drop records from any earlier call, while counters such as
        // numberOfTele and numberOfSurvivals are not reset here.
        Objects = new Array<>();
        zactors = new ArrayList<>();
        Objects.clear();
        // Each pass builds one row, and every actor in it gets the same spawn time, leftgentime.
        for (int i = 0; i < numberOfObjects; i++) {
            int index = random.nextInt(9);
            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // Outside story mode numberOfObjects stays 16, so this 1-in-16 draw picks the last
                // declared type. Failing that, a 1-in-4 draw picks a teleporter.
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                } else if (random.nextInt(4) == 0) {
                    index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                // Row 0 is always a teleporter. Later rows take a teleporter on a 1-in-4 draw, and
                // failing that a separate 1-in-4 draw makes a survivor, about 3/16 of rows.
                if (i == 0) {
                    index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                } else if (random.nextInt(4) == 0) {
                    index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                } else if (random.nextInt(4) == 1) {
                    index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                    numberOfSurvivals++;
                }
            } else if (ZData.gameMode == ZData.TIME_MODE) {
                if (random.nextInt(4) == 0) {
                    index = ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal();
                    numberOfTele++;
                }
            }

            float posX;
            // A teleporter always fills its row alone, anywhere from x 20 to 320, so the
            // multi-actor layouts below never hold one picked here.
            if (index == ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal()) {
                posX = 20 + random.nextFloat() * 300;
                Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
            } else {
                // Values 0 and 1 place one actor; 2, 3 and 4 place that many actors, each in its
                // own x band.
                int colnum = random.nextInt(5); // 0-4
                // Rows of two and four redraw their first actor's type, so a survivor picked above
                // is not spawned and comes off its counter again.
                if (ZData.gameMode == ZData.STORY_MODE && (colnum == 2 || colnum == 4) && index == ZActorInfo.ActorType.SURVIVOR.ordinal())
                    numberOfSurvivals--;
                switch (colnum) {
                    case 0:
                    case 1:
                    default: {
                        posX = 20 + random.nextFloat() * 300;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                    }
                    break;
                    case 2: {
                        // first col
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            // Both actors in a two-wide row redraw their type. In survival and
                            // story a 1-in-4 draw makes a survivor; otherwise the draw covers
                            // indices 0 to 9, one wider than the default pick.
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(10);
                        }
                        posX = 20 + random.nextFloat() * 100;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                        // sec col
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(10);
                        }
                        posX = 220 + random.nextFloat() * 100;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                    }
                    break;
                    case 3: {
                        // A three-wide row keeps the type picked above for its left actor, so a
                        // story survivor from that pick stays counted. Only the other two actors
                        // are redrawn.
                        posX = 20 + random.nextFloat() * 40;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                        // sec col
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(10);
                        }
                        posX = 150 + random.nextFloat() * 50;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                        // third col
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(10);
                        }
                        posX = 290 + random.nextFloat() * 70;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                    }
                    break;
                    case 4: {
                        // Every actor in a four-wide row is redrawn. The first uses indices 0 to
                        // 8, the second uses 0 to 9 only in survival and story, and the last two
                        // use 0 to 9 in every mode.
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(9);
                            }
                        } else {
                            index = random.nextInt(9);
                        }
                        // The four bands, 10-30, 120-140, 230-250 and 340-360, are each 20 wide
                        // and start 110 apart, so they never overlap.
                        posX = 10 + random.nextFloat() * 20;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                        // sec col
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(9);
                        }
                        posX = 120 + random.nextFloat() * 20;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                        // third col
                        posX = 230 + random.nextFloat() * 20;
                        // The third position is drawn before its type, which changes only the
                        // order of draws from random, not where the actor lands.
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(10);
                        }
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                        // 4th col
                        if (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE) {
                            if (random.nextInt(4) == 1) {
                                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                                numberOfSurvivals++;
                            } else {
                                index = random.nextInt(10);
                            }
                        } else {
                            index = random.nextInt(10);
                        }
                        posX = 340 + random.nextFloat() * 20;
                        Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, leftgentime));
                    }
                    break;
                }
            }
            // With a gap of 0.7 and leftgentime starting at 0, rows spawn at 0, 0.7, 1.4 and so
            // on.
            leftgentime += leftspantime;
        }
    }
}
