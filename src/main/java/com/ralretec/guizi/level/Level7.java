/*
 * Builds a level of single falling actors at random x positions and moves them each frame.
 * startPositions sets objectPadding to 190 and builds the spawn list without calling the base
 * startPositions. Each actor spawns at its own time, i times the gap, and act moves the live ones
 * by speed scaled to 60 fps.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;

public class Level7 extends Level {

    public Level7(ActorStage actorStage) {
        super(actorStage);
    }

    @Override
    public void startPositions() {
        objectPadding = 190;
        genActorInfo();
    }

    @Override
    public void genActorInfo() {
        float begintime = 0f;
        float speedx = 0f;
        float speedy = -3f;
        float spantime = 0.6f;
        if (ZData.gameMode == ZData.STORY_MODE) {
            // Integer division: story level 45 gives 45/20*2+6 = 10 actors. Outside story mode
            // this method leaves numberOfObjects at its inherited value, with speed -3 and gap
            // 0.6.
            numberOfObjects = ZData.storycurLevelNum / 20 * 2 + 6;
            if (ZData.storycurLevelNum < 10) {
                speedy = -3f - ZData.storycurLevelNum * (0.1f);
                spantime = 0.6f - ZData.storycurLevelNum * 0.021f;
            } else if (ZData.storycurLevelNum < 20) {
                speedy = -4f - (ZData.storycurLevelNum - 10) * 0.1f;
                spantime = 0.41f - (ZData.storycurLevelNum - 10) * 0.006f;
            } else if (ZData.storycurLevelNum < 30) {
                speedy = -5f;
                spantime = 0.350f;
            } else if (ZData.storycurLevelNum < 40) {
                speedy = -5.5f;
                spantime = 0.300f;
            } else if (ZData.storycurLevelNum < 50) {
                speedy = -6f;
                spantime = 0.250f;
            } else {
                speedy = -8f;
                spantime = 0.200f;
            }
            // Below story level 20, passLevelNum also lowers speed and gap. Story level 5 with
            // pass level 2 gives -3.5 - 0.4 = -3.9 and 0.495 - 0.04 = 0.455.
            if (ZData.storycurLevelNum < 20) {
                speedy -= ZData.passLevelNum * 0.2f;
                spantime -= ZData.passLevelNum * 0.02f;
            }
            if (spantime < 0.08f) {
                spantime = 0.08f;
            }
        }
        Objects = new Array<>();
        zactors = new ArrayList<>();
        for (int i = 0; i < numberOfObjects; i++) {
            int index = 0;
            // Actor 2 is always a survivor and each other actor has a 1-in-10 chance; the rest use
            // ordinal 0.
            if (i == 2) {
                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                numberOfSurvivals++;
            } else if (random.nextInt(10) == 1) {
                index = ZActorInfo.ActorType.SURVIVOR.ordinal();
                numberOfSurvivals++;
            }
            float posX = 50 + random.nextFloat() * 300;
            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, posX, i * spantime + begintime));
        }
    }

    @Override
    public boolean act(float delta) {
        if (super.act(delta)) {
            return true;
        }
        for (ZActor actor : zactors) {
            if (actor.isDead()) {
                continue;
            }
            // move by speed scaled to 60 fps
            actor.updatePosition(actor.getSpeedX() * Gdx.graphics.getDeltaTime() * 60, actor.getSpeedY() * Gdx.graphics.getDeltaTime() * 60);
        }
        return false;
    }
}
