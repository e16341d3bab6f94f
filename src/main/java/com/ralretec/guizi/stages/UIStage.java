/*
 * Builds and runs the heads-up layer drawn over the game: the score, a level or countdown label,
 * life hearts, a pause button and three draggable item icons (mine, lightning, meat). init() must
 * run after construction and before the first act or draw; it creates the shared widgets in
 * initUI, then one per-mode layout, then an optional story help panel. Dragging an icon and
 * releasing it spends one item in GameSettings, starts a timed effect that draw() plays frame by
 * frame, passes the gameplay part to the game screen's actor stage, and checks item-use
 * achievements. act() watches ZData.lives and the time-mode clock, and both paths end by posting a
 * switch to a rate, level-fail or game-over screen. Much state is shared through ZData statics,
 * including this instance via ZData.globalUIStage.
 */
package com.ralretec.guizi.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.pool.ImagePool;
import com.ralretec.guizi.pool.LabelPool;
import com.ralretec.guizi.screen.GameOverScreen;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.LevelFailScreen;
import com.ralretec.guizi.screen.RateScreen;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.ArrayList;
import java.util.Calendar;

public class UIStage extends Stage {
    /**
     * Help panel, built only for certain story levels; its own tap and the pause button detach it,
     * so it may be null or no longer on the stage.
     */
    public Group helpgroup;
    /**
     * Camera used to turn raw pointer deltas into stage units while an item icon is dragged.
     */
    OrthographicCamera guiCam;
    GameScreen gamescreen;
    /**
     * Scratch vector reused by all three drag handlers, so a drag event allocates no new vector.
     */
    Vector3 vec3touch = new Vector3();
    Label.LabelStyle labelstyle;
    Button pauseButton;
    /**
     * laneicon exists only in story mode, which is why updateLaneIconPos checks it for null.
     */
    Image mine, meat, lightning, scoreImage, laneicon;
    Label mineNumLabel, meatNumLabel, lightningNumLabel, scoreLabel, levelLabel, remainTimeLabel;
    /**
     * Holds one heart per life at layout time; actSurvival removes the last one whenever
     * ZData.lives drops below its size, so its size is the number of hearts still shown.
     */
    Array<Image> liveImages;
    //倒计时音效，boolean数组记录哪些倒计时已经播放过
    boolean[] bsetcountdowns = new boolean[]{true, true, true, true, true};


    /**
     * Paired full and empty icons; after an effect ends, an icon switches to its empty drawable if
     * its count has reached zero.
     */
    TextureRegionDrawable meatdrawable, nomeatdrawable, minedrawable, nominedrawable, lightningdrawable, nolightningdrawable;
    int second, minute;
    /**
     * Static pools for combo pop-ups, created in init, so other code can reach them without a
     * reference to this stage.
     */
    public static ImagePool combeImagePool;
    public static LabelPool combeLabelPool;

    /**
     * Pool of mine impact effects copied from the template loaded in init; effects taken from it
     * live in particlelist until they complete.
     */
    ParticleEffectPool particlepool;
    ParticleEffect particle, impactEffect;
    ArrayList<ParticleEffect> particlelist;

    /**
     * Per-item effect state: a show flag, the drop position copied from the icon, and the seconds
     * elapsed; touchUp fills these in and draw() advances and clears them.
     */
    boolean isShowBomb = false;
    float minebombx, minebomby;
    float minebeginx, minebeginy;
    float bomebegintime = 0;
    public boolean isShowLightning = false;
    float lightningbombx, lightningbomby;
    float lightningbeginx, lightningbeginy;
    float lightningbegintime = 0;
    boolean isShowMeat = false;
    /**
     * Meat has two phases: isShowMeat while its drop animation plays, then isContinueShowMeat
     * until ZData.MEAT_TIME has passed since the release, when the icon comes back.
     */
    boolean isContinueShowMeat = false;
    float meatbombx, meatbomby;
    float meatbeginx, meatbeginy;
    float meatbegintime = 0;
    Animation heartbreakAnim;
    /**
     * Elapsed time and draw position of the heart-break animation, set by actSurvival when a life
     * is lost.
     */
    float heartbreakbegintime = 0, hbpx, hbpy;
    boolean isShowHeartBreak = false;
    Group achievegroup;
    /**
     * Home positions of the item icons inside their sliding group; each icon returns here when its
     * effect ends.
     */
    private final float MINE_X = 410, MINE_Y = 460;
    private final float LIGHT_X = 410, LIGHT_Y = 550;
    private final float MEAT_X = 410, MEAT_Y = 640;

    public UIStage(GameScreen gamescreen, float width, float height, boolean stretch, SpriteBatch batch, OrthographicCamera guiCam) {
        super(width, height, stretch, batch);
        this.gamescreen = gamescreen;
        // Publishes this instance so checkAchieve and other code can reach the UI stage
        // statically; the most recently constructed UIStage is the one registered.
        ZData.globalUIStage = this;
        this.guiCam = guiCam;
    }

    /**
     * initUI has to run first: it creates labelstyle, scoreLabel, scoreImage, levelLabel and
     * pauseButton, which the mode layouts move into their top groups and which initHelp and the
     * time label use for text.
     */
    public void init() {
        initUI();
        combeImagePool = new ImagePool(Assets.atlasTexture1.findRegion("combo"), 10, 20);
        combeLabelPool = new LabelPool(ZData.globalBlueLabelStyle, 10, 20);
        particle = new ParticleEffect();
        // Loaded once here as a template; the pool makes a copy of it for each mine blast.
        particle.load(Gdx.files.internal("particle/newimpact2.p"), Gdx.files.internal("particle/"));
        particlepool = new ParticleEffectPool(particle, 1, 2);
        particlelist = new ArrayList<ParticleEffect>();
        // Exactly one mode layout is built; a game mode that matches none of the three gets only
        // the item icons from initUI.
        if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            initSurvivalModeUI();
        } else if (ZData.gameMode == ZData.TIME_MODE) {
            initTimeModeUI();
        } else if (ZData.gameMode == ZData.STORY_MODE) {
            initStoryModeUI();
        }

