/*
 * Generates and plays a two-stream wave of falling objects laid out on a fixed column grid.
 * genActorInfo derives the speeds, the intervals and the right stream's start time from the mode
 * and the ZData level counters. It builds ceil(n/2) left-stream and floor(n/2) right-stream
 * ZActorInfo entries, each on one of two alternating columns 100 apart, and sorts them with the
 * inherited comparator. startPositions calls the base setup and then regenerates the wave. act
 * runs the base step and, when that returns false, moves the live actors and flips diggers between
 * Dig and Out by height.
 */
package com.ralretec.guizi.level;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.DiggerActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level52 extends Level {

    /**
     * Running spawn time for the left stream. Nothing in genActorInfo resets it, so later calls
     * build on the last value; the first call starts at 0.
     */
    float leftgentime; //左侧生成总时间
    /**
     * Right-stream start time. The chosen tier sets it and each right object adds one interval to
     * it; story levels of 60 and above leave it as it was.
     */
    float rightgentime = 0.1f; //右侧生成总时间
    public Level52(ActorStage stage) {
        super(stage);
    }

    @Override
    public void genActorInfo() {
        numberOfObjects = 16;
        // Column spacing for x, which puts the columns at 10, 110, 210 and 310.
        objectPadding = 100;
        int kk = 0;
        // Ordinal of the last ActorType, which survival can roll for by chance.
        int typeCount = ZActorInfo.ActorType.values().length;
        float leftspeedy=0f, leftspantime=1, rightspeedy=0f, rightspantime=2f;
        if(ZData.gameMode == ZData.STORY_MODE){
            numberOfObjects = (16/4) * (ZData.storycurLevelNum/20) + 6;
            // The story count ends up fixed at 6, split 3 and 3.
            numberOfObjects = 6;
            if(numberOfObjects > 16) numberOfObjects = 16;
            // Traced for story level 8: left speed -3.8 with interval 0.64, right speed -5.8 with
            // interval 0.42, right start 2.42.
            if (ZData.storycurLevelNum < 10) {
                leftspeedy = -3 - 0.1f * ZData.storycurLevelNum;
                leftspantime = 0.8f - 0.02f * ZData.storycurLevelNum;
                rightspeedy = -5 - 0.1f*ZData.storycurLevelNum;
                rightspantime = 0.5f - 0.01f*ZData.storycurLevelNum;
                rightgentime = 3.22f - 0.1f*ZData.storycurLevelNum;
            } else if (ZData.storycurLevelNum < 20) {
                leftspeedy = -4 - 0.1f * (ZData.storycurLevelNum - 10);
                leftspantime = 0.6f - 0.01f * (ZData.storycurLevelNum - 10);
                rightspeedy = -6 - 0.02f * (ZData.storycurLevelNum - 10);
                rightspantime = 0.4f;
                rightgentime = 2.22f;
            } else if (ZData.storycurLevelNum < 30) {
                leftspeedy = -5;
                leftspantime = 0.5f;
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else if (ZData.storycurLevelNum < 40) {
                leftspeedy = -5;
                leftspantime = 0.5f;
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else if (ZData.storycurLevelNum < 50) {
                leftspeedy = -5;
                leftspantime = 0.5f;
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            } else if (ZData.storycurLevelNum < 60) {
                leftspeedy = -5;
                leftspantime = 0.5f;
                rightspeedy = -8;
                rightspantime = 0.3f;
                rightgentime = 1.7f;
            }

        } else if(ZData.gameMode == ZData.SURVIVAL_MODE){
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
            // Per-level ramp for the left stream only. passLevelNum 40 falls in the last tier: -7
            // - 8 = -15, and 0.3 - 0.8 is negative, so the floor holds it at 0.08.
            leftspeedy = leftspeedy - ZData.passLevelNum * 0.2f;
            leftspantime = leftspantime - ZData.passLevelNum * 0.02f;
            if(leftspantime<0.08f) leftspantime = 0.08f;
        } else {
            // Time mode and any other non-story, non-survival mode reach these tiers, which switch
            // at 5, 10 and 20 with no ramp.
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
        // A coin flip that chooses which stream gets the right-hand columns.
        boolean bleftslow = random.nextBoolean();
        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();
        Objects.clear();
        //生成左侧物体信息
        for (int i = 0; i < numberOfObjects - numberOfObjects / 2; i++) {
            int index = random.nextInt(9);
            if(ZData.gameMode==ZData.SURVIVAL_MODE){
                // On the left, survival can only swap in the last type, at chance 1 in
                // numberOfObjects.
                if (random.nextInt(numberOfObjects) == 1){
                    index = typeCount - 1;
                }
            } else if(ZData.gameMode == ZData.STORY_MODE){
                // Story mode makes the final left slot a digger. Elsewhere a slot becomes a
                // survivor at 1/6, or else a digger at 1/10 of the remaining cases.
                if (i == numberOfObjects - numberOfObjects / 2 - 1) {
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                } else if (random.nextInt(6) == 1) {
                    index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                    numberOfSurvivals++;
                } else if (random.nextInt(10) == 2) {
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                }
            }
            float px;
            if(bleftslow){
                // With bleftslow, the left stream alternates by the parity of i between x 210 and
                // 310, otherwise between 10 and 110. The right loop takes the other pair of
                // columns, so the two streams never share a column.
                px = (2 + i%2)*objectPadding+10;
            } else{
                px = i%2*objectPadding+10;
            }
            float speedx = 0f;
            // Each entry is timed at the current leftgentime, which then steps forward. Interval
            // 0.5 gives times 0, 0.5, 1.0 and so on.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
            leftgentime += leftspantime;
        }
        //生成右侧物体信息
        for (int i = 0; i < numberOfObjects / 2; i++) {
            int index = random.nextInt(9);
            if(ZData.gameMode==ZData.SURVIVAL_MODE){
                // Right-side survival adds a 1-in-6 digger roll whenever the last-type roll
                // misses.
                if (random.nextInt(numberOfObjects) == 1){
                    index = typeCount - 1;
                } else if (random.nextInt(6) == 2){
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                }
            } else if(ZData.gameMode == ZData.STORY_MODE){
                // With 6 objects this matches i == 2, the final right slot, so both streams end
                // with a digger.
                if (i == numberOfObjects - numberOfObjects / 2 - 1) {
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                } else if (random.nextInt(6) == 1) {
                    index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                    numberOfSurvivals++;
                } else if (random.nextInt(10) == 2) {
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                }
            } else if(ZData.gameMode==ZData.TIME_MODE){
                // In time mode only right-stream objects can become diggers, at chance 1/5.
                if (random.nextInt(5) == 2){
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                }
            }
            float px, speedx=0;
            if(bleftslow){
                px = i%2 * objectPadding+10;
            } else{
                px = (2 + i%2)*objectPadding+10;
            }
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, rightspeedy, px, rightgentime));
            rightgentime += rightspantime;
        }
        Log.w("sortsort------------", "Objects.size: "+Objects.size);
        // Interleaves the two streams with the inherited comparator; the log loop that follows
        // prints each entry's time.
        Objects.sort(comparator);
        kk = 0;
        for (ZActorInfo objectInfo : Objects) {
            Log.w("sortsort------------", "Objects["+kk+"].time: "+ objectInfo.getTime() );
            kk++;
        }
    }

    @Override
    public void startPositions() {
        // genActorInfo must run after the base setup, because it builds new Objects and zactors
        // lists.
        super.startPositions();
        genActorInfo();
    }

    @Override
    public boolean act(float delta) {
        // A true result from the base step skips all movement and is returned unchanged.
        if (super.act(delta)) {
            return true;
        } else {

            for (ZActor actor : zactors) {
                if (!actor.isDead()) {
                    // 改变挖地鼠的状态
                    if (actor instanceof DiggerActor) {
                        // Same height bands as Level51, but switches happen more often. Between
                        // 500 and 600, an unflagged digger turns to Dig at 1/20 per frame. Between
                        // 280 and 500, a flagged digger turns Out at 1/40. Below 280, a flagged
                        // digger turns Out at once.
                        if (actor.getY() < 280) {
                            if(actor.getFirstChangeSpeedX()){
                                actor.setFirstChangeSpeedX(false);
                                ((DiggerActor) actor).changeDigState(DiggerActor.Out);
                            }
                        } else if(actor.getY() < 500){
                            if(actor.getFirstChangeSpeedX()) {
                                if (random.nextInt(40) == 1) {
                                    actor.setFirstChangeSpeedX(false);
                                    ((DiggerActor) actor).changeDigState(DiggerActor.Out);
                                }
                            }
                        } else if(actor.getY() < 600){
                            if(!actor.getFirstChangeSpeedX()) {
                                if (random.nextInt(20) == 1) {
                                    actor.setFirstChangeSpeedX(true);
                                    ((DiggerActor) actor).changeDigState(DiggerActor.Dig);
                                }
                            }
                        }
                    }

                    // Movement is scaled to a 60-frame rate from the graphics frame time, not from
                    // delta. At 60 fps a speed of -8 moves -8 per frame.
                    actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
                }
            }
        }
        return false;
    }


}
