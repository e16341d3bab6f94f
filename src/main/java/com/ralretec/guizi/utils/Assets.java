/*
 * Holds the game's textures, atlases, frame animations, Fanimation objects, sounds and music in
 * public static fields, and manages their life cycle through a shared libGDX AssetManager. The
 * caller assigns manager, calls load() to queue the files, lets the manager finish loading, then
 * calls post_load(). post_load() copies the loaded audio and atlases into fields, cuts
 * TextureRegions and Animations from the atlases, picks a random menu background and rebuilds the
 * Fanimation objects from Android drawable resources. Audio is played through playSound,
 * playHitZombieSound and playMusic, which check the sound and music flags in GameSettings.
 * dispose() releases atlases, audio, Fanimations and finally the manager.
 */
package com.ralretec.guizi.utils;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.dalralio.animation.Fanimation;
import com.ralretec.guizi.R;

import java.util.Random;

/**
 * Has only static members, so all state is process-wide and any caller sees the objects assigned
 * by the most recent post_load.
 */
public class Assets {
    /**
     * Shared by initBGTextureRegion and playHitZombieSound; it is created without a fixed seed, so
     * the background choice and the hit sound vary between runs.
     */
    private static Random random = new Random();
    /**
     * Fetched from manager in post_load. texture1 supplies the dog, plain zombie, fat zombie,
     * survivor, blood, death and game-over regions. texture2 supplies the green zombies, brain,
     * explosion, lightning and meat frames. texture3 supplies the fani frames. texture4 supplies
     * the purple zombies, mom, baby, digger and teleport animations.
     */
    public static TextureAtlas atlasTexture1, atlasTexture2, atlasTexture3, atlasTexture4;
    /**
     * Must be assigned before load(), and it owns every queued asset. The path strings passed to
     * load and get are the keys, so both calls must use exactly the same path and type.
     */
    public static AssetManager manager;
    /**
     * Not assigned anywhere in this class; disposeAtlas disposes it and sets it to null when it is
     * non-null.
     */
    public static TextureAtlas fontTextureAtlas;
    /**
     * This class only fetches it from images/shop and releases it; it cuts no regions from it.
     */
    public static TextureAtlas shopTextureAtlas;
    /**
     * atlasMenu supplies the menu buttons, title, chain and star frames; atlasHelp is only fetched
     * and released here.
     */
    public static TextureAtlas atlasMenu, atlasHelp;

    /**
     * Music tracks set by post_loadSound; stopMusic and pauseMusic tolerate a null track, and
     * playMusic also skips one.
     */
    public static Music mainmenubgmusic, gamebgmusic, gameoverbgmusic;
    /**
     * Set by post_loadSound. Playing them through playSound applies the 300 ms throttle and the
     * sound setting; calling play() on them directly skips both.
     */
    public static Sound clickSound, hitzombieSound, hitzombie2Sound, hitzombie3Sound, hitsurvivor, bombSound, babybornSound, chainSound,
            dogSound, lightSound, lostbloodSound, meatSound, sparkSound, survivorSound, zombieSound, bossexploreSound,
            countdownSound, teleportSound, star1Sound, star2Sound, star3Sound, diggerSound, getTimeSound;
    //Animations
    public static Animation bombAnim, lightningAnim, meatAnim;
    /**
     * Three frames each, from blood11Anim..blood13Anim and blood21Anim..blood23Anim in
     * atlasTexture1; at 0.0667 s per frame one pass lasts 0.2 s.
     */
    public static Animation blood1Anim, blood2Anim;
    /**
     * Built in post_load from 15 atlasTexture3 frames. fani13 is added twice, so it stays on
     * screen for about 0.133 s, and a full pass lasts 1.0 s.
     */
    public static Animation levelfailAnim;
    /**
     * Five frames, t1..t5 from atlasMenu, so one pass takes about 0.33 s.
     */
    public static Animation starAnim;
    /**
     * Uses the same five frames as starAnim, but on separate TextureRegion copies flipped on both
     * axes, so each frame appears turned by 180 degrees.
     */
    public static Animation starflipAnim;
    /**
     * achieveTitles and achieveDescribes each hold exactly 33 entries, so every index from 0 to 32
     * is valid in both arrays.
     */
    public static final int ACHI_NUM = 33;
    /**
     * Parallel to achieveDescribes: entry i here is shown with condition i there. For example,
     * index 1 pairs a green-zombie title with the condition of killing 50 green zombies.
     */
    public static String[] achieveTitles = {"第一滴血", "绿僵尸杀手", "绿僵尸屠宰者", "大屠杀绿僵尸",
            "蓝僵尸杀手", "蓝僵尸屠宰者", "蓝僵尸大屠杀", "紫僵尸杀手", "紫僵尸屠宰者", "紫僵尸大屠杀",
            "僵尸犬杀手", "僵尸犬屠宰者", "僵尸犬大屠杀", "胖僵尸杀手", "胖僵尸屠宰者", "胖僵尸大屠杀", "活下来真好",
            "生存大师贝爷", "与时间赛跑", "风一样的男子", "来两杯", "醉醺醺的", "酒池肉林", "打雷收衣服啦",
            "雷神索尔", "宙斯登场", "爆破师", "炸死僵尸们", "渣都不剩了", "小资生活", "富可敌国", "慷慨的人",
            "土豪我们做盆友"};
    /**
     * Same order as achieveTitles. The conditions name thresholds such as 50, 250 and 1000 kills
     * of one zombie colour, a survival-mode score above a limit, and 1, 20 or 500 uses of an item.
     */
    public static String[] achieveDescribes = {"捏死第一个僵尸", "捏死50个绿色僵尸", "捏死250个绿色僵尸", "捏死1000个绿色僵尸",
            "捏死50个蓝色僵尸", "捏死250个蓝色僵尸", "捏死1000个蓝色僵尸", "捏死50个紫色僵尸", "捏死250个紫色僵尸",
            "捏死1000个紫色僵尸", "消灭50只僵尸犬", "消灭250只僵尸犬", "消灭1000只僵尸犬", "捏死20个胖僵尸",
            "捏死100个胖僵尸", "捏死500个胖僵尸", "在生存模式中分数超过2000", "在生存模式中分数超过20000",
            "在生存模式中分数超过3000", "在生存模式中分数超过9000", "使用1次女儿红", "使用20次女儿红", "使用500次女儿红",
            "使用1次电网", "使用20次电网", "使用500次电网", "使用1次炸弹", "使用20次炸弹", "使用500次炸弹",
            "购买100个金币", "购买1000个金币", "消费200个金币", "消费2000个金币"};