        // Runs last, so the help panel is added after the HUD groups and draws above them.
        initHelp();
    }

    /**
     * Only story levels 0, 2, 4, 7, 11, 16 and 22 (shown to the player as Level 1, 3, 5, 8, 12, 17
     * and 23) get a panel; any other mode or level returns before anything is built.
     * setShowHelp(true) marks the panel as open, and the tap handler and the pause button clear
     * that flag again.
     */
    private void initHelp() {
        if (ZData.gameMode == ZData.STORY_MODE) {
            if (ZData.storycurLevelNum == 0 || ZData.storycurLevelNum == 2 || ZData.storycurLevelNum == 4
                    || ZData.storycurLevelNum == 7 || ZData.storycurLevelNum == 11 || ZData.storycurLevelNum == 16 || ZData.storycurLevelNum == 22) {
                ZData.setShowHelp(true);
            } else {
                return;
            }
        } else {
            return;
        }
        helpgroup = new Group();
        Image helpframe = new Image(Assets.atlasMenu.findRegion("highscoreframe"));
        helpgroup.addActor(helpframe);
        // Each case puts a title, an optional smaller body text and a picture of the zombie type
        // on the frame; the check above already limits the level to these cases.
        switch (ZData.storycurLevelNum) {
            case 0:
                Label page1title = new Label("点击僵尸捏死他", labelstyle);
                page1title.setPosition(35, 320);
                helpgroup.addActor(page1title);
                Image help1pic = new Image(Assets.atlasHelp.findRegion("help1pic"));
                help1pic.setPosition(40, 170);
                helpgroup.addActor(help1pic);
                break;
            case 2:
                Label page1title2 = new Label("点击僵尸捏死他", labelstyle);
                page1title2.setPosition(35, 350);
                helpgroup.addActor(page1title2);
                Label page1body2 = new Label("僵尸犬跑动时会突\n然加速或改变方向", labelstyle);
                page1body2.setPosition(42.857143f, 42.857143f);
                page1body2.setScale(0.7f);
                helpgroup.addActor(page1body2);
                Image help12pic = new Image(Assets.atlasTexture3.findRegion("doggy"));
                help12pic.setPosition(140, 230);
                helpgroup.addActor(help12pic);
                break;
            case 4:
                Label page1title3 = new Label("拯救难民", labelstyle);
                page1title3.setPosition(41.176468f, 376.47058f);
                page1title3.setScale(0.85f);
                helpgroup.addActor(page1title3);
                Image help13pic = new Image(Assets.atlasTexture1.findRegion("surdead"));
                help13pic.setPosition(140, 140);
                helpgroup.addActor(help13pic);
                break;
            case 7:
                Label page1title4 = new Label("点击僵尸捏死他", labelstyle);
                page1title4.setPosition(35, 370);
                helpgroup.addActor(page1title4);
                Label page1body4 = new Label("矿工尸变后仍不忘\n工作，经常躲到地\n里，当他们钻出地\n面后捏死他们！", labelstyle);
                page1body4.setPosition(35.714287f, 28.571428f);
                page1body4.setScale(0.7f);
                helpgroup.addActor(page1body4);
                Image help14pic = new Image(Assets.atlasTexture3.findRegion("diger"));
                help14pic.setPosition(60, 240);
                helpgroup.addActor(help14pic);
                break;
            case 11:
                Label page1title5 = new Label("点击僵尸捏死他", labelstyle);
                page1title5.setPosition(35, 360);
                helpgroup.addActor(page1title5);
                Label page1body5 = new Label("擅长瞬移的僵尸，\n消灭他们的方式就\n是快！准！狠！", labelstyle);
                page1body5.setPosition(42.857143f, 157.14285f);
                page1body5.setScale(0.7f);
                helpgroup.addActor(page1body5);
                Image help15pic = new Image(Assets.atlasTexture3.findRegion("tele"));
                help15pic.setPosition(50, 235);
                Image help15pic2 = new Image(Assets.atlasTexture3.findRegion("teleportani2"));
                help15pic2.setPosition(200, 235);
                helpgroup.addActor(help15pic);
                helpgroup.addActor(help15pic2);
                break;
            case 16:
                Label page1title6 = new Label("点击僵尸捏死他", labelstyle);
                page1title6.setPosition(35, 360);
                helpgroup.addActor(page1title6);
                Label page1body6 = new Label("僵尸妈咪被消灭后\n，它怀里的宝贝会\n飞快的向你扑来！", labelstyle);
                page1body6.setPosition(50, 57.142857f);
                page1body6.setScale(0.7f);
                helpgroup.addActor(page1body6);
                Image help16pic = new Image(Assets.atlasTexture3.findRegion("motherbaby"));
                help16pic.setPosition(110, 240);
                helpgroup.addActor(help16pic);
                break;
            case 22:
                Label page1title7 = new Label("BOSS", labelstyle);
                page1title7.setPosition(100 * 1.25f, 360);
                helpgroup.addActor(page1title7);
                Label page1body7 = new Label("好吃懒做的僵尸，\n一直按着他直到捏\n爆为止。", labelstyle);
                page1body7.setPosition(57.142857f, 85.71429f);
                page1body7.setScale(0.7f);
                helpgroup.addActor(page1body7);
                Image help17pic = new Image(Assets.atlasHelp.findRegion("help2pic"));
                help17pic.setPosition(10, 220);
                helpgroup.addActor(help17pic);
                break;
        }
        // The panel is placed at y 800 and moves down 650 over 0.3 s, so it comes to rest at y
        // 150.
        addActor(helpgroup);
        helpgroup.setPosition(73, 800);
        MoveByAction mb = new MoveByAction();
        mb.setDuration(0.3f);
        mb.setAmountY(-650);
        helpgroup.addAction(mb);
        // touchDown must return true or scene2d would not deliver the matching touchUp; releasing
        // anywhere over the panel closes it and clears the help flag.
        helpgroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                helpgroup.remove();
                ZData.setShowHelp(false);
            }
        });

    }

    private void initTimeModeUI() {
        // Time mode always starts at 90 seconds; with the m:ss format the label first reads
        // "1:30", and actTime counts the value down from there.
        ZData.remaintime = 90;
        remainTimeLabel = new Label((int) ZData.remaintime / 60 + ":" + String.format("%1$02d", (int) ZData.remaintime % 60), labelstyle);
        remainTimeLabel.setPosition(542.8572f, 1268.5714f);
        remainTimeLabel.setScale(0.7f);
        // The top group is added at y 0 and slides down 150, so widgets placed around y 850–900
        // come into view from above the screen.
        Group topGroup = new Group();
        topGroup.addActor(scoreLabel);
        topGroup.addActor(scoreImage);
        topGroup.addActor(pauseButton);
        topGroup.addActor(remainTimeLabel);
        MoveByAction mbtop = new MoveByAction();
        mbtop.setAmountY(-150);
        mbtop.setDuration(0.3f);
        topGroup.addAction(mbtop);
        addActor(topGroup);

    }

    /**
     * Moves the lane marker from y 210 (no progress) down to 0 as storycurLevelProgress plus
     * storycurLevelCulNum approaches storycurLevelTotalNums. Example: total 10, progress 3, cul 2
     * gives 210 - 0.5 × 210 = 105. The result is not clamped, so sums above the total place the
     * marker below 0.
     */
    public void updateLaneIconPos() {
        if (laneicon != null) {
            laneicon.setPosition(0, 210 - (ZData.storycurLevelProgress * 1.0f / ZData.storycurLevelTotalNums +
                    ZData.storycurLevelCulNum * 1.0f / ZData.storycurLevelTotalNums) * 210);
        }
    }

    private void initStoryModeUI() {
        // Six frames, hb1 to hb6, at 0.2/3 s each, so one heart break lasts 0.4 s.
        Array<TextureRegion> hbTR = new Array<TextureRegion>();
        for (int i = 1; i < 7; i++) {
            hbTR.add(new TextureRegion(Assets.atlasTexture2.findRegion("hb" + i)));
        }
        heartbreakAnim = new Animation(0.2f / 3, hbTR);
        liveImages = new Array<Image>();
        // Story and survival move the score image 20 units below initUI's default; the label's
        // change, 1264.2858 to 1235.7144, is that same 20 divided by its 0.7 scale.
        scoreImage.setPosition(90, 865);
        scoreLabel.setPosition(250, 1235.7144f);
        // Lane progress bar: the group starts at x -40 and slides right 60 to x 20; laneicon's
        // start of 300 × 0.7 = 210 is the same value updateLaneIconPos gives for zero progress.
        Group leftGroup = new Group();
        Image lane = new Image(Assets.atlasTexture1.findRegion("lane"));
        laneicon = new Image(Assets.atlasTexture1.findRegion("laneicon"));
        leftGroup.addActor(lane);
        leftGroup.addActor(laneicon);
        leftGroup.setPosition(-40, 470);
        laneicon.setPosition(0, 300 * 0.7f);
        MoveByAction mb = new MoveByAction();
        mb.setDuration(0.3f);
        mb.setAmountX(60);
        leftGroup.addAction(mb);
        addActor(leftGroup);
        Group topGroup = new Group();
        // Hearts are placed right to left, index 0 at x 420, index 1 at 380 and so on, so the last
        // one added, which actSurvival removes first, is the leftmost. After the group's 150 slide
        // they sit at y 730, the y actSurvival uses for the break animation.
        for (int i = 0; i < ZData.lives; i++) {
            Image image = new Image(Assets.atlasTexture2.findRegion("hb1"));
            image.setPosition(420 - i * 40, 880);
            liveImages.add(image);
            topGroup.addActor(image);
        }
        // Story level numbers are zero-based, so storycurLevelNum 0 shows "Level 1".
        levelLabel.setText("Level " + (ZData.storycurLevelNum + 1));
        topGroup.addActor(scoreLabel);
        topGroup.addActor(levelLabel);
        topGroup.addActor(scoreImage);
        topGroup.addActor(pauseButton);
        MoveByAction mbtop = new MoveByAction();
        mbtop.setAmountY(-150);
        mbtop.setDuration(0.3f);
        topGroup.addAction(mbtop);
        addActor(topGroup);

    }

    /**
     * Same hearts, score and slide-in as the story layout but without the lane bar; draw() fills
     * levelLabel each frame in this mode.
     */
    private void initSurvivalModeUI() {
        Array<TextureRegion> hbTR = new Array<TextureRegion>();
        for (int i = 1; i < 7; i++) {
            hbTR.add(new TextureRegion(Assets.atlasTexture2.findRegion("hb" + i)));
        }
        heartbreakAnim = new Animation(0.2f / 3, hbTR);
        liveImages = new Array<Image>();
        scoreImage.setPosition(90, 865);
        scoreLabel.setPosition(250, 1235.7144f);
        Group topGroup = new Group();
        for (int i = 0; i < ZData.lives; i++) {
            Image image = new Image(new TextureRegion(Assets.atlasTexture2.findRegion("hb1")));
            image.setPosition(420 - i * 40, 880);
            liveImages.add(image);
            topGroup.addActor(image);
        }
        topGroup.addActor(scoreLabel);
        topGroup.addActor(levelLabel);
        topGroup.addActor(scoreImage);
        topGroup.addActor(pauseButton);
        MoveByAction mbtop = new MoveByAction();
        mbtop.setAmountY(-150);
        mbtop.setDuration(0.3f);
        topGroup.addAction(mbtop);
        addActor(topGroup);

    }


    /**
     * All three item icons follow one pattern: the icon shows its empty drawable when its count is
     * zero, touchDown refuses the touch then, dragging moves the icon, and touchUp uses the item
     * at the icon's position.
     */
    private void initUI() {
        // Loads the atlas on demand, because the number font's glyph page is taken from it on the
        // next line.
        if (Assets.atlasTexture1 == null) {
            Assets.atlasTexture1 = new TextureAtlas("images/texture1");
        }
        // One label style is shared by the score, level, time, count and help labels on this
        // stage.
        labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
        pauseButton = new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("pause")), new TextureRegionDrawable(Assets.atlasTexture2.findRegion("pause1")), null));
        // Pausing also closes the help panel, so the panel is not left on screen when play
        // resumes.
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gamescreen.setGamePause(true);
                if (helpgroup != null) {
                    helpgroup.remove();
                }
                ZData.setShowHelp(false);
            }
        });
        meatdrawable = new TextureRegionDrawable(Assets.atlasTexture2.findRegion("meat"));
        nomeatdrawable = new TextureRegionDrawable(Assets.atlasTexture2.findRegion("nomeat"));
        minedrawable = new TextureRegionDrawable(Assets.atlasTexture2.findRegion("bomb"));
        nominedrawable = new TextureRegionDrawable(Assets.atlasTexture2.findRegion("nobomb"));
        lightningdrawable = new TextureRegionDrawable(Assets.atlasTexture2.findRegion("lighting"));
        nolightningdrawable = new TextureRegionDrawable(Assets.atlasTexture2.findRegion("nolighting"));
        if (GameSettings.getInstance().getLightningNum() <= 0) {
            lightning = new Image(nolightningdrawable);
        } else {
            lightning = new Image(lightningdrawable);
        }
        lightning.setPosition(LIGHT_X, LIGHT_Y);
        // With the origin at the center, the 1.15 press scale grows the icon around its middle.
        lightning.setOriginX(lightning.getWidth() * 0.5f);
        lightning.setOriginY(lightning.getHeight() * 0.5f);

        lightning.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                // Returning false when none are left means scene2d sends this listener no drag or
                // release for that touch, so an empty icon cannot be moved or used.
                if (GameSettings.getInstance().getLightningNum() <= 0) {
                    return false;
                }
                lightningbeginx -= x;
                lightningbeginy -= y;
                lightning.setScale(1.15f);
                // The count label stays hidden while the icon is held and until draw() shows it
                // again with the new count when the effect ends.
                lightningNumLabel.setVisible(false);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // Releasing resets the combo count; draw() then plays the lightning at the icon's
                // y until ZData.LIGHTNING_TIME, and the actor stage is handed the same y to run
                // its own part.
                ZData.ComboCount = 0;
                lightning.setScale(0.86956525f);
                isShowLightning = true;
                lightningbombx = lightning.getX();
                lightningbomby = lightning.getY();
                lightningbegintime = 0;
                GameSettings.getInstance().setLightningNum(GameSettings.getInstance().getLightningNum() - 1);
                GameSettings.getInstance().setUseLight(GameSettings.getInstance().getUseLight() + 1);
                // The use counter is raised before the check, so the very first use already passes
                // achievement 23's above-zero test.
                checkAchieve(23, 25);
                //UI动画让actorstage来完成
                gamescreen.getActorStage().initShowLightning(lightning.getY());
                Assets.playSound(Assets.lightSound);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // unproject treats the pixel delta as a screen point and flips y against the
                // viewport, so the y it returns is offset by the viewport height; the next line
                // subtracts 800 to turn it back into a delta.
                vec3touch.set(Gdx.input.getDeltaX(pointer), Gdx.input.getDeltaY(pointer), 0);
                guiCam.unproject(vec3touch);
                lightning.setPosition(lightning.getX() + vec3touch.x, lightning.getY() - 800 + vec3touch.y);
                // The clamps keep the icon's lower-left corner within x 10–470 and y 10–750 in
                // group coordinates.
                if (lightning.getX() > 470) {
                    lightning.setX(470);
                } else if (lightning.getX() < 10) {
                    lightning.setX(10);
                }
                if (lightning.getY() > 750) {
                    lightning.setY(750);
                } else if (lightning.getY() < 10) {
                    lightning.setY(10);
                }
            }
        });
        // Meat icon: same drag and clamp as the lightning; on release one meat is spent and its
        // drop animation plays at the release point.
        if (GameSettings.getInstance().getMeatNum() <= 0) {
            meat = new Image(nomeatdrawable);
        } else {
            meat = new Image(meatdrawable);
        }
        meat.setPosition(MEAT_X, MEAT_Y);
        meat.setOriginX(meat.getWidth() * 0.5f);
        meat.setOriginY(meat.getHeight() * 0.5f);
        meat.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                if (GameSettings.getInstance().getMeatNum() <= 0) {
                    return false;
                }
                meatbeginx -= x;
                meatbeginy -= y;
                meat.setScale(1.15f);
                meatNumLabel.setVisible(false);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                // Both meat phases start here, and meatbegintime counts from this release through
                // both of them, so ZData.MEAT_TIME includes the drop animation.
                ZData.ComboCount = 0;
                meat.setScale(0.86956525f);
                isShowMeat = true;
                isContinueShowMeat = true;
                meatbombx = meat.getX();
                meatbomby = meat.getY();
                meatbegintime = 0;
                Assets.playSound(Assets.meatSound);
                GameSettings.getInstance().setMeatNum(GameSettings.getInstance().getMeatNum() - 1);
                GameSettings.getInstance().setUseMeat(GameSettings.getInstance().getUseMeat() + 1);
                checkAchieve(20, 22);
                ZData.firstSetMeat = true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                vec3touch.set(Gdx.input.getDeltaX(pointer), Gdx.input.getDeltaY(pointer), 0);
                guiCam.unproject(vec3touch);
                meat.setPosition(meat.getX() + vec3touch.x, meat.getY() - 800 + vec3touch.y);
                if (meat.getX() > 470) {
                    meat.setX(470);
                } else if (meat.getX() < 10) {
                    meat.setX(10);
                }
                if (meat.getY() > 750) {
                    meat.setY(750);
                } else if (meat.getY() < 10) {
                    meat.setY(10);
                }
            }
        });
        if (GameSettings.getInstance().getMineNum() <= 0) {
            mine = new Image(nominedrawable);
        } else {
            mine = new Image(minedrawable);
        }

        mine.setPosition(MINE_X, MINE_Y);
        minebeginx = 200;
        minebeginy = 200;
        mine.setOriginX(mine.getWidth() * 0.5f);
        mine.setOriginY(mine.getHeight() * 0.5f);
        mine.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                if (GameSettings.getInstance().getMineNum() <= 0) {
                    return false;
                }
                minebeginx -= x;
                minebeginy -= y;
                mine.setScale(1.15f);
                mineNumLabel.setVisible(false);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                ZData.ComboCount = 0;
                mine.setScale(0.86956525f);
                isShowBomb = true;
                minebombx = mine.getX();
                minebomby = mine.getY();
                bomebegintime = 0;
                // The guard keeps the stored mine count from going below zero.
                if (GameSettings.getInstance().getMineNum() > 0) {
                    GameSettings.getInstance().setMineNum(GameSettings.getInstance().getMineNum() - 1);
                }
                GameSettings.getInstance().setUseMine(GameSettings.getInstance().getUseMine() + 1);
                checkAchieve(26, 28);
                // Each mine blast gets its own pooled particle effect, centered on the icon;
                // draw() renders it and removes it from particlelist once it is complete.
                impactEffect = particlepool.obtain();
                impactEffect.setPosition(minebombx + mine.getWidth() * 0.5f, minebomby + mine.getHeight() * 0.5f);
                particlelist.add(impactEffect);
                Assets.playSound(Assets.bombSound);
                // The actor stage receives the icon's lower-left corner for the blast, while the
                // particle effect above is centered on the icon.
                gamescreen.getActorStage().processMineBomb(mine.getX(), mine.getY());
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                vec3touch.set(Gdx.input.getDeltaX(pointer), Gdx.input.getDeltaY(pointer), 0);
                guiCam.unproject(vec3touch);
                mine.setPosition(mine.getX() + vec3touch.x, mine.getY() - 800 + vec3touch.y);
                if (mine.getX() > 470) {
                    mine.setX(470);
                } else if (mine.getX() < 10) {
                    mine.setX(10);
                }
                if (mine.getY() > 750) {
                    mine.setY(750);
                } else if (mine.getY() < 10) {
                    mine.setY(10);
                }
            }
        });

        // These widgets are positioned for a default layout; the mode layout called after initUI
        // moves them and adds them to its top group.
        scoreImage = new Image(Assets.atlasTexture2.findRegion("score"));
        scoreLabel = new Label("" + ZData.gamescore, labelstyle);
        levelLabel = new Label("", labelstyle);
        scoreLabel.setScale(0.7f);
        levelLabel.setScale(0.7f);
        // Count labels start with the stored counts and are refreshed only when an effect ends in
        // draw().
        mineNumLabel = new Label("" + GameSettings.getInstance().getMineNum(), labelstyle);
        mineNumLabel.setPosition(910, 920);
        mineNumLabel.setScale(0.5f);
        meatNumLabel = new Label("" + GameSettings.getInstance().getMeatNum(), labelstyle);
        meatNumLabel.setPosition(910, 1280);
        meatNumLabel.setScale(0.5f);
        lightningNumLabel = new Label("" + GameSettings.getInstance().getLightningNum(), labelstyle);
        lightningNumLabel.setPosition(910, 1100);
        lightningNumLabel.setScale(0.5f);
        pauseButton.setPosition(13, 850);
        scoreImage.setPosition(90, 885);
        scoreLabel.setPosition(250, 1264.2858f);
        levelLabel.setPosition(128.57143f, 1307.1428f);
        // The icon group starts 150 to the right and slides left to x 0 in 0.3 s, so the icons
        // settle at their home positions.
        Group leftGroup = new Group();
        leftGroup.setPosition(150, 0);
        leftGroup.addActor(mine);
        leftGroup.addActor(lightning);
        leftGroup.addActor(meat);
        leftGroup.addActor(mineNumLabel);
        leftGroup.addActor(meatNumLabel);
        leftGroup.addActor(lightningNumLabel);
        MoveByAction mbleft = new MoveByAction();
        mbleft.setAmountX(-150);
        mbleft.setDuration(0.3f);
        leftGroup.addAction(mbleft);
        addActor(leftGroup);
    }

    /**
     * Drawing takes three batch passes: item and heart animations first, so the actors cover them,
     * then the actors through super.draw(), then particles on top. Score and level text are
     * refreshed at the start of each frame.
     */
    @Override
    public void draw() {
        scoreLabel.setText("" + ZData.gamescore);
        if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            levelLabel.setText("level " + (ZData.currentLevelIndex + 1));
        }
        getSpriteBatch().begin();
        // The heart animation plays once; when it ends with no lives left, the next screen is
        // chosen: the rate screen if the game is not yet rated, the score is above 3500 and the
        // prompt has not run on this day of the month; otherwise the level-fail screen in story
        // mode or the game-over screen in other modes.
        if (isShowHeartBreak) {
            getSpriteBatch().draw(heartbreakAnim.getKeyFrame(heartbreakbegintime, false),
                    hbpx, hbpy);
            heartbreakbegintime += Gdx.graphics.getDeltaTime();
            if (heartbreakAnim.isAnimationFinished(heartbreakbegintime)) {
                isShowHeartBreak = false;
                if (ZData.lives <= 0) {
                    // Calendar.DATE is the day of the month, so the same day number in a later
                    // month also blocks the prompt.
                    int day = Calendar.getInstance().get(Calendar.DATE);
                    if (!GameSettings.getInstance().getRate() && ZData.gamescore > 3500 && GameSettings.getInstance().getRateDay() != day) {
                        GameSettings.getInstance().setRateDay(day);
                        // The screen switch is posted to run after the current frame rather than
                        // swapping screens in the middle of this draw.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A lost run keeps the story level's score and stars as they were.
                                ZData.saveSmashData();
                                ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen());
                            }
                        });
                    } else {
                        if (ZData.gameMode == ZData.STORY_MODE) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ZombieSmasherActivity.getGlobalGame().setScreen(new LevelFailScreen());
                                }
                            });
                        } else {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen());
                                }
                            });
                        }
                    }
                }
            }
        }
        // bombAnim is drawn centered over the icon: the offset is half the difference between its
        // last frame's size and the icon's size. Example: a 200-wide frame over an 80-wide icon
        // starts 60 to the left of it.
        if (isShowBomb) {
            mine.setVisible(false);
            getSpriteBatch().draw(Assets.bombAnim.getKeyFrame(bomebegintime, false),
                    minebombx - 0.5f * (Assets.bombAnim.getKeyFrame(Assets.bombAnim.animationDuration).getRegionWidth() - mine.getWidth()), minebomby - 0.5f * (Assets.bombAnim.getKeyFrame(Assets.bombAnim.animationDuration).getRegionHeight() - mine.getHeight()));
            bomebegintime += Gdx.graphics.getDeltaTime();
            if (Assets.bombAnim.isAnimationFinished(bomebegintime)) {
                isShowBomb = false;

                // When the blast ends, the icon returns home, switches to the empty drawable if
                // none are left, and fades in with its count label from alpha 0 to 1 over 0.15 s.
                mine.setPosition(MINE_X, MINE_Y);
                mine.setVisible(true);
                if (GameSettings.getInstance().getMineNum() <= 0) {
                    mine.setDrawable(nominedrawable);
                }
                AlphaAction aa = new AlphaAction();
                aa.setAlpha(1);
                aa.setDuration(0.15f);
                // getColor returns the actor's own color object, so setting its alpha to 0 makes
                // the fade start from fully transparent.
                com.badlogic.gdx.graphics.Color color = mine.getColor();
                color.a = 0;
                mine.setColor(color);
                mine.addAction(aa);

                AlphaAction labelaa = new AlphaAction();
                labelaa.setAlpha(1);
                labelaa.setDuration(0.15f);
                com.badlogic.gdx.graphics.Color labelcolor = mineNumLabel.getColor();
                labelcolor.a = 0;
                mineNumLabel.setColor(labelcolor);
                mineNumLabel.setText("" + GameSettings.getInstance().getMineNum());
                mineNumLabel.setVisible(true);
                mineNumLabel.addAction(labelaa);
            }
        }
        if (isShowMeat) {
            meat.setVisible(false);
            getSpriteBatch().draw(Assets.meatAnim.getKeyFrame(meatbegintime, false),
                    meatbombx, meatbomby);
            meatbegintime += Gdx.graphics.getDeltaTime();
            if (Assets.meatAnim.isAnimationFinished(meatbegintime)) {
                isShowMeat = false;
                // Once the drop animation finishes, the actor stage takes over the meat at the
                // icon's position; the icon stays hidden until the second phase below ends.
                this.gamescreen.getActorStage().initShowMeat(meat.getX(), meat.getY());
            }
        } else if (isContinueShowMeat) {

            // meatbegintime is not reset between phases, so the icon returns once MEAT_TIME has
            // passed since the release.
            meatbegintime += Gdx.graphics.getDeltaTime();
            if (meatbegintime > ZData.MEAT_TIME) {

                meat.setPosition(MEAT_X, MEAT_Y);
                meat.setVisible(true);
                if (GameSettings.getInstance().getMeatNum() <= 0) {
                    meat.setDrawable(nomeatdrawable);
                }

                isContinueShowMeat = false;

                AlphaAction aa = new AlphaAction();
                aa.setAlpha(1);
                aa.setDuration(0.1f);
                com.badlogic.gdx.graphics.Color color = meat.getColor();
                color.a = 0;
                meat.setColor(color);
                meat.addAction(aa);

                AlphaAction labelaa = new AlphaAction();
                labelaa.setAlpha(1);
                labelaa.setDuration(0.1f);
                com.badlogic.gdx.graphics.Color labelcolor = meatNumLabel.getColor();
                labelcolor.a = 0;
                meatNumLabel.setColor(labelcolor);
                meatNumLabel.setText("" + GameSettings.getInstance().getMeatNum());
                meatNumLabel.setVisible(true);
                meatNumLabel.addAction(labelaa);
            }
        }
        // The lightning animation loops across the screen from x 0 at the drop height until
        // LIGHTNING_TIME has passed, and only then does the icon return home.
        if (isShowLightning) {
            lightning.setVisible(false);
            getSpriteBatch().draw(Assets.lightningAnim.getKeyFrame(lightningbegintime, true), 0,
                    lightningbomby);
            lightningbegintime += Gdx.graphics.getDeltaTime();
            if (lightningbegintime > ZData.LIGHTNING_TIME) {
                isShowLightning = false;
                if (GameSettings.getInstance().getLightningNum() <= 0) {
                    lightning.setDrawable(nolightningdrawable);
                }

                AlphaAction aa = new AlphaAction();
                aa.setAlpha(1);
                aa.setDuration(0.15f);
                com.badlogic.gdx.graphics.Color color = lightning.getColor();
                color.a = 0;
                lightning.setColor(color);
                lightning.setPosition(LIGHT_X, LIGHT_Y);
                lightning.setVisible(true);
                lightning.addAction(aa);

                AlphaAction labelaa = new AlphaAction();
                labelaa.setAlpha(1);
                labelaa.setDuration(0.15f);
                com.badlogic.gdx.graphics.Color labelcolor = lightningNumLabel.getColor();
                labelcolor.a = 0;
                lightningNumLabel.setColor(labelcolor);
                lightningNumLabel.setText("" + GameSettings.getInstance().getLightningNum());
                lightningNumLabel.setVisible(true);
                lightningNumLabel.addAction(labelaa);
            }
        }
        getSpriteBatch().end();
        // Renders all actors: HUD groups, help panel, achievement banners and the item icons.
        super.draw();

        //画粒子效果
        getSpriteBatch().begin();
        for (int i = 0; i < particlelist.size(); i++) {
            particlelist.get(i).draw(getSpriteBatch(), Gdx.graphics.getDeltaTime());
        }
        getSpriteBatch().end();


        // Finished effects are dropped only after this frame's draw pass, so each one still draws
        // its last frame.
        for (int i = 0; i < particlelist.size(); i++) {
            ParticleEffect temparticle = particlelist.get(i);
            if (temparticle.isComplete()) {
                particlelist.remove(i);
            }
        }

    }


    /**
     * The no-argument form lets Stage supply the frame delta and call act(float) below, so the
     * mode checks run either way.
     */
    @Override
    public void act() {
        super.act();
    }

    @Override
    public void act(float delta) {
        // super.act runs the actors' actions (slides, fades, banner sequences) before the
        // mode-specific checks.
        super.act(delta);
        if (ZData.gameMode == ZData.SURVIVAL_MODE) {
            actSurvival(delta);
        } else if (ZData.gameMode == ZData.TIME_MODE) {
            actTime(delta);
        } else if (ZData.gameMode == ZData.STORY_MODE) {
            // Story mode shares the survival handling of lives.
            actSurvival(delta);
        }

    }

    /**
     * Compares lives with the hearts still shown; at most one heart goes per frame, so losing two
     * lives at once removes the second heart on the next frame and restarts the break animation
     * there.
     */
    private void actSurvival(float delta) {

        if (liveImages.size >= 1 && ZData.lives < liveImages.size) {
            hbpx = liveImages.get(liveImages.size - 1).getX();
            hbpy = 730;
            liveImages.get(liveImages.size - 1).remove();
            liveImages.removeIndex(liveImages.size - 1);
            heartbreakbegintime = 0;
            isShowHeartBreak = true;
            Assets.playSound(Assets.lostbloodSound);
            // The hosting activity vibrates for 500 ms on each lost life.
            ZombieSmasherActivity.m_globalactivity.vibrate(500L);
        }
    }

    private void actTime(float delta) {
        // The clock stops while the game is paused.
        if (!ZData.isGamePause()) {
            ZData.remaintime -= delta;
        }
        // When time runs out, the clock is pinned at 0 and the end screen is chosen as in draw(),
        // but with a score threshold of 3000 for the rate prompt.
        if (ZData.remaintime < 0) {
            ZData.remaintime = 0;
            int day = Calendar.getInstance().get(Calendar.DATE);
            if (!GameSettings.getInstance().getRate() && ZData.gamescore > 3000 && GameSettings.getInstance().getRateDay() != day) {
                GameSettings.getInstance().setRateDay(day);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A timed run writes no story level's score or stars.
                        ZData.saveSmashData();
                        ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen());
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen());
                    }
                });

            }
        } else if (ZData.remaintime < 6) {
            // Each whole second of the last six plays one countdown sound, guarded by its slot in
            // bsetcountdowns: slot 4 for 5–6 s left, 3 for 4–5, 2 for 3–4, 1 for 2–3 and 0 for
            // under 2, so five sounds play in all.
            if (ZData.remaintime < 5) {
                if (ZData.remaintime < 4) {
                    if (ZData.remaintime < 3) {
                        if (ZData.remaintime < 2) {
                            if (bsetcountdowns[0]) {
                                bsetcountdowns[0] = false;
                                Assets.playSound(Assets.countdownSound);
                            }
                        } else {
                            if (bsetcountdowns[1]) {
                                bsetcountdowns[1] = false;
                                Assets.playSound(Assets.countdownSound);
                            }
                        }
                    } else {
                        if (bsetcountdowns[2]) {
                            bsetcountdowns[2] = false;
                            Assets.playSound(Assets.countdownSound);
                        }
                    }
                } else {
                    if (bsetcountdowns[3]) {
                        bsetcountdowns[3] = false;
                        Assets.playSound(Assets.countdownSound);
                    }
                }
            } else {
                if (bsetcountdowns[4]) {
                    bsetcountdowns[4] = false;
                    Assets.playSound(Assets.countdownSound);
                }
            }
        }

        // Integer minutes and zero-padded seconds: 65.4 s left shows "1:05".
        remainTimeLabel.setText((int) ZData.remaintime / 60 + ":" + String.format("%1$02d", (int) ZData.remaintime % 60));
    }

    /**
     * Builds a banner with the title and description for achievement index from Assets' text
     * arrays. For indices 3, 9, 16, 17, 18, 19 and 32 the description is replaced by two fixed
     * English lines, one above the other. A new font is created for each banner.
     */
    public void addAchieveGroup(int index) {
        if (Assets.atlasTexture1 == null) {
            Assets.atlasTexture1 = new TextureAtlas("images/texture1");
        }
        Label.LabelStyle labelstyle2 = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
        Image image = new Image(Assets.atlasHelp.findRegion("achievement"));
        image.setPosition(0, -140);
        Label titlelabel = new Label(Assets.achieveTitles[index], labelstyle2);
        // The 0.625 factors work out to 432 × 0.625 = 270, 528 × 0.625 = 330 and 864 × 0.625 = 540
        // for the text x positions and wrap width.
        titlelabel.setPosition(275, -116.666664f);
        titlelabel.setScale(0.6f);
        Label deslabel = new Label(Assets.achieveDescribes[index], labelstyle2);
        deslabel.setScale(0.5f);
        deslabel.setPosition(432 * 0.625f, -200);
        deslabel.setWidth(864 * 0.625f);
        deslabel.setWrap(true);
        achievegroup = new Group();
        achievegroup.addActor(image);
        achievegroup.addActor(titlelabel);
        achievegroup.addActor(deslabel);
        // The group starts at y 900 with its image hanging 140 below, and the sequence below moves
        // it down 200 to y 700.
        achievegroup.setPosition(0, 900);
        if (index == 3) {

            deslabel.setText("smash 1000 Green");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("zombies", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        } else if (index == 9) {
            deslabel.setText("smash 1000 Purple");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("zombies", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        } else if (index == 16) {
            deslabel.setText("score over 2000 in");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("survial mode", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        } else if (index == 17) {
            deslabel.setText("score over 20000 in");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("survial mode", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        } else if (index == 18) {
            deslabel.setText("score over 3000 in");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("time mode", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        } else if (index == 19) {
            deslabel.setText("score over 9000 in");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("time mode", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        } else if (index == 32) {
            deslabel.setText("spend 2000 Brains in");
            deslabel.setPosition(528 * 0.625f, -180);
            Label deslabel2 = new Label("total", labelstyle2);
            deslabel2.setScale(0.5f);
            deslabel2.setPosition(528 * 0.625f, -220);
            deslabel2.setWidth(864 * 0.625f);
            deslabel2.setWrap(true);
            achievegroup.addActor(deslabel2);
        }
        // The pop-up slides down 200 in 0.3 s, holds for 1.8 s (a move by zero works as a delay)
        // and shrinks to nothing in 0.3 s, then leaves the stage.
        MoveByAction mb = new MoveByAction();
        mb.setDuration(0.3f);
        mb.setAmountY(-200);

        MoveByAction mb2 = new MoveByAction();
        mb2.setDuration(1.8f);
        mb2.setAmountX(0);

        ScaleToAction sto = new ScaleToAction();
        sto.setScale(0);
        sto.setDuration(0.3f);

        SequenceAction sq = new SequenceAction();
        sq.addAction(mb);
        sq.addAction(mb2);
        sq.addAction(sto);
        // The runnable removes this banner through a captured final reference, so a later call
        // that replaces achievegroup does not redirect the removal.
        final Group popup = achievegroup;
        sq.addAction(new RunnableAction() {

            @Override
            public void run() {
                popup.remove();
            }
        });
        achievegroup.addAction(sq);
        addActor(achievegroup);
    }

    /**
     * Disposes the stage, then the particle template, the most recent mine effect, and the free
     * effects held by the pool.
     */
    @Override
    public void dispose() {
        super.dispose();
        particle.dispose();
        if (impactEffect != null) {
            impactEffect.dispose();
        }
        particlepool.clear();
    }

    /**
     * Walks the indices from beginindx to endindx and stops at the first achievement not yet
     * earned whose use counter passes its threshold: above 0, 20 or 500 for meat (20–22),
     * lightning (23–25) and mine (26–28). Only that one is awarded per call. Example: on the 21st
     * meat with 20 already earned, index 20 is skipped and 21 passes its above-20 test.
     */
    public void checkAchieve(int beginindx, int endindx) {
        boolean showAchieve = false;
        int achieveIndex = 0;
        for (int i = beginindx; i <= endindx; i++) {
            achieveIndex = i;
            // Achievements already earned are skipped, so each is awarded at most once; indices
            // outside 20–28 match no case and never qualify here.
            if (!GameSettings.getInstance().getAchieve(i)) {
                switch (i) {
                    case 20:
                        if (GameSettings.getInstance().getUseMeat() > 0) {
                            showAchieve = true;
                        }
                        break;
                    case 21:
                        if (GameSettings.getInstance().getUseMeat() > 20) {
                            showAchieve = true;
                        }
                        break;
                    case 22:
                        if (GameSettings.getInstance().getUseMeat() > 500) {
                            showAchieve = true;
                        }
                        break;
                    case 23:
                        if (GameSettings.getInstance().getUseLight() > 0) {
                            showAchieve = true;
                        }
                        break;
                    case 24:
                        if (GameSettings.getInstance().getUseLight() > 20) {
                            showAchieve = true;
                        }
                        break;
                    case 25:
                        if (GameSettings.getInstance().getUseLight() > 500) {
                            showAchieve = true;
                        }
                        break;
                    case 26:
                        if (GameSettings.getInstance().getUseMine() > 0) {
                            showAchieve = true;
                        }
                        break;
                    case 27:
                        if (GameSettings.getInstance().getUseMine() > 20) {
                            showAchieve = true;
                        }
                        break;
                    case 28:
                        if (GameSettings.getInstance().getUseMine() > 500) {
                            showAchieve = true;
                        }
                        break;

                }
            }
            if (showAchieve) {
                break;
            }
        }
        // Awarding stores the flag, adds ZData.Achieve_Brain_Num brains, and shows the banner
        // through the registered UI stage.
        if (showAchieve) {
            GameSettings.getInstance().setAchieve(achieveIndex, true);
            GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + ZData.Achieve_Brain_Num);
            ZData.globalUIStage.addAchieveGroup(achieveIndex);
        }
    }
}
