/*
 * Holds the game's global mutable state as static fields, shared by screens, stages and levels
 * without any instance. The pause and game-over flags gate getNextActor, and init resets them
 * along with the score, spawn clock and level counters at the start of a run. Level reads
 * gameMode, decrements lives when an enemy leaves the bottom, and writes storycurLevelProgress as
 * actors spawn. The smash counters live here during play and are copied into GameSettings by
 * saveSmashData.
 */
package com.ralretec.guizi.data;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralretec.guizi.screen.CashScreen;
import com.ralretec.guizi.stages.UIStage;
import com.ralretec.guizi.utils.GameSettings;

import java.util.Random;

public class ZData {
    public static CashScreen globalCashScreen = null;
    public static UIStage globalUIStage = null;

    public static Label.LabelStyle globalLabelStyle = null;
    public static Label.LabelStyle globalBlueLabelStyle = null;
    public static int storyStarScore = 0;

    public static int deadindex = 0;
    public static int TotalTouchDown = 0;

    public static int ComboCount = 0;
    public static boolean firstSetMeat = false;

    private static boolean isGamePause;
    private static boolean isGameOver;

    private static Random random = new Random();
    public static int lastgenactortime = 0;
    public static int gamescore = 0;

    public static float meatPosY = 0;

    public static final int Probability_Time = 50;
    public static final int Probability_Brain = 200;
    public static final int DELTATIME = 10000;

    public static final int Bonus_Brain = 2000;

    // scores
    public static final int ZOMBIE_SCORE = 10;
    public static final int TELE_SCORE = 20;
    public static final int DIGGER_SCORE = 30;
    public static final int MOM_SCORE = 40;
    public static final int FAT_SCORE = 80;

    // bounding sizes
    public static final float ZOMBIE_BOUND_X = 85.0f;
    public static final float ZOMBIE_BOUND_Y = 110.0f;
    public static final float DOG_BOUND_X = 65.0f;
    public static final float DOG_BOUND_Y = 105.0f;
    public static final float DOG_LEFT_BOUND_X = 95.0f;
    public static final float DOG_SPEEDY_UP_SCALE = 1.6f;

    public static final float BOMB_EFFECT_R = 480.0f;
    public static final float BUYUPPERLIMIT = 36.0f;
    public static final float LIGHTNING_TIME = 3.0f;
    public static final float MEAT_HEIGHT = 40.0f;
    public static final float MEAT_TIME = 3.0f;

    // game mode
    public static final int SURVIVAL_MODE = 101;
    public static final int TIME_MODE = 102;
    public static final int STORY_MODE = 103;

    public static int gameMode; // 101: survival 102: time mode 103: story mode

    public static float remaintime;
    /**
     * Level.act lowers this by one for each enemy that walks off the bottom in survival or story
     * mode. init does not reset it, so callers must set it before a run.
     */
    public static int lives;


    // story mode
    public static float storycurLevelProgress; // level progress
    public static final int storyLevelNums = 60;
    public static int storycurLevelNum; // current level number
    public static int storycurLevelTotalNums; // current level total number
    public static int storycurLevelCulNum;

    // push smash
    public static int smashDog;
    public static int smashBlueZombie;
    public static int smashGreenZombie;
    public static int smashPurpleZombie;

    public static final int Achieve_Brain_Num = 3;

    /**
     * Resets only the per-run flags and counters. gameMode, lives, remaintime, ComboCount and the
     * smash counters keep their values, so set those separately.
     */
    public static void init() {
        isGameOver = false;
        lastgenactortime = 0;
        isGamePause = false;
        gamescore = 0;
        passLevelNum = 0;
        currentLevelIndex = 0;
    }

    /**
     * Copies the four smash counters into the GameSettings singleton; it does not clear them here.
     */
    public static void saveSmashData() {
        GameSettings.getInstance().setSmashDog(smashDog);
        GameSettings.getInstance().setSmashPurpleZombie(smashPurpleZombie);
        GameSettings.getInstance().setSmashGreenZombie(smashGreenZombie);
        GameSettings.getInstance().setSmashBlueZombie(smashBlueZombie);
    }

    public static void setGameOver() {
        isGameOver = true;
    }

    public static void setGamePause(boolean paused) {
        isGamePause = paused;
    }

    public static boolean isShowHelp() {
        return isShowHelp;
    }

    public static void setShowHelp(boolean showHelp) {
        isShowHelp = showHelp;
    }

    public static boolean isGameOver() {
        return isGameOver;
    }

    public static boolean isGamePause() {
        return isGamePause;
    }

    /**
     * Hands out at most one actor per DELTATIME interval of the caller's time value. With
     * lastgenactortime at 0, time 10001 returns an actor and moves the mark to 10001, so the next
     * one needs a time above 20001. Any non-null result is a FAT record with speed x 6 and speed
     * y, x and time all 0. It returns null while paused, after game over, or inside the interval.
     */
    public static ZActorInfo getNextActor(int time) {
        if (isGameOver || isGamePause)
            return null;
        if (time - lastgenactortime > DELTATIME) {
            lastgenactortime = time;
            int len = ZActorInfo.ActorType.values().length;
            random.nextInt(len);
            return new ZActorInfo(ZActorInfo.ActorType.FAT, 6.0f, 0f, 0f, 0f);
        }
        return null;
    }

    public static final float UNLOCK_TIME_MODE = 10;
    public static final float UNLOCK_SURVIVAL_MODE = 5;

    /**
     * Thirty-three thresholds in strictly rising order, the largest still below the int maximum.
     * currentLevelIndex and passLevelNum, declared below, are reset by init.
     */
    public static int[] levelData = {300,
            600,
            1000,
            1500,
            2100,
            2800,
            3600,
            4500,
            5500,
            6600,
            7800,
            9100,
            11000,
            13000,
            15000,
            18000,
            22000,
            27000,
            35000,
            45000,
            57000,
            70000,
            99000,
            150000,
            250000,
            500000,
            1000000,
            1234567,
            2345678,
            3456789,
            12345678,
            123456789,
            1234567890,
    };
    public static int currentLevelIndex = 0; // 当前关卡索引
    public static int passLevelNum = 0; // 已通过的关卡数

    private static boolean isShowHelp = false;

}
