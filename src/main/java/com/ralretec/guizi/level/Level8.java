/*
 * Generates and runs a wave of falling actors laid out in rows. genActorInfo derives a fall speed
 * and a row spacing from the game mode and the level, then makes numberOfObjects passes. Each pass
 * rolls a type and places either a lone teleport zombie or a row of one to four actors that share
 * one spawn delay. The field leftgentime advances by the spacing after every pass. startPositions
 * does the base setup before generating, and act moves each live actor every frame once the base
 * class returns false.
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

public class Level8 extends Level {
    /**
     * Spawn delay shared by every actor of the current pass. It starts at the field default 0, and
     * genActorInfo adds leftspantime after each pass without resetting it.
     */
    float leftgentime;

    public Level8(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        genActorInfo();
    }

    /**
     * Returns true as soon as the base class does. Otherwise it moves each live actor by speed *
     * deltaTime * 60, so speeds are per frame at 60 fps; a speedY of -4 changes y by about -4 each
     * frame.
     */
    @Override
    public boolean act(float delta) {
        if (super.act(delta))
            return true;

        for (ZActor actor : zactors) {
            if (!actor.isDead()) {
                if (actor instanceof TeleportActor) {
                }
                actor.updatePosition(
                        actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60.0F,
                        actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60.0F);
            }
        }
        return false;
    }


    @Override
    public void genActorInfo() {
        float speedy = 0.0F;
        float leftspantime = 1.0F;

        this.numberOfObjects = 16;
        float speedx = 0.0F;
        int length = ZActorInfo.ActorType.values().length;
        int index = 0;

        if (ZData.gameMode == ZData.STORY_MODE) {
            this.numberOfObjects = (ZData.storycurLevelNum / 10 + 10 + random.nextInt(6));

            if (ZData.storycurLevelNum < 5) {
                this.numberOfObjects = 7;
            } else if (ZData.storycurLevelNum < 12) {
                this.numberOfObjects = 10;
            } else if (ZData.storycurLevelNum < 20) {
                this.numberOfObjects = 12;
            } else if (ZData.storycurLevelNum < 30) {
                this.numberOfObjects = 14;
            } else if (ZData.storycurLevelNum < 40) {
                this.numberOfObjects = 16;
            } else if (ZData.storycurLevelNum < 50) {
                this.numberOfObjects = 18;
            } else {
                this.numberOfObjects = 20;
            }
            // Any tier above 10 is folded to 16, so story waves have 7 passes below level 5, 10
            // below level 12, and 16 from level 12 on. For example, level 15 first gets 12 and
            // then becomes 16.
            if (this.numberOfObjects > 10) {
                this.numberOfObjects = 16;
            }
            // Speed and spacing scale linearly within the first two story tiers: level 8 gives
            // speedy -3.8 and leftspantime 0.64, and level 14 gives -4.4 and 0.56.
            if (ZData.storycurLevelNum < 10) {
                speedy = -3.0F - ZData.storycurLevelNum * 0.1F;
                leftspantime = 0.8F - ZData.storycurLevelNum * 0.02F;
            } else if (ZData.storycurLevelNum < 20) {
                speedy = -4.0F - (ZData.storycurLevelNum - 10) * 0.1F;
                leftspantime = 0.6F - (ZData.storycurLevelNum - 10) * 0.01F;
            } else if (ZData.storycurLevelNum < 30) {
                speedy = -4.5F;
                leftspantime = 0.5F;
            } else if (ZData.storycurLevelNum < 40) {
                speedy = -5.0F;
                leftspantime = 0.4F;
            } else if (ZData.storycurLevelNum < 50) {
                speedy = -6.0F;
                leftspantime = 0.3F;
            } else if (ZData.storycurLevelNum < 60) {
                speedy = -7.0F;
                leftspantime = 0.2F;
            }
        } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            if (ZData.passLevelNum < 10) {
                speedy = -3.0F;
                leftspantime = 0.8F;
            } else if (ZData.passLevelNum < 20) {
                speedy = -4.0F;
                leftspantime = 0.6F;
            } else if (ZData.passLevelNum < 40) {
                speedy = -5.0F;
                leftspantime = 0.5F;
            } else {
                speedy = -7.0F;
                leftspantime = 0.3F;
            }
            // Survival stacks a per-pass term on the tier. passLevelNum 25 gives speedy -5 - 5 =
            // -10 and leftspantime 0.5 - 0.5, about 0, which is lifted to the 0.08 floor.
            speedy -= ZData.passLevelNum * 0.2F;
            leftspantime -= ZData.passLevelNum * 0.02F;
            if (leftspantime < 0.08F) {
                leftspantime = 0.08F;
            }
        } else {
            // Other modes use fixed tiers with tighter thresholds and no per-pass term.
            if (ZData.passLevelNum < 5) {
                speedy = -3.0F;
                leftspantime = 0.8F;
            } else if (ZData.passLevelNum < 10) {
                speedy = -4.0F;
                leftspantime = 0.6F;
            } else if (ZData.passLevelNum < 20) {
                speedy = -5.0F;
                leftspantime = 0.5F;
            } else {
                speedy = -7.0F;
                leftspantime = 0.3F;
            }
        }
        // The collections are replaced rather than reused, so entries from an earlier generation
        // are dropped.
        this.Objects = new Array<ZActorInfo>();
        this.zactors = new ArrayList<ZActor>();
        this.Objects.clear();

        // Each pass places one row, so the number of ZActorInfo entries ranges from
        // numberOfObjects up to four times that, depending on the row shapes drawn.
        for (int i = 0; i < this.numberOfObjects; i++) {
            // This ordinal, 0 to 8, becomes an actor's type only in the teleport branch and for
            // the first actor of the row of three; the other rows draw their own types.
            index = random.nextInt(9);

            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // In survival mode each pass has a one in numberOfObjects chance of becoming the
                // last ActorType value; with the default of 16 that is 1 in 16.
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                // 第6关起才可能出现幸存者
                if (ZData.storycurLevelNum >= 6) {
                    if (random.nextInt(6) == 1) {
                        index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                        this.numberOfSurvivals += 1;
                    }
                }
            }
            float px;
            // A teleport zombie gets a pass to itself, at a random x in [20, 320).
            if (index == ZActorInfo.ActorType.TELEPORT_ZOMBIE.ordinal()) {
                px = 20 + (300f * (random.nextFloat()));
                this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, leftgentime));
            } else {
                // colnum 0 to 5 picks the row shape. 4 gives four actors, 2 gives two and 3 gives
                // three, while 0, 1 and 5 fall to default with one. A single is therefore drawn
                // half the time, and each larger row one time in six.
                int colnum = random.nextInt(6);
                // Only the row of three keeps the type rolled above; the other rows redraw it, so
                // a survivor rolled there is not spawned.
                if (ZData.gameMode == ZData.STORY_MODE && colnum != 3 && index == ZActorInfo.ActorType.SURVIVOR.ordinal())
                    this.numberOfSurvivals -= 1;
                switch (colnum) {
                    // Four actors in fixed bands, near x 10 to 30 and 120 to 130, then exactly 230
                    // and 330, all with the same leftgentime.
                    case 4:
                        // Each slot redraws its type. Below story level 5 it is always a random
                        // ordinal from 0 to 8; otherwise it is a counted survivor one time in four
                        // and a random ordinal the rest of the time. storycurLevelNum is read here
                        // in every game mode.
                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 10 + 20 * (random.nextFloat());
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));
                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 120 + 10 * (random.nextFloat());
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));

                        px = 230;
                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));

                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 330;
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));
                        break;
                    // Two actors, one in [20, 120) and one in [220, 320), so their x ranges do not
                    // overlap.
                    case 2:
                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 20 + 100 * (random.nextFloat());

                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));
                        if (ZData.storycurLevelNum < 5)
                            index = random.nextInt(9);
                        else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 220 + 100 * (random.nextFloat());
                        this.Objects.add(
                                new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, this.leftgentime));
                        break;
                    case 3:
                        // The first of the three keeps the index rolled before the switch, so a
                        // survivor counted for it stays counted. The bands are [20, 60), [150,
                        // 200) and [290, 330).
                        px = 20 + 40 * (random.nextFloat());
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));

                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 150 + 50 * (random.nextFloat());
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));

                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 290 + 40 * (random.nextFloat());
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));
                        break;
                    // colnum 0, 1 or 5 gives a single redrawn actor anywhere in [20, 320).
                    default:
                        if (ZData.storycurLevelNum < 5) {
                            index = random.nextInt(9);
                        } else if (random.nextInt(4) == 1) {
                            index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                            this.numberOfSurvivals += 1;
                        } else {
                            index = random.nextInt(9);
                        }
                        px = 20 + 300 * (random.nextFloat());
                        this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index],
                                speedx, speedy, px, this.leftgentime));
                        break;
                }
            }
            // This runs after every pass, teleport passes included. With leftspantime 0.7, passes
            // spawn at 0, 0.7, 1.4 and so on.
            this.leftgentime += leftspantime;
        }
    }
}