    //images
    public static TextureRegion backgroundRegion, bgTextureRegion, help, helppress, highscore, highscorepress, more, rate, title,
            titlelight, gameoverframe, gameovertitle, gameoverretry,
            gameoverretrypress, gameovermenu, gameovermenupress, shadowtr, deaddogtr, zombiedead1, zombiedead2, zombiedead3,
            zombiedead1green, zombiedead2green, zombiedead3green, zombiedead1purple, zombiedead2purple,
            zombiedead3purple, pushzombiedead1, pushzombiedead2, pushzombiedead3, chain, pushdeaddogtr,
            pushzombiedead1green, pushzombiedead2green, pushzombiedead3green, pushzombiedead1purple, pushzombiedead2purple,
            pushzombiedead3purple, surdeadtr, noootr;
    /**
     * 480x800 crops of the three menu background textures, built in post_load; initBGTextureRegion
     * copies one of them into bgTextureRegion.
     */
    public static TextureRegion mainmenubg1Region, mainmenubg2Region, mainmenubg3Region;


    //fanimations
    public static Fanimation zombie2FrontFA, zombie2LeftFA, zombie2RightFA, zombieFrontFA, zombieLeftFA, zombieRightFA,
            greenzombie2FrontFA, greenzombie2LeftFA, greenzombie2RightFA, greenzombieFrontFA, greenzombieLeftFA, greenzombieRightFA,
            purplezombie2FrontFA, purplezombie2LeftFA, purplezombie2RightFA, purplezombieFrontFA, purplezombieLeftFA, purplezombieRightFA,
            monoeyepurplezombieFrontFA, monoeyepurplezombieLeftFA, monoeyepurplezombieRightFA, monoeyegreenzombieFrontFA,
            monoeyegreenzombieLeftFA, monoeyegreenzombieRightFA, monoeyezombieFrontFA, monoeyezombieLeftFA, monoeyezombieRightFA,
            fatzombieFA, fatexploFA, fatlargenFA, brainFanimation,
            teleportFA, teleAniFA, diggerWalkFA, diggerHatFA, diggerUpFA, diggerDigFA,
            dogFrontFA, dogLeftFA, dogRightFA, babyFA, momFA,
            survivorFrontFA, survivorLeftFA, survivorRightFA;

    /**
     * Queues the three JPEG menu backgrounds. Like the other load methods, it only adds to the
     * manager's queue, and get cannot return these assets until the manager has finished loading.
     */
    public static void loadTexture() {
        manager.load("images/mainmenubg1.jpg", Texture.class);
        manager.load("images/mainmenubg2.jpg", Texture.class);
        manager.load("images/mainmenubg3.jpg", Texture.class);
    }

    /**
     * Queues seven atlases by extensionless path. post_load fetches each one with the identical
     * string, so renaming a file means changing both places.
     */
    public static void loadTextureAtlas() {
        manager.load("images/mainmenumenu", TextureAtlas.class);
        manager.load("images/texture1", TextureAtlas.class);
        manager.load("images/texture2", TextureAtlas.class);
        manager.load("images/texture3", TextureAtlas.class);
        manager.load("images/texture4", TextureAtlas.class);
        manager.load("images/shop", TextureAtlas.class);
        manager.load("images/help", TextureAtlas.class);
    }

