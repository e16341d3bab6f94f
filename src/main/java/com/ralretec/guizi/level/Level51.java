/*
 * Builds and plays a wave of falling objects that arrive in two timed streams. genActorInfo picks
 * the speeds, the spawn intervals and the right stream's start time from the game mode and the
 * level counters in ZData. It then fills Objects with one ZActorInfo per object: ceil(n/2) go to
 * the left stream and floor(n/2) to the right stream, and each object is placed in one of two
 * random x bands. The list is then sorted with the inherited comparator. startPositions runs the
 * base setup and then this generation. act lets the base class step first; when that returns
 * false, it moves every live actor in zactors and switches DiggerActor instances between digging
 * and out according to their height.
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

public class Level51 extends Level {

    /**
     * Start time of the next left-stream object. It is 0 on the first call and is never reset in
     * genActorInfo, so a repeat call continues from where the last left object ended.
     */
    float leftgentime; //左侧生成总时间
    /**
     * Start time of the first right-stream object. Each mode tier overwrites it, and it then
     * advances by the right interval for each object. Story levels of 60 and above match no tier
     * and keep the current value.
     */
    float rightgentime = 0.1f; //右侧生成总时间
    public Level51(ActorStage stage) {
        super(stage);
    }

    @Override
    public void genActorInfo() {
        // Survival mode and the other non-story modes keep this count of 16, which gives 8 left
        // and 8 right objects.
        numberOfObjects = 16;
        int kk = 0;
        int typeCount = ZActorInfo.ActorType.values().length;
        // These defaults survive only when no tier below matches, which happens for story levels
        // of 60 and above: both speeds stay 0 and the intervals stay 1 and 2.
        float leftspeedy=0f, leftspantime=1, rightspeedy=0f, rightspantime=2f;
        if(ZData.gameMode == ZData.STORY_MODE){
            numberOfObjects = (16/4) * (ZData.storycurLevelNum/20) + 6;
            // Story mode always ends up with 6 objects, 3 per stream, whatever the level.
            numberOfObjects = 6;
            if(numberOfObjects > 16) numberOfObjects = 16;
            // Story levels under 10 scale linearly. Level 5 gives left speed -3.5 with interval
            // 0.7, right speed -5.5 with interval 0.45, and a right start of 2.72.
            if (ZData.storycurLevelNum < 10) {
                leftspeedy = -3 - 0.1f * ZData.storycurLevelNum;
                leftspantime = 0.8f - 0.02f * ZData.storycurLevelNum;
                rightspeedy = -5 - 0.1f*ZData.storycurLevelNum;
                rightspantime = 0.5f - 0.01f*ZData.storycurLevelNum;
                rightgentime = 3.22f - 0.1f*ZData.storycurLevelNum;
            } else if (ZData.storycurLevelNum < 20) {
                // Traced for level 15: left speed -4.5 with interval 0.55, and right speed -6.1.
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
            // On top of its tier, survival speeds up and tightens only the left stream for each
            // passed level. passLevelNum 12 gives -4 - 2.4 = -6.4 and 0.6 - 0.24 = 0.36.
            // passLevelNum 25 gives 0.5 - 0.5 = 0, which the floor raises to 0.08.
            leftspeedy = leftspeedy - ZData.passLevelNum * 0.2f;
            leftspantime = leftspantime - ZData.passLevelNum * 0.02f;
            if(leftspantime<0.08f) leftspantime = 0.08f;
        } else {
            // Every other mode, time mode included, uses the survival tier values but with
            // thresholds at 5, 10 and 20 and no per-level ramp.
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
        // Decides which stream gets which x band. True puts left-stream objects in [20, 120) and
        // right-stream objects in [240, 330); false swaps the two bands.
        boolean bleftslow = random.nextBoolean();
        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();
        Objects.clear();
        // Ordinary objects draw a type ordinal from 0 to 8, which the mode rules below may
        // replace.
        int typeLen = 9;
        //生成左侧物体信息
        for (int i = 0; i < numberOfObjects - numberOfObjects / 2; i++) {
            int index = random.nextInt(typeLen);
            if(ZData.gameMode==ZData.SURVIVAL_MODE){
                // In survival, a 1-in-numberOfObjects roll picks the last ActorType. Otherwise a
                // 1-in-10 roll picks a digger and counts it in numberOfDigger.
                if (random.nextInt(numberOfObjects) == 1){
                    index = ZActorInfo.ActorType.values().length - 1;
                } else if (random.nextInt(10) == 2){
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                }
            } else if(ZData.gameMode == ZData.STORY_MODE){
                // Story mode forces the last left object to be a digger. Any other slot becomes a
                // survivor with chance 1/6, or else a digger with overall chance 5/6 × 1/10 =
                // 1/12.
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
                if (random.nextInt(10) == 2){
                    index = ZActorInfo.ActorType.DIGGER.ordinal();
                    numberOfDigger++;
                }
            }
            float px, speedx = 0f;
            if(bleftslow){
                px = 20 + random.nextFloat() * 100;
            } else{
                px = 240 + random.nextFloat() * 90;
            }
            // Objects start with no sideways speed and spawn at the running leftgentime, which
            // then moves forward one interval. With an interval of 0.74, the first call times the
            // left objects at 0, 0.74 and 1.48.
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, leftspeedy, px, leftgentime));
            leftgentime += leftspantime;
        }
        //生成右侧物体信息
        for (int i = 0; i < numberOfObjects / 2; i++) {
            int index = random.nextInt(typeLen);
            // On the right, survival has only the last-type roll, and time mode has no digger
            // rule.
            if(ZData.gameMode==ZData.SURVIVAL_MODE){
                if (random.nextInt(numberOfObjects) == 1){
                    index = ZActorInfo.ActorType.values().length - 1;
                }
            } else if(ZData.gameMode == ZData.STORY_MODE){
                // The test is the same as in the left loop. With story mode's 6 objects it is i ==
                // 2, the last right slot, so each stream ends with a digger.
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
            float px,speedx=0;
            if(bleftslow){
                px = 240 + random.nextFloat()*90;
            } else{
                px = 20 + random.nextFloat()*100;
            }
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, rightspeedy, px, rightgentime));
            rightgentime += rightspantime;
        }
        Log.w("sortsort------------", "Objects.size: "+Objects.size);
        // Merges both streams into one list using the inherited comparator. The loop below logs
        // each entry's time in the resulting order.
        Objects.sort(comparator);
        kk = 0;
        for (ZActorInfo objectInfo : Objects) {
            Log.w("sortsort------------", "Objects["+kk+"].time: "+ objectInfo.getTime() );
            kk++;
        }
    }

    @Override
    public void startPositions() {
        // The base setup runs first; genActorInfo then replaces Objects and zactors with new
        // lists.
        super.startPositions();
        genActorInfo();
    }

    @Override
    public boolean act(float delta) {
        // When the base step returns true, no actor moves this frame and true is passed on.
        if (super.act(delta)) {
            return true;
        } else {

            for (ZActor actor : zactors) {
                if (!actor.isDead()) {
                    // 改变挖地鼠的状态
                    if (actor instanceof DiggerActor) {
                        // Height bands are checked every frame. Between 500 and 600, a digger
                        // whose flag is false switches to Dig with chance 1/50 and sets the flag.
                        // Between 280 and 500, a flagged digger switches to Out with chance 1/70.
                        // Below 280, a flagged digger is forced Out at once. At 600 and above
                        // nothing changes.
                        if (actor.getY() < 280) {
                            if(actor.getFirstChangeSpeedX()){
                                actor.setFirstChangeSpeedX(false);
                                ((DiggerActor) actor).changeDigState(DiggerActor.Out);
                            }
                        } else if(actor.getY() < 500){
                            if(actor.getFirstChangeSpeedX()) {
                                if (random.nextInt(70) == 1) {
                                    actor.setFirstChangeSpeedX(false);
                                    ((DiggerActor) actor).changeDigState(DiggerActor.Out);
                                }
                            }
                        } else if(actor.getY() < 600){
                            if(!actor.getFirstChangeSpeedX()) {
                                if (random.nextInt(50) == 1) {
                                    actor.setFirstChangeSpeedX(true);
                                    ((DiggerActor) actor).changeDigState(DiggerActor.Dig);
                                }
                            }
                        }
                    }

                    // Speeds are measured per 1/60-second frame, so scaling by the graphics frame
                    // time × 60 keeps motion independent of frame rate. A speed of -5 at 30 fps
                    // moves -10 per frame. The delta argument is not used here.
                    actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
                }
            }
        }
        return false;
    }


}
