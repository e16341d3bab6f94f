/*
 * Builds one wave of actors that share a random type and moves the live ones each frame.
 * genActorInfo sets the count, the downward speed and the gap time from the game mode and ZData
 * level counters. It then lays actors out by index: a few singles, a horizontal row at one shared
 * time, and further singles one gap apart. A coin flip decides whether all singles share one
 * random column or each gets its own random x. startPositions runs the inherited setup before
 * generating, and act moves actors only when the inherited step returns false.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level24 extends Level{
    float gentime;
    float angle = 1;

    public void startPositions(){
        super.startPositions();
        genActorInfo();
    }
    public Level24(ActorStage stage) {
        super(stage);
    }
    @Override
    public boolean act(float delta) {
        // Speeds are per 1/60 s, so each live actor moves its speed times the graphics frame time
        // times 60.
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

        // Nine is kept in survival and other modes; story mode sets 6 to 16 by level band.
        numberOfObjects=9;

        if (ZData.gameMode == ZData.STORY_MODE) {
            // Example: story level 15 gives 8 actors, objSpeedY -4.0 - 5*0.15 = -4.75 and spanTime
            // 0.45 - 0.05 = 0.40.
            if (ZData.storycurLevelNum < 10) {
                numberOfObjects=6;
                objSpeedY = -3.0f - ZData.storycurLevelNum * 0.15f;
                spanTime = 0.6f - ZData.storycurLevelNum * 0.01f;
            } else if (ZData.storycurLevelNum < 20) {
                numberOfObjects=8;
                objSpeedY = -4.0f - (ZData.storycurLevelNum-10) * 0.15f;
                spanTime = 0.45f - (ZData.storycurLevelNum - 10) * 0.01f;
            } else if (ZData.storycurLevelNum < 30) {
                numberOfObjects=10;
                objSpeedY = -5.0f;
                spanTime = 0.35f;
            }else if (ZData.storycurLevelNum < 40) {
                numberOfObjects=12;
                objSpeedY = -5.5f;
                spanTime = 0.30f;
            }else if (ZData.storycurLevelNum < 50) {
                numberOfObjects=14;
                objSpeedY = -6.0f;
                spanTime = 0.25f;
            }else {
                numberOfObjects=16;
                objSpeedY = -7.0f;
                spanTime = 0.2f;
            }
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
        zactors=new ArrayList<ZActor>();

        spanX=0;
        int waveIndex = random.nextInt(10);
         // binsamecol and colx are drawn once per wave. colx lies in [20, 360) and is used only
         // when binsamecol is true, but it is drawn either way, which shifts the later random
         // values.
         boolean binsamecol=random.nextBoolean();
        float colx=20+random.nextFloat()*340;

        for (int i = 0; i < numberOfObjects; ++i) {
            int index = waveIndex;

            if(ZData.gameMode==ZData.SURVIVAL_MODE){
                // One entry in numberOfObjects on average (a roll equal to 2) turns into the last
                // actor type; story mode also counts it in numberOfSurvivals.
                if(random.nextInt(numberOfObjects)==2){
                    index=len-1;
                }
            }
            else if(ZData.gameMode==ZData.STORY_MODE){
                if(random.nextInt(numberOfObjects)==2){
                    index=len-1;
                    ++numberOfSurvivals;
                }
            }


            // Index layout: i = 0 and 1 start at 0 and spanTime, i = 2 to 6 form a row at x 10,
            // 90, 170, 250 and 330 all at 2*spanTime, and i = 7 starts at 3*spanTime. Any i from 8
            // up starts at (i-4)*spanTime, so the singles stay one gap apart. With 6 actors the
            // row has only its first four slots; with 16 the last single starts at 11*spanTime.
            if(binsamecol){
                if (i == 0) {

                    spanX=colx;
                    gentime=0;
                } else if (i == 1) {

                    spanX=colx;
                    gentime=spanTime;
                } else if(i==2||i==3||i==4||i==5||i==6){
                    spanX=(i-2)*80+10;
                    gentime=2*spanTime;
                }else if(i==7){
                    spanX=colx;
                    gentime=3*spanTime;
                }else{
                    spanX=colx;
                    gentime=(i-4)*spanTime;
                }
            }
            else{
                if (i == 0) {

                    spanX=20+random.nextFloat()*310;
                    gentime=0;
                } else if (i == 1) {

                    spanX=20+random.nextFloat()*310;
                    gentime=spanTime;
                } else if(i==2||i==3||i==4||i==5||i==6){
                    spanX=(i-2)*80+10;
                    gentime=2*spanTime;
                }else if(i==7){
                    spanX=20+random.nextFloat()*310;
                    gentime=3*spanTime;
                }else{
                    spanX=20+random.nextFloat()*310;
                    gentime=(i-4)*spanTime;
                }
            }
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], objSpeedX, objSpeedY, spanX, gentime));
        }
    }
}