    /**
     * Builds the effect animations, death TextureRegions and every Fanimation field from
     * atlasTexture1, atlasTexture2 and atlasTexture4, so it must run after post_load has fetched
     * those atlases. Each Fanimation follows the same steps: dispose the previous object if there
     * is one, load the new one from a drawable resource, bind an atlas with setTexture, and set
     * whether its flashElement loops.
     */
    private static void postloadanimation() {
        Array<TextureRegion> bombTR = new Array<TextureRegion>();
        // i runs from 1 to 11, giving frames explo1..explo11; at 0.0667 s each, the explosion
        // lasts about 0.73 s.
        for (int i = 1; i < 12; i++) {
            bombTR.add(new TextureRegion(atlasTexture2.findRegion("explo" + i)));
        }
        // 0.06666667 s is 1/15 s, the frame time used by every Animation built in this class.
        bombAnim = new Animation(0.06666667f, bombTR);

        Array<TextureRegion> lightningTR = new Array<TextureRegion>();
        // Four frames, lighting1..lighting4, about 0.27 s per pass; the meat frames below use the
        // same 1..4 range.
        for (int i = 1; i < 5; i++) {
            lightningTR.add(new TextureRegion(atlasTexture2.findRegion("lighting" + i)));
        }
        lightningAnim = new Animation(0.06666667f, lightningTR);

        Array<TextureRegion> meatTR = new Array<TextureRegion>();
        for (int i = 1; i < 5; i++) {
            meatTR.add(new TextureRegion(atlasTexture2.findRegion("meat" + i)));
        }
        meatAnim = new Animation(0.06666667f, meatTR);

        // Each region is wrapped in a new TextureRegion, so later changes to these objects, such
        // as flips, leave the atlas's own regions untouched.
        TextureRegion b11 = new TextureRegion(atlasTexture1.findRegion("blood11Anim"));
        TextureRegion b12 = new TextureRegion(atlasTexture1.findRegion("blood12Anim"));
        TextureRegion b13 = new TextureRegion(atlasTexture1.findRegion("blood13Anim"));
        TextureRegion b21 = new TextureRegion(atlasTexture1.findRegion("blood21Anim"));
        TextureRegion b22 = new TextureRegion(atlasTexture1.findRegion("blood22Anim"));
        TextureRegion b23 = new TextureRegion(atlasTexture1.findRegion("blood23Anim"));
        blood1Anim = new Animation(0.06666667f, b11, b12, b13);
        blood2Anim = new Animation(0.06666667f, b21, b22, b23);

        // Death regions are numbered 1 to 3 for each colour. Each has a matching region with a p
        // suffix, stored in the fields whose names start with push; all of them come from
        // atlasTexture1.
        zombiedead1 = new TextureRegion(atlasTexture1.findRegion("zombiedead1"));
        zombiedead2 = new TextureRegion(atlasTexture1.findRegion("zombiedead2"));
        zombiedead3 = new TextureRegion(atlasTexture1.findRegion("zombiedead3"));
        zombiedead1green = new TextureRegion(atlasTexture1.findRegion("zombiedead1green"));
        zombiedead2green = new TextureRegion(atlasTexture1.findRegion("zombiedead2green"));
        zombiedead3green = new TextureRegion(atlasTexture1.findRegion("zombiedead3green"));
        zombiedead1purple = new TextureRegion(atlasTexture1.findRegion("zombiedead1purple"));
        zombiedead2purple = new TextureRegion(atlasTexture1.findRegion("zombiedead2purple"));
        zombiedead3purple = new TextureRegion(atlasTexture1.findRegion("zombiedead3purple"));
        deaddogtr = new TextureRegion(atlasTexture1.findRegion("deaddog"));
        pushzombiedead1 = new TextureRegion(atlasTexture1.findRegion("zombiedead1p"));
        pushzombiedead2 = new TextureRegion(atlasTexture1.findRegion("zombiedead2p"));
        pushzombiedead3 = new TextureRegion(atlasTexture1.findRegion("zombiedead3p"));
        pushzombiedead1green = new TextureRegion(atlasTexture1.findRegion("zombiedead1greenp"));
        pushzombiedead2green = new TextureRegion(atlasTexture1.findRegion("zombiedead2greenp"));
        pushzombiedead3green = new TextureRegion(atlasTexture1.findRegion("zombiedead3greenp"));
        pushzombiedead1purple = new TextureRegion(atlasTexture1.findRegion("zombiedead1purplep"));
        pushzombiedead2purple = new TextureRegion(atlasTexture1.findRegion("zombiedead2purplep"));
        pushzombiedead3purple = new TextureRegion(atlasTexture1.findRegion("zombiedead3purplep"));
        pushdeaddogtr = new TextureRegion(atlasTexture1.findRegion("dogdeadpush"));
        shadowtr = new TextureRegion(atlasTexture1.findRegion("shadow"));
        surdeadtr = new TextureRegion(atlasTexture1.findRegion("surdead"));
        noootr = new TextureRegion(atlasTexture1.findRegion("nooo"));

        // This dispose step matters when post_load runs a second time. On the first run the field
        // is still null and the step is skipped.
        if (dogFrontFA != null) dogFrontFA.dispose();
        // Gdx.app is cast to an Android Context to reach the resources; the cast only succeeds
        // when the running libGDX Application is itself a Context.
        dogFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.frontdog, (Context) Gdx.app);
        dogFrontFA.setTexture(atlasTexture1);
        // Looping differs per animation: diggerDigFA, diggerUpFA, teleAniFA and fatexploFA are
        // created with looping false, and every other Fanimation here loops.
        dogFrontFA.flashElement.setLooping(true);

