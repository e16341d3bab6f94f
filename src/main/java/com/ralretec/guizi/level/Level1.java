/*
 * First level: builds a short wave of ZOMBIE_1 spawn records whose count, speed and spacing depend
 * on the game mode, and otherwise on the saved screen count. Each frame, after the base class has
 * spawned and culled, it moves every live actor.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;
import com.ralretec.guizi.utils.GameSettings;

import java.util.ArrayList;

public class Level1 extends Level {
    public Level1(ActorStage stage) {
        super(stage);
    }

    @Override
    public void startPositions() {
        this.objectPadding = 190;
        this.genActorInfo();
    }

    @Override
    public void genActorInfo() {
        // The defaults are story mode's: two records moving at speed y -1.5 per frame, 2.5 apart,
        // starting at 0.
        float speedx = 0, speedy = 0, begintime = 0, spantime = 0;

        speedx = 0;
        speedy = -1.5f;
        begintime = 0;
        spantime = 2.5f;
        if(ZData.gameMode == ZData.STORY_MODE) {
            numberOfObjects = 2;
        }else if(ZData.gameMode == ZData.TIME_MODE) {
            numberOfObjects = 3;
            speedy = -4.5f;
            spantime = 0.5f;
        }
        else if(GameSettings.getInstance().getGameScreenNum() < 3) {
            speedy = -1.3f;
            spantime = 2.5f;
            numberOfObjects = 6;
        }
        else if(GameSettings.getInstance().getGameScreenNum() < 10){
            speedy = -3.2f;
            spantime = 0.8f;
            numberOfObjects = 5;
        }
        else {
            speedy = -5.2f;
            spantime = 0.5f;
            numberOfObjects = 5;
        }

        Objects = new Array<ZActorInfo>();
        zactors = new ArrayList<ZActor>();

        // Each record gets x in [100, 350) and time i*spantime, so time mode's 3 records land at
        // 0, 0.5 and 1.0. Index 0 selects ZOMBIE_1 for every record.
        for(int i = 0; i < numberOfObjects; ++i) {
            int index = 0;
            float px = 100f + random.nextFloat()*250f;

            Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px,  i*spantime+begintime));
        }
    }

    /**
     * Speeds are per frame at 60 fps, since deltaTime times 60 scales them: speed y -1.5 over a
     * 1/30 s frame moves -3. Dead actors are not moved here.
     */
    @Override
    public boolean act(float delta) {
        if(super.act(delta))
            return true;
        else {
            for (ZActor zactor : this.zactors) {
                if (zactor.isDead() == false){
                    zactor.updatePosition(zactor.getSpeedX()*Gdx.graphics.getDeltaTime()*60, zactor.getSpeedY()*Gdx.graphics.getDeltaTime()*60);
                }
            }
            return false;
        }
    }


}
