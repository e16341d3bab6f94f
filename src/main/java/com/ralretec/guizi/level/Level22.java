/*
 * Builds one timed wave of nine falling actors for this level and moves the live ones each frame.
 * genActorInfo reads the game mode and level counters from ZData to pick a downward speed and a
 * gap time. It then fills Objects with nine ZActorInfo entries that share one randomly chosen
 * actor type, each with a horizontal position and a start time, and empties zactors at the same
 * time. startPositions runs the inherited setup first and then regenerates this list, and act lets
 * the inherited step run before it moves any actor.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level22 extends Level {
    float gentime;
    float angle = 1;

    /**
     * Regenerates the wave after the inherited reset, so each restart gets a new random type and
     * fresh speeds from the current ZData counters.
     */
    public void startPositions(){
        super.startPositions();
        genActorInfo();
    }
    public Level22(ActorStage stage) {
        super(stage);
    }
    @Override
    public boolean act(float delta) {
        // When the inherited step returns true, this frame ends early with no movement. Otherwise
        // speeds are per 1/60 s: each live actor moves speed times the graphics frame time times
        // 60, not the delta argument, so speedY -4 with a 1/30 s frame moves -8.
        if (super.act(delta))return true;
        for (ZActor act:zactors){
            if (!act.isDead())
                act.updatePosition(act.getSpeedX() * Gdx.graphics.getDeltaTime() * 60f, act.getSpeedY() * Gdx.graphics.getDeltaTime() * 60f);
        }
        return false;
    }

    @Override
    public void genActorInfo() {

        int len = ZActorInfo.ActorType.values().length;
        float spanX = 0, spanTime = 0.0f;
        float objSpeedY = 0, objSpeedX = 0;

        // Fixed at nine because the position table below has a slot for each i from 0 through 8.
        numberOfObjects = 9;

        if (ZData.gameMode == ZData.STORY_MODE) {
            // Story speed grows and the gap shrinks in bands of ten levels; at level 12, objSpeedY
            // is -3.5 - 2*0.15 = -3.8 and spanTime is 0.6 - 0.02 = 0.58.
            if (ZData.storycurLevelNum < 10) {
                objSpeedY = -3.0f - ZData.storycurLevelNum * 0.25f;
                spanTime = 0.6f - ZData.storycurLevelNum * 0.01f;
            } else if (ZData.storycurLevelNum < 20) {
                objSpeedY = -3.5f - (ZData.storycurLevelNum - 10) * 0.15f;
                spanTime = 0.6f - (ZData.storycurLevelNum - 10) * 0.01f;
            }else if (ZData.storycurLevelNum < 30) {
                objSpeedY = -4.0f - (ZData.storycurLevelNum - 20) * 0.10f;
                spanTime = 0.5f - (ZData.storycurLevelNum - 20) * 0.01f;
            }else if (ZData.storycurLevelNum < 40) {
                objSpeedY = -5.0f - (ZData.storycurLevelNum - 30) * 0.10f;
                spanTime = 0.4f - (ZData.storycurLevelNum - 30) * 0.01f;
            }else if (ZData.storycurLevelNum < 50) {
                objSpeedY = -5.5f - (ZData.storycurLevelNum - 40) * 0.15f;
                spanTime = 0.4f - (ZData.storycurLevelNum - 40) * 0.01f;
            }else {
                objSpeedY = -7.0f - (ZData.storycurLevelNum - 50) * 0.15f;
                spanTime = 0.4f - (ZData.storycurLevelNum - 50) * 0.01f;
            }
            // Only levels from 83 up fall below this floor; level 90 gives 0.4 - 0.4 = 0, which is
            // raised to 0.08 s so the rows keep some gap.
            if (spanTime < 0.08f) spanTime = 0.08f;
        }
        else if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            if (ZData.passLevelNum < 6) {
                objSpeedY = -4.2f;
                spanTime = 0.35f;
            } else if (ZData.passLevelNum < 12) {
                objSpeedY = -5.2f;
                spanTime = 0.3f;
            } else if (ZData.passLevelNum < 20) {
                objSpeedY = -6.2f;
                spanTime = 0.25f;
            }else if (ZData.passLevelNum < 30) {
                objSpeedY = -7.2f;
                spanTime = 0.2f;
            }else if (ZData.passLevelNum < 50) {
                objSpeedY = -9.2f;
                spanTime = 0.15f;
            }else {
                objSpeedY = -11.2f;
                spanTime = 0.1f;
            }
        } else {
            // Other modes use the same speed and gap steps as survival but reach each step at a
            // lower passLevelNum.
            if (ZData.passLevelNum < 3) {
                objSpeedY = -4.2f;
                spanTime = 0.35f;
            } else if (ZData.passLevelNum < 9) {
                objSpeedY = -5.2f;
                spanTime = 0.3f;
            } else if (ZData.passLevelNum < 15) {
                objSpeedY = -6.2f;
                spanTime = 0.25f;
            }else if (ZData.passLevelNum < 25) {
                objSpeedY = -7.2f;
                spanTime = 0.2f;
            }else if (ZData.passLevelNum < 35) {
                objSpeedY = -9.2f;
                spanTime = 0.15f;
            }else {
                objSpeedY = -11.2f;
                spanTime = 0.1f;
            }
        }


        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();

        spanX = 0;
        // One type index from 0 to 9 is drawn once and shared by the whole wave; only the roll
        // below can change a single entry.
        int waveIndex = random.nextInt(10);

        for (int i = 0; i < numberOfObjects; ++i) {
            int index = waveIndex;


            if (ZData.gameMode == ZData.SURVIVAL_MODE) {
                // About one entry in nine (random.nextInt(9) == 2) becomes the last actor type;
                // story mode also counts each such entry in numberOfSurvivals.
                if (random.nextInt(numberOfObjects) == 2) {
                    index = len - 1;
                }
            } else if (ZData.gameMode == ZData.STORY_MODE) {
                if (random.nextInt(numberOfObjects) == 2) {
                    index = len - 1;
                    ++numberOfSurvivals;
                }
            }


            // Layout by index: two singles at x 210 at times 0 and spanTime, a row of five at x
            // 10, 110, 210, 310 and 410 all at 2*spanTime, then two more singles at x 210 at 3 and
            // 4 times spanTime; with spanTime 0.3 the row starts at 0.6 s.
            if (i == 0) {

                spanX = 210f;
                gentime = 0;
            } else if (i == 1) {

                spanX = 210f;
                gentime = spanTime;

            } else if(i==2||i==3||i==4||i==5||i==6){

                spanX=(i-2)*100+10;
                gentime=2*spanTime;

            }else if(i==7){

                spanX=210f;
                gentime=3*spanTime;

            }else  if(i==8){

                spanX=210f;
                gentime=4*spanTime;
            }
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], objSpeedX, objSpeedY, spanX, gentime));
        }

    }
}