        if (momFA != null) momFA.dispose();
        momFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.mom, (Context) Gdx.app);
        // The mom, baby, digger and teleport animations all bind atlasTexture4.
        momFA.setTexture(atlasTexture4);
        momFA.flashElement.setLooping(true);

        if (babyFA != null) babyFA.dispose();
        babyFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.baby, (Context) Gdx.app);
        babyFA.setTexture(atlasTexture4);
        babyFA.flashElement.setLooping(true);

        if (diggerWalkFA != null) diggerWalkFA.dispose();
        diggerWalkFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.digerwalk, (Context) Gdx.app);
        diggerWalkFA.setTexture(atlasTexture4);
        diggerWalkFA.flashElement.setLooping(true);

        if (diggerDigFA != null) diggerDigFA.dispose();
        diggerDigFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.digerdig, (Context) Gdx.app);
        diggerDigFA.setTexture(atlasTexture4);
        diggerDigFA.flashElement.setLooping(false);

        if (diggerUpFA != null) diggerUpFA.dispose();
        diggerUpFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.digerup, (Context) Gdx.app);
        diggerUpFA.setTexture(atlasTexture4);
        diggerUpFA.flashElement.setLooping(false);

        if (diggerHatFA != null) diggerHatFA.dispose();
        diggerHatFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.digerhat, (Context) Gdx.app);
        diggerHatFA.setTexture(atlasTexture4);
        diggerHatFA.flashElement.setLooping(true);

        if (teleportFA != null) teleportFA.dispose();
        teleportFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.teleport, (Context) Gdx.app);
        teleportFA.setTexture(atlasTexture4);
        teleportFA.flashElement.setLooping(true);

        if (teleAniFA != null) teleAniFA.dispose();
        teleAniFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.teleani, (Context) Gdx.app);
        teleAniFA.setTexture(atlasTexture4);
        teleAniFA.flashElement.setLooping(false);

        if (dogLeftFA != null) dogLeftFA.dispose();
        dogLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.leftdog, (Context) Gdx.app);
        dogLeftFA.setTexture(atlasTexture1);
        dogLeftFA.flashElement.setLooping(true);

        if (dogRightFA != null) dogRightFA.dispose();
        dogRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.rightdog, (Context) Gdx.app);
        dogRightFA.setTexture(atlasTexture1);
        dogRightFA.flashElement.setLooping(true);

        if (zombieFrontFA != null) zombieFrontFA.dispose();
        zombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.zombiefront, (Context) Gdx.app);
        zombieFrontFA.setTexture(atlasTexture1);
        zombieFrontFA.flashElement.setLooping(true);

        if (zombieLeftFA != null) zombieLeftFA.dispose();
        // The left-facing field is loaded from the zombieright resource and the right-facing one
        // from zombieleft. Every zombie variant below keeps this pairing, so the head renames
        // apply righthead1 to the Left fields and lefthead1 to the Right fields.
        zombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.zombieright, (Context) Gdx.app);
        zombieLeftFA.setTexture(atlasTexture1);
        zombieLeftFA.flashElement.setLooping(true);

        if (zombieRightFA != null) zombieRightFA.dispose();
        zombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.zombieleft, (Context) Gdx.app);
        zombieRightFA.setTexture(atlasTexture1);
        zombieRightFA.flashElement.setLooping(true);

        if (greenzombieFrontFA != null) greenzombieFrontFA.dispose();
        // From here on, the zombie variants load the same three zombie resources repeatedly
        // through createAnimationFromResouceNotUnique. The variants differ only in the atlas they
        // bind, their renamed head elements and any deleted elements.
        greenzombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        // Green variants bind atlasTexture2, purple ones atlasTexture4 and the plain ones
        // atlasTexture1, while using the same resource for each direction.
        greenzombieFrontFA.setTexture(atlasTexture2);
        greenzombieFrontFA.flashElement.setLooping(true);

        if (brainFanimation != null) brainFanimation.dispose();
        // brainFanimation also binds atlasTexture2, like the green zombies around it.
        brainFanimation = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.brain, (Context) Gdx.app);
        brainFanimation.setTexture(atlasTexture2);
        brainFanimation.flashElement.setLooping(true);

        if (greenzombieLeftFA != null) greenzombieLeftFA.dispose();
        greenzombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        greenzombieLeftFA.setTexture(atlasTexture2);
        greenzombieLeftFA.flashElement.setLooping(true);

        if (greenzombieRightFA != null) greenzombieRightFA.dispose();
        greenzombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        greenzombieRightFA.setTexture(atlasTexture2);
        greenzombieRightFA.flashElement.setLooping(true);

        if (fatzombieFA != null) fatzombieFA.dispose();
        fatzombieFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.fatzombie, (Context) Gdx.app);
        fatzombieFA.setTexture(atlasTexture1);
        fatzombieFA.flashElement.setLooping(true);

        if (fatexploFA != null) fatexploFA.dispose();
        fatexploFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.headexplo, (Context) Gdx.app);
        fatexploFA.setTexture(atlasTexture1);
        fatexploFA.flashElement.setLooping(false);

        if (fatlargenFA != null) fatlargenFA.dispose();
        fatlargenFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.fatzombieexplo, (Context) Gdx.app);
        fatlargenFA.setTexture(atlasTexture1);
        fatlargenFA.flashElement.setLooping(true);

        if (greenzombie2FrontFA != null) greenzombie2FrontFA.dispose();
        greenzombie2FrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        greenzombie2FrontFA.setTexture(atlasTexture2);
        greenzombie2FrontFA.flashElement.setLooping(true);

        if (greenzombie2LeftFA != null) greenzombie2LeftFA.dispose();
        greenzombie2LeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        greenzombie2LeftFA.setTexture(atlasTexture2);
        greenzombie2LeftFA.flashElement.setLooping(true);

        if (greenzombie2RightFA != null) greenzombie2RightFA.dispose();
        greenzombie2RightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        greenzombie2RightFA.setTexture(atlasTexture2);
        greenzombie2RightFA.flashElement.setLooping(true);

        // Renaming fronthead1, lefthead1 and righthead1 turns the base zombie into the second
        // green type; for example, the front view now references fronthead2green. Each object is
        // rebuilt from the resource on every run, so the renames are applied again each time.
        greenzombie2LeftFA.changeElementsTextName("righthead1", "righthead2green");
        greenzombie2RightFA.changeElementsTextName("lefthead1", "lefthead2green");
        greenzombie2FrontFA.changeElementsTextName("fronthead1", "fronthead2green");

        if (purplezombieFrontFA != null) purplezombieFrontFA.dispose();
        purplezombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        purplezombieFrontFA.setTexture(atlasTexture4);
        purplezombieFrontFA.flashElement.setLooping(true);

        if (purplezombieLeftFA != null) purplezombieLeftFA.dispose();
        purplezombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        purplezombieLeftFA.setTexture(atlasTexture4);
        purplezombieLeftFA.flashElement.setLooping(true);

        if (purplezombieRightFA != null) purplezombieRightFA.dispose();
        purplezombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        purplezombieRightFA.setTexture(atlasTexture4);
        purplezombieRightFA.flashElement.setLooping(true);

        if (zombie2FrontFA != null) zombie2FrontFA.dispose();
        zombie2FrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        zombie2FrontFA.setTexture(atlasTexture1);
        zombie2FrontFA.flashElement.setLooping(true);

        if (zombie2LeftFA != null) zombie2LeftFA.dispose();
        zombie2LeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        zombie2LeftFA.setTexture(atlasTexture1);
        zombie2LeftFA.flashElement.setLooping(true);

        if (zombie2RightFA != null) zombie2RightFA.dispose();
        zombie2RightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        zombie2RightFA.setTexture(atlasTexture1);
        zombie2RightFA.flashElement.setLooping(true);

        // The plain second type uses the unsuffixed names such as fronthead2; the purple one below
        // adds the purple suffix.
        zombie2LeftFA.changeElementsTextName("righthead1", "righthead2");
        zombie2RightFA.changeElementsTextName("lefthead1", "lefthead2");
        zombie2FrontFA.changeElementsTextName("fronthead1", "fronthead2");


        if (purplezombie2FrontFA != null) purplezombie2FrontFA.dispose();
        purplezombie2FrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        purplezombie2FrontFA.setTexture(atlasTexture4);
        purplezombie2FrontFA.flashElement.setLooping(true);

        if (purplezombie2LeftFA != null) purplezombie2LeftFA.dispose();
        purplezombie2LeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        purplezombie2LeftFA.setTexture(atlasTexture4);
        purplezombie2LeftFA.flashElement.setLooping(true);

        if (purplezombie2RightFA != null) purplezombie2RightFA.dispose();
        purplezombie2RightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        purplezombie2RightFA.setTexture(atlasTexture4);
        purplezombie2RightFA.flashElement.setLooping(true);

        purplezombie2LeftFA.changeElementsTextName("righthead1", "righthead2purple");
        purplezombie2RightFA.changeElementsTextName("lefthead1", "lefthead2purple");
        purplezombie2FrontFA.changeElementsTextName("fronthead1", "fronthead2purple");

        //monoeye
        if (monoeyepurplezombieFrontFA != null) monoeyepurplezombieFrontFA.dispose();
        monoeyepurplezombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        monoeyepurplezombieFrontFA.setTexture(atlasTexture4);
        monoeyepurplezombieFrontFA.flashElement.setLooping(true);

        if (monoeyepurplezombieLeftFA != null) monoeyepurplezombieLeftFA.dispose();
        monoeyepurplezombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        monoeyepurplezombieLeftFA.setTexture(atlasTexture4);
        monoeyepurplezombieLeftFA.flashElement.setLooping(true);

        if (monoeyepurplezombieRightFA != null) monoeyepurplezombieRightFA.dispose();
        monoeyepurplezombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        monoeyepurplezombieRightFA.setTexture(atlasTexture4);
        monoeyepurplezombieRightFA.flashElement.setLooping(true);
        // Monoeye variants use the head3 names and also call deleteElements with lefteye on all
        // three directions; the same pattern repeats for the green and plain monoeye zombies
        // below.
        monoeyepurplezombieLeftFA.changeElementsTextName("righthead1", "righthead3purple");
        monoeyepurplezombieRightFA.changeElementsTextName("lefthead1", "lefthead3purple");
        monoeyepurplezombieFrontFA.changeElementsTextName("fronthead1", "fronthead3purple");
        monoeyepurplezombieFrontFA.deleteElements("lefteye");
        monoeyepurplezombieLeftFA.deleteElements("lefteye");
        monoeyepurplezombieRightFA.deleteElements("lefteye");

        if (monoeyegreenzombieFrontFA != null) monoeyegreenzombieFrontFA.dispose();
        monoeyegreenzombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        monoeyegreenzombieFrontFA.setTexture(atlasTexture2);
        monoeyegreenzombieFrontFA.flashElement.setLooping(true);

        if (monoeyegreenzombieLeftFA != null) monoeyegreenzombieLeftFA.dispose();
        monoeyegreenzombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        monoeyegreenzombieLeftFA.setTexture(atlasTexture2);
        monoeyegreenzombieLeftFA.flashElement.setLooping(true);

        if (monoeyegreenzombieRightFA != null) monoeyegreenzombieRightFA.dispose();
        monoeyegreenzombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        monoeyegreenzombieRightFA.setTexture(atlasTexture2);
        monoeyegreenzombieRightFA.flashElement.setLooping(true);

        monoeyegreenzombieLeftFA.changeElementsTextName("righthead1", "righthead3green");
        monoeyegreenzombieRightFA.changeElementsTextName("lefthead1", "lefthead3green");
        monoeyegreenzombieFrontFA.changeElementsTextName("fronthead1", "fronthead3green");
        monoeyegreenzombieFrontFA.deleteElements("lefteye");
        monoeyegreenzombieLeftFA.deleteElements("lefteye");
        monoeyegreenzombieRightFA.deleteElements("lefteye");

        if (monoeyezombieFrontFA != null) monoeyezombieFrontFA.dispose();
        monoeyezombieFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, (Context) Gdx.app);
        monoeyezombieFrontFA.setTexture(atlasTexture1);
        monoeyezombieFrontFA.flashElement.setLooping(true);

        if (monoeyezombieLeftFA != null) monoeyezombieLeftFA.dispose();
        monoeyezombieLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieright, (Context) Gdx.app);
        monoeyezombieLeftFA.setTexture(atlasTexture1);
        monoeyezombieLeftFA.flashElement.setLooping(true);

        if (monoeyezombieRightFA != null) monoeyezombieRightFA.dispose();
        monoeyezombieRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, (Context) Gdx.app);
        monoeyezombieRightFA.setTexture(atlasTexture1);
        monoeyezombieRightFA.flashElement.setLooping(true);

        monoeyezombieLeftFA.changeElementsTextName("righthead1", "righthead3");
        monoeyezombieRightFA.changeElementsTextName("lefthead1", "lefthead3");
        monoeyezombieFrontFA.changeElementsTextName("fronthead1", "fronthead3");
        monoeyezombieFrontFA.deleteElements("lefteye");
        monoeyezombieLeftFA.deleteElements("lefteye");
        monoeyezombieRightFA.deleteElements("lefteye");

        if (survivorFrontFA != null) survivorFrontFA.dispose();
        // The survivor animations go back to createAnimationFromResouce with their own surfront,
        // surleft and surright resources, all bound to atlasTexture1.
        survivorFrontFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.surfront, (Context) Gdx.app);
        survivorFrontFA.setTexture(atlasTexture1);
        survivorFrontFA.flashElement.setLooping(true);

        if (survivorLeftFA != null) survivorLeftFA.dispose();
        survivorLeftFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.surleft, (Context) Gdx.app);
        survivorLeftFA.setTexture(atlasTexture1);
        survivorLeftFA.flashElement.setLooping(true);

        if (survivorRightFA != null) survivorRightFA.dispose();
        survivorRightFA = (Fanimation) com.dalralio.animation.Animation.createAnimationFromResouce(R.drawable.surright, (Context) Gdx.app);
        survivorRightFA.setTexture(atlasTexture1);
        survivorRightFA.flashElement.setLooping(true);


    }

    /**
     * Picks one of the three menu backgrounds with equal chance: nextInt(3) yields 0, 1 or 2, and
     * 2 falls through to default. It reads mainmenubg1Region..mainmenubg3Region, so if it is
     * called before post_load has built them, it assigns null.
     */
    public static void initBGTextureRegion() {
        switch (random.nextInt(3)) {
            case 0: {
                bgTextureRegion = mainmenubg1Region;
                break;
            }
            case 1: {
                bgTextureRegion = mainmenubg2Region;
                break;
            }
            default: {
                bgTextureRegion = mainmenubg3Region;
                break;
            }
        }
    }

    /**
     * Loads a texture straight from the internal files without going through manager. The caller
     * owns the returned Texture and must dispose it, since dispose() in this class does not track
     * it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Only queues files. The fields stay unchanged until the manager has finished loading and
     * post_load runs.
     */
    public static void load() {
        loadTexture();
        loadTextureAtlas();
        loadSound();
    }

    /**
     * Order matters here: audio comes first, then the atlases, then the regions cut from them,
     * then the random background, which needs the menu regions. postloadanimation runs last
     * because it needs atlasTexture1, 2 and 4. Every manager.get throws if its asset is not loaded
     * yet, so this must follow a completed load.
     */
    public static void post_load() {

        post_loadSound();
        // On a repeated post_load, the atlases from the previous run are disposed before the
        // fields are overwritten; on the first run the fields are null and these steps are
        // skipped.
        if (atlasTexture1 != null)
            atlasTexture1.dispose();
        if (atlasTexture2 != null)
            atlasTexture2.dispose();
        if (atlasTexture3 != null)
            atlasTexture3.dispose();
        if (atlasTexture4 != null)
            atlasTexture4.dispose();
        if (shopTextureAtlas != null)
            shopTextureAtlas.dispose();
        if (atlasMenu != null)
            atlasMenu.dispose();
        if (atlasHelp != null)
            atlasHelp.dispose();

        // Fetched with the same path strings that loadTextureAtlas queued.
        atlasTexture1 = manager.get("images/texture1", TextureAtlas.class);
        atlasTexture2 = manager.get("images/texture2", TextureAtlas.class);
        atlasTexture3 = manager.get("images/texture3", TextureAtlas.class);
        atlasTexture4 = manager.get("images/texture4", TextureAtlas.class);
        shopTextureAtlas = manager.get("images/shop", TextureAtlas.class);
        atlasMenu = manager.get("images/mainmenumenu", TextureAtlas.class);
        atlasHelp = manager.get("images/help", TextureAtlas.class);

        Array<TextureRegion> fani = new Array<TextureRegion>();
        // i + 1 runs from 1 to 13, adding fani1..fani13; the next two lines append fani13 again
        // and then fani14, giving 15 frames in total.
        for (int i = 0; i < 13; i++) {
            fani.add(new TextureRegion(atlasTexture3.findRegion("fani" + (i + 1))));
        }
        fani.add(new TextureRegion(atlasTexture3.findRegion("fani13")));
        fani.add(new TextureRegion(atlasTexture3.findRegion("fani14")));
        levelfailAnim = new Animation(0.06666667f, fani);

        // Button regions come in plain and pressed pairs, such as help and helppush. The more
        // field uses the region more1, and titlelight uses the region title1.
        help = new TextureRegion(atlasMenu.findRegion("help"));
        helppress = new TextureRegion(atlasMenu.findRegion("helppush"));
        highscore = new TextureRegion(atlasMenu.findRegion("highscore"));
        highscorepress = new TextureRegion(atlasMenu.findRegion("highscorepush"));
        more = new TextureRegion(atlasMenu.findRegion("more1"));
        rate = new TextureRegion(atlasMenu.findRegion("rate"));
        title = new TextureRegion(atlasMenu.findRegion("title"));
        titlelight = new TextureRegion(atlasMenu.findRegion("title1"));
        chain = new TextureRegion(atlasMenu.findRegion("chain"));

        // The retry and menu fields pair each plain region with one ending in 1 (retry and retry1,
        // menu and menu1), all from atlasTexture1.
        gameoverretry = new TextureRegion(atlasTexture1.findRegion("retry"));
        gameoverretrypress = new TextureRegion(atlasTexture1.findRegion("retry1"));
        gameovermenu = new TextureRegion(atlasTexture1.findRegion("menu"));
        gameovermenupress = new TextureRegion(atlasTexture1.findRegion("menu1"));
        gameoverframe = new TextureRegion(atlasTexture1.findRegion("gameoverframe"));
        gameovertitle = new TextureRegion(atlasTexture1.findRegion("gameover"));

        // Two separate copies of t1..t5 are made because flip changes the TextureRegion it is
        // called on; flipping shared objects would flip starAnim as well.
        TextureRegion t1 = new TextureRegion(atlasMenu.findRegion("t1"));
        TextureRegion t2 = new TextureRegion(atlasMenu.findRegion("t2"));
        TextureRegion t3 = new TextureRegion(atlasMenu.findRegion("t3"));
        TextureRegion t4 = new TextureRegion(atlasMenu.findRegion("t4"));
        TextureRegion t5 = new TextureRegion(atlasMenu.findRegion("t5"));

        TextureRegion tf1 = new TextureRegion(atlasMenu.findRegion("t1"));
        TextureRegion tf2 = new TextureRegion(atlasMenu.findRegion("t2"));
        TextureRegion tf3 = new TextureRegion(atlasMenu.findRegion("t3"));
        TextureRegion tf4 = new TextureRegion(atlasMenu.findRegion("t4"));
        TextureRegion tf5 = new TextureRegion(atlasMenu.findRegion("t5"));
        starAnim = new Animation(0.06666667f, t1, t2, t3, t4, t5);

        // Flipping both horizontally and vertically shows each frame turned by 180 degrees.
        tf1.flip(true, true);
        tf2.flip(true, true);
        tf3.flip(true, true);
        tf4.flip(true, true);
        tf5.flip(true, true);
        starflipAnim = new Animation(0.06666667f, tf1, tf2, tf3, tf4, tf5);

        // Each region covers the 480x800 area starting at the texture's origin, so a larger image
        // is cropped rather than scaled.
        mainmenubg1Region = new TextureRegion(manager.get("images/mainmenubg1.jpg", Texture.class), 0, 0, 480, 800);
        mainmenubg2Region = new TextureRegion(manager.get("images/mainmenubg2.jpg", Texture.class), 0, 0, 480, 800);
        mainmenubg3Region = new TextureRegion(manager.get("images/mainmenubg3.jpg", Texture.class), 0, 0, 480, 800);

        // Runs only now, because the three menu regions it chooses from were assigned just above.
        initBGTextureRegion();

        // Runs last because it reads atlasTexture1, atlasTexture2 and atlasTexture4, which were
        // fetched above.
        postloadanimation();
    }

    /**
     * Queues 3 Music tracks, which libGDX streams, and 23 Sound effects, which it loads fully into
     * memory. Each path must match the one used in post_loadSound.
     */
    public static void loadSound() {
        manager.load("sound/mainmenubg.ogg", Music.class);
        manager.load("sound/gamebg.ogg", Music.class);
        manager.load("sound/gameoverbg.ogg", Music.class);

        manager.load("sound/button.ogg", Sound.class);
        manager.load("sound/hitzombie.ogg", Sound.class);
        manager.load("sound/hitzombie2.ogg", Sound.class);
        manager.load("sound/hitzombie3.ogg", Sound.class);
        manager.load("sound/hitsurvivor.ogg", Sound.class);
        manager.load("sound/bomb.ogg", Sound.class);
        manager.load("sound/chain.ogg", Sound.class);
        manager.load("sound/dog.ogg", Sound.class);
        manager.load("sound/light.ogg", Sound.class);
        manager.load("sound/lostblood.ogg", Sound.class);
        manager.load("sound/meat.ogg", Sound.class);
        manager.load("sound/spark.ogg", Sound.class);
        manager.load("sound/survivor.ogg", Sound.class);
        manager.load("sound/zombie.ogg", Sound.class);
        manager.load("sound/babyborn.ogg", Sound.class);
        manager.load("sound/teleport.ogg", Sound.class);

        manager.load("sound/countdown.ogg", Sound.class);
        manager.load("sound/bossexplore.ogg", Sound.class);
        manager.load("sound/star1.ogg", Sound.class);
        manager.load("sound/star2.ogg", Sound.class);
        manager.load("sound/star3.ogg", Sound.class);
        manager.load("sound/digger.ogg", Sound.class);
        manager.load("sound/gettime.ogg", Sound.class);
    }

    /**
     * Copies each loaded audio file from manager into its field. The order of the get calls does
     * not matter once loading is complete, but a file that was not loaded makes get throw.
     */
    private static void post_loadSound() {
        mainmenubgmusic = manager.get("sound/mainmenubg.ogg", Music.class);
        gamebgmusic = manager.get("sound/gamebg.ogg", Music.class);
        gameoverbgmusic = manager.get("sound/gameoverbg.ogg", Music.class);

        clickSound = manager.get("sound/button.ogg", Sound.class);
        hitzombieSound = manager.get("sound/hitzombie.ogg", Sound.class);
        getTimeSound = manager.get("sound/gettime.ogg", Sound.class);
        hitzombie2Sound = manager.get("sound/hitzombie2.ogg", Sound.class);
        hitzombie3Sound = manager.get("sound/hitzombie3.ogg", Sound.class);
        hitsurvivor = manager.get("sound/hitsurvivor.ogg", Sound.class);
        bombSound = manager.get("sound/bomb.ogg", Sound.class);
        babybornSound = manager.get("sound/babyborn.ogg", Sound.class);
        chainSound = manager.get("sound/chain.ogg", Sound.class);
        dogSound = manager.get("sound/dog.ogg", Sound.class);
        lightSound = manager.get("sound/light.ogg", Sound.class);
        lostbloodSound = manager.get("sound/lostblood.ogg", Sound.class);
        meatSound = manager.get("sound/meat.ogg", Sound.class);
        sparkSound = manager.get("sound/spark.ogg", Sound.class);
        survivorSound = manager.get("sound/survivor.ogg", Sound.class);
        zombieSound = manager.get("sound/zombie.ogg", Sound.class);
        teleportSound = manager.get("sound/teleport.ogg", Sound.class);
        countdownSound = manager.get("sound/countdown.ogg", Sound.class);
        bossexploreSound = manager.get("sound/bossexplore.ogg", Sound.class);
        star1Sound = manager.get("sound/star1.ogg", Sound.class);
        star2Sound = manager.get("sound/star2.ogg", Sound.class);
        star3Sound = manager.get("sound/star3.ogg", Sound.class);
        diggerSound = manager.get("sound/digger.ogg", Sound.class);
    }

    /**
     * Picks one of the three hit sounds with equal chance. Because it goes through playSound, a
     * hit that comes within 300 ms of the last sound is dropped.
     */
    public static void playHitZombieSound() {
        int i = random.nextInt(3);
        switch (i) {
            case 0: {
                playSound(hitzombieSound);
                break;
            }
            case 1: {
                playSound(hitzombie2Sound);
                break;
            }
            case 2: {
                playSound(hitzombie3Sound);
                break;
            }
            // Never reached, because nextInt(3) never returns more than 2.
            default:
                break;
        }
    }

    /**
     * Time in milliseconds of the last sound that playSound let through. It is updated even when
     * sound is disabled, so the throttle works the same whatever the setting.
     */
    public static long lastsoundtime;

    // Countdown and bomb sounds always play; others are throttled to one per 300 ms
    public static void playSound(Sound sound) {
        // Matches the two priority fields by identity. A priority sound still resets
        // lastsoundtime: after a bomb at t = 1000 ms, a hit at 1200 ms is skipped (200 < 300),
        // while one at 1300 ms plays.
        if (sound == countdownSound || sound == bombSound) {
            lastsoundtime = System.currentTimeMillis();
            if (GameSettings.getInstance().soundEnabled)
                sound.play(1);
        } else if (System.currentTimeMillis() - lastsoundtime >= 300) {
            lastsoundtime = System.currentTimeMillis();
            if (GameSettings.getInstance().soundEnabled)
                sound.play(1);
        }
    }

    /**
     * Plays only when music is enabled in GameSettings and a track is given. Looping is set before
     * play on every call, so the track's looping flag matches isLoop.
     */
    public static void playMusic(Music music, boolean isLoop) {
        if (GameSettings.getInstance().musicEnabled && music != null) {
            music.setLooping(isLoop);
            music.play();
        }
    }

    /**
     * Null-safe. A libGDX stop rewinds the track, so the next play starts from the beginning.
     */
    public static void stopMusic(Music music) {
        if (music != null)
            music.stop();
    }

    /**
     * Null-safe. Unlike stopMusic, pause keeps the position, so play resumes from there.
     */
    public static void pauseMusic(Music music) {
        if (music != null)
            music.pause();
    }

    /**
     * Releases the atlases, audio and Fanimations, then the manager, then calls the static
     * Fanimation.dispose. Only the atlas fields are set to null; the audio and Fanimation fields
     * keep their references to the disposed objects.
     */
    public static void dispose() {
        disposeAtlas();
        disposeSound();
        disposeFanimation();
        manager.dispose();
        Fanimation.dispose();
    }

    /**
     * Each atlas is disposed and then set to null, so a second call, or the null checks in
     * post_load, skip it.
     */
    public static void disposeAtlas() {
        if (atlasTexture1 != null) {
            atlasTexture1.dispose();
            atlasTexture1 = null;
        }
        if (atlasTexture2 != null) {
            atlasTexture2.dispose();
            atlasTexture2 = null;
        }
        if (atlasTexture3 != null) {
            atlasTexture3.dispose();
            atlasTexture3 = null;
        }
        if (atlasTexture4 != null) {
            atlasTexture4.dispose();
            atlasTexture4 = null;
        }
        if (atlasHelp != null) {
            atlasHelp.dispose();
            atlasHelp = null;
        }
        if (fontTextureAtlas != null) {
            fontTextureAtlas.dispose();
            fontTextureAtlas = null;
        }
        if (shopTextureAtlas != null) {
            shopTextureAtlas.dispose();
            shopTextureAtlas = null;
        }
        if (atlasMenu != null) {
            atlasMenu.dispose();
            atlasMenu = null;
        }
    }

    /**
     * Disposes each non-null Music and Sound field listed here; the fields are left pointing at
     * the disposed objects.
     */
    public static void disposeSound() {
        if (mainmenubgmusic != null)
            mainmenubgmusic.dispose();
        if (gamebgmusic != null)
            gamebgmusic.dispose();
        if (gameoverbgmusic != null)
            gameoverbgmusic.dispose();
        if (clickSound != null)
            clickSound.dispose();
        if (hitzombieSound != null)
            hitzombieSound.dispose();
        if (hitzombie2Sound != null)
            hitzombie2Sound.dispose();
        if (hitzombie3Sound != null)
            hitzombie3Sound.dispose();
        if (babybornSound != null)
            babybornSound.dispose();
        if (bombSound != null)
            bombSound.dispose();
        if (chainSound != null)
            chainSound.dispose();
        if (lightSound != null)
            lightSound.dispose();
        if (lostbloodSound != null)
            lostbloodSound.dispose();
        if (meatSound != null)
            meatSound.dispose();
        if (sparkSound != null)
            sparkSound.dispose();
        if (survivorSound != null)
            survivorSound.dispose();
        if (zombieSound != null)
            zombieSound.dispose();
        if (bossexploreSound != null)
            bossexploreSound.dispose();
        if (countdownSound != null)
            countdownSound.dispose();
        if (teleportSound != null)
            teleportSound.dispose();
        if (star1Sound != null)
            star1Sound.dispose();
        if (star2Sound != null)
            star2Sound.dispose();
        if (star3Sound != null)
            star3Sound.dispose();
        if (diggerSound != null)
            diggerSound.dispose();
        if (getTimeSound != null)
            getTimeSound.dispose();
    }

    /**
     * Disposes each non-null Fanimation field without clearing the field.
     */
    public static void disposeFanimation() {
        if (brainFanimation != null) brainFanimation.dispose();
        if (zombieFrontFA != null) zombieFrontFA.dispose();
        if (zombieLeftFA != null) zombieLeftFA.dispose();
        if (zombieRightFA != null) zombieRightFA.dispose();
        if (zombie2FrontFA != null) zombie2FrontFA.dispose();
        if (zombie2LeftFA != null) zombie2LeftFA.dispose();
        if (zombie2RightFA != null) zombie2RightFA.dispose();
        if (fatzombieFA != null) fatzombieFA.dispose();
        if (fatlargenFA != null) fatlargenFA.dispose();
        if (fatexploFA != null) fatexploFA.dispose();
        if (greenzombieFrontFA != null) greenzombieFrontFA.dispose();
        if (greenzombieLeftFA != null) greenzombieLeftFA.dispose();
        if (greenzombieRightFA != null) greenzombieRightFA.dispose();
        if (purplezombieFrontFA != null) purplezombieFrontFA.dispose();
        if (purplezombieLeftFA != null) purplezombieLeftFA.dispose();
        if (purplezombieRightFA != null) purplezombieRightFA.dispose();
        if (greenzombie2FrontFA != null) greenzombie2FrontFA.dispose();
        if (greenzombie2LeftFA != null) greenzombie2LeftFA.dispose();
        if (greenzombie2RightFA != null) greenzombie2RightFA.dispose();
        if (purplezombie2FrontFA != null) purplezombie2FrontFA.dispose();
        if (purplezombie2LeftFA != null) purplezombie2LeftFA.dispose();
        if (purplezombie2RightFA != null) purplezombie2RightFA.dispose();
        if (monoeyezombieFrontFA != null) monoeyezombieFrontFA.dispose();
        if (monoeyezombieLeftFA != null) monoeyezombieLeftFA.dispose();
        if (monoeyezombieRightFA != null) monoeyezombieRightFA.dispose();
        if (monoeyegreenzombieFrontFA != null) monoeyegreenzombieFrontFA.dispose();
        if (monoeyegreenzombieLeftFA != null) monoeyegreenzombieLeftFA.dispose();
        if (monoeyegreenzombieRightFA != null) monoeyegreenzombieRightFA.dispose();
        if (monoeyepurplezombieFrontFA != null) monoeyepurplezombieFrontFA.dispose();
        if (monoeyepurplezombieLeftFA != null) monoeyepurplezombieLeftFA.dispose();
        if (monoeyepurplezombieRightFA != null) monoeyepurplezombieRightFA.dispose();
        if (survivorFrontFA != null) survivorFrontFA.dispose();
        if (survivorLeftFA != null) survivorLeftFA.dispose();
        if (survivorRightFA != null) survivorRightFA.dispose();
        if (dogFrontFA != null) dogFrontFA.dispose();
        if (dogLeftFA != null) dogLeftFA.dispose();
        if (dogRightFA != null) dogRightFA.dispose();
        if (momFA != null) momFA.dispose();
        if (babyFA != null) babyFA.dispose();
        if (diggerWalkFA != null) diggerWalkFA.dispose();
        if (diggerDigFA != null) diggerDigFA.dispose();
        if (diggerUpFA != null) diggerUpFA.dispose();
        if (diggerHatFA != null) diggerHatFA.dispose();
        if (teleportFA != null) teleportFA.dispose();
        if (teleAniFA != null) teleAniFA.dispose();
    }
}
