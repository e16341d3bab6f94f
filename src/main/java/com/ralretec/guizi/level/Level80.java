/*
 * Runs a wave of one fat zombie plus a line of faster small zombies on the opposite side.
 * genActorInfo flips a coin for the side, derives speeds and spacing from mode and level, and
 * queues the fat zombie first with no delay. It then queues numberOfObjects - 1 small zombies of
 * one shared type at evenly spaced delays. In act, each small zombie compares its y with the fat
 * zombie's tracked y and, once below faty + 30, gets a one-time sideways speed whose sign comes
 * from fatleft.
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

public class Level80 extends Level {
    /**
     * Delay for the next small zombie. genActorInfo resets it to 0.1 and adds spantime after each
     * small zombie.
     */
    float gentime;
    float angle = 1;
    // 关卡已进行的时间
    float leveltime = 0;
    float CHANGE_TIME = 10.0F;
    // Trace the Fats y pos
    float faty = -100;
    /**
     * True puts the fat zombie at x 20 and the small ones at 350; false puts them at 240 and 30.
     * act also reads it for the sign of the sideways speed.
     */
    boolean fatleft;

    public Level80(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        super.startPositions();
        // Must be set before genActorInfo, whose loop runs this many slots: one fat zombie plus 13
        // small ones.
        numberOfObjects = 14;
        genActorInfo();
        leveltime = 0;
    }

    @Override
    public boolean act(float delta) {
        // Added before the base call, so time also counts on frames where the base class returns
        // true.
        leveltime += delta;
        if (super.act(delta))
            return true;

        for (ZActor actor : zactors) {
            if (!actor.isDead()) {
                if (actor instanceof ZombieActor) {
                    // 小僵尸接近肥猪时横向避开一次
                    if ((actor.getY() < faty + 30) && !actor.getFirstChangeSpeedX()) {
                        actor.setFirstChangeSpeedX(true);// 第一次换方向标志
                        if (fatleft) {
                            // With the fat zombie on the left, these zombies start at x 350, so
                            // -2.1 moves them toward smaller x; otherwise they start at 30 and get
                            // +2.1.
                            actor.setSpeedX(-2.1F);
                        } else {
                            actor.setSpeedX(2.1F);
                        }
                    }
                } else if (actor instanceof FatZombieActor) {
                    // 跟踪肥猪的位置
                    faty = actor.getY();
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
        float fatspeedy = 0.0F; //肥猪的速度
        float spantime = 0.1F; // 小僵尸生成间隔
        float speedy = -3; // 小僵尸的速度
        int length = ZActorInfo.ActorType.values().length;
        fatleft = random.nextBoolean();
        this.Objects = new Array<ZActorInfo>();
        this.zactors = new ArrayList<ZActor>();
        this.gentime = 0.1F;

        if (ZData.gameMode == ZData.STORY_MODE) {
            if (ZData.storycurLevelNum < 35) {
                fatspeedy = -0.7F;
                spantime = 1.0F;
                speedy = -3.0F;
            } else if (ZData.storycurLevelNum < 45) {
                fatspeedy = -1.5F;
                spantime = 0.6F;
                speedy = -6.0F;
            } else if (ZData.storycurLevelNum < 55) {
                fatspeedy = -2.5F;
                spantime = 0.4F;
                speedy = -8.0F;
            } else {
                fatspeedy = -5.0F;
                spantime = 0.2F;
                speedy = -12.0F;
            }
            // Story mode also subtracts a passLevelNum term. At story level 40 with passLevelNum
            // 5, speedy is -6 - 1 = -7 and spantime 0.6 - 0.1 = 0.5; spantime is floored at 0.08.
            speedy -= ZData.passLevelNum * 0.2F;
            spantime -= ZData.passLevelNum * 0.02F;
            if (spantime < 0.08F) {
                spantime = 0.08F;
            }
        } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            if (ZData.passLevelNum < 4) {
                fatspeedy = -0.7F;
                spantime = 1.0F;
                speedy = -3.0F;
            } else if (ZData.passLevelNum < 15) {
                fatspeedy = -1.5F;
                spantime = 0.6F;
                speedy = -6.0F;
            } else if (ZData.passLevelNum < 30) {
                fatspeedy = -2.5F;
                spantime = 0.4F;
                speedy = -8.0F;
            } else if (ZData.passLevelNum < 50) {
                fatspeedy = -3.5F;
                spantime = 0.3F;
                speedy = -9.0F;
            } else {
                fatspeedy = -5.0F;
                spantime = 0.2F;
                speedy = -12.0F;
            }
        }
        else {
            if (ZData.passLevelNum < 4) {
                fatspeedy = -0.7F;
                spantime = 1.0F;
                speedy = -3.0F;
            } else if (ZData.passLevelNum < 10) {
                fatspeedy = -1.5F;
                spantime = 0.6F;
                speedy = -6.0F;
            } else if (ZData.passLevelNum < 20) {
                fatspeedy = -2.5F;
                spantime = 0.4F;
                speedy = -8.0F;
            } else if (ZData.passLevelNum < 30) {
                fatspeedy = -3.5F;
                spantime = 0.3F;
                speedy = -9.0F;
            } else {
                fatspeedy = -5.0F;
                spantime = 0.2F;
                speedy = -12.0F;
            }
        }

        // One type ordinal from 4 to 7 is drawn once and shared by every small zombie of the wave.
        int zombieIndex = random.nextInt(4) + 4;
        for (int i = 0; i < numberOfObjects; i++) {
            int index = zombieIndex;
            if (ZData.gameMode == ZData.STORY_MODE) {
                // Slot 0 is always the fat zombie, so only later slots may become survivors.
                if (i > 0 && random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                    this.numberOfSurvivals += 1;
                }
            } else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // Survival mode turns a slot into the last ActorType value one time in
                // numberOfObjects; slot 0 stays the fat zombie whatever this draws.
                if (random.nextInt(numberOfObjects) == 1) {
                    index = ZActorInfo.ActorType.values().length - 1;
                }
            }
            float px;
            // Slot 0 is the fat zombie at delay 0, and continue skips the gentime step. Small
            // zombies therefore spawn at 0.1, 0.1 + spantime and so on; with spantime 1.0 and 13
            // of them, that runs from 0.1 to 12.1.
            if (i == 0) {
                if (fatleft) {
                    px = 20;
                } else {
                    px = 240;
                }
                this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.FAT, 0.0F, fatspeedy, px, 0));
                continue;
            }

            if (fatleft) {
                px = 350;
            } else {
                px = 30;
            }
            this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], 0.0F, speedy, px, this.gentime));

            this.gentime += spantime;
        }
    }
}
