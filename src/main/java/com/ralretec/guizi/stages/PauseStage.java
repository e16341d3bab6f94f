/*
 * Draws the pause overlay over a running game: a shadow backdrop, frame images, resume, restart
 * and menu buttons, and three toggle buttons for music, sound and vibration, each with a "turnoff"
 * image laid on top while that setting is off. The constructor only stores the owning GameScreen,
 * so init must run before the stage is drawn, because initUI creates and adds every actor. Each
 * toggle flips a setting in the GameSettings singleton and then reads it back to show or hide its
 * overlay. Restart and menu both pass through saveGameOverData to record score and brains before
 * switching screens through the global game.
 */
package com.ralretec.guizi.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.screen.ChooseLevelScreen;
import com.ralretec.guizi.screen.ChooseModeScreen;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class PauseStage extends Stage {
    /**
     * Owning game screen; resume and restart call setGamePause(false) on it.
     */
    GameScreen gamescreen;

    Button pauseResumeBtn;//继续游戏

    Button pauseRestartBtn;//重新开始游戏

    Button pauseMenuBtn;//返回主菜单

    Button pauseVibratorBtn;//震动

    Button pauseSoundBtn;//声音

    Button pauseMusicBtn;//音乐

    /**
     * Overlay images drawn over the matching toggle button, visible exactly when that setting is
     * off; they are made untouchable below so taps reach the button underneath.
     */
    Image musicOffImage,soundOffImage,vibratorOffImage;

    /**
     * Only stores the screen; no actors exist until init is called.
     */
    public PauseStage(GameScreen screen, float width, float height, boolean stretch,
                      SpriteBatch batch){
        super(width,height,stretch,batch);
        this.gamescreen=screen;
    }



    /**
     * Each call runs initUI again, which builds and adds a fresh set of actors without removing
     * earlier ones, so it is meant to run once per stage.
     */
    public void init(){
        initUI();
    }

    private void initUI(){
        // Each Button takes an up drawable, a down drawable (the region whose name ends in "1")
        // and a null checked drawable, so pressing swaps the image and nothing stays latched.
        pauseMusicBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("musicicon")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("musicicon1")),null);
        pauseSoundBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("soundicon")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("soundicon1")),null);
        pauseVibratorBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("vibicon")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("vibicon1")),null);
        pauseResumeBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("resume")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("resume1")),null);
        pauseRestartBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("restart")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("restart1")),null);
        pauseMenuBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture2.findRegion("menu")),new TextureRegionDrawable(Assets.atlasTexture2.findRegion("menu1")),null);
        // All three overlays use the same region but need separate Image instances, because one
        // actor can hold only one position.
        musicOffImage=new Image(Assets.atlasTexture2.findRegion("turnoff"));
        soundOffImage=new Image(Assets.atlasTexture2.findRegion("turnoff"));
        vibratorOffImage=new Image(Assets.atlasTexture2.findRegion("turnoff"));

        pauseVibratorBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The new value is read back from GameSettings, not assumed, so the overlay
                // follows whatever the setter actually stored.
                GameSettings.getInstance().setVibrator(!GameSettings.getInstance().getVibrator());
                if(GameSettings.getInstance().getVibrator()){
                    vibratorOffImage.setVisible(false);
                }else{
                    vibratorOffImage.setVisible(true);
                }
            }
        });

        pauseSoundBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Sound and music read the static soundEnabled and musicEnabled fields directly,
                // both to compute the flipped value and to pick overlay visibility after the
                // setter runs.
                GameSettings.getInstance().setSoundOn(!GameSettings.soundEnabled);
                if(GameSettings.soundEnabled){
                    soundOffImage.setVisible(false);
                }else{
                    soundOffImage.setVisible(true);
                }
            }
        });
        pauseMusicBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                GameSettings.getInstance().setMusicOn(!GameSettings.musicEnabled);
                if(GameSettings.musicEnabled){
                    musicOffImage.setVisible(false);
                }else{
                    musicOffImage.setVisible(true);
                }

            }
        });
        pauseResumeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gamescreen.setGamePause(false);
                Assets.playSound(Assets.clickSound);
            }
        });
        pauseRestartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unpauses, records this run through saveGameOverData, then installs a brand new
                // GameScreen, so a restart is scored like a finished run.
                gamescreen.setGamePause(false);
                Assets.playSound(Assets.clickSound);
                saveGameOverData();
                System.gc();
                ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen());
            }
        });
        pauseMenuBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                saveGameOverData();
                Assets.stopMusic(Assets.gamebgmusic);
                // Story mode returns to level selection, while survival and time modes return to
                // mode selection; any other mode value changes no screen, but the music is still
                // switched.
                if(ZData.gameMode==ZData.STORY_MODE) {
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen());
                }else if(ZData.gameMode==ZData.SURVIVAL_MODE){
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen());
                }else if(ZData.gameMode==ZData.TIME_MODE){
                    ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen());
                }
                Assets.stopMusic(Assets.gamebgmusic);
                // Main menu music is started looping.
                Assets.playMusic(Assets.mainmenubgmusic, true);
            }
        });

        Image upframe=new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
        Image downframe=new Image(Assets.atlasTexture2.findRegion("pauseframe3"));
        Image pausetitle=new Image(Assets.atlasTexture2.findRegion("pause title"));
        Image pausebg=new Image(Assets.atlasTexture2.findRegion("uishadow"));
        // The shadow image is stretched to 480 by 800 so it sits behind the whole panel.
        pausebg.setHeight(800);
        pausebg.setWidth(480);
        // Positions are absolute stage coordinates with y growing upward, so resume at 480 sits
        // above restart at 422, which sits above menu at 365, with the toggle row lowest at 253.
        pausetitle.setPosition(140,550);
        upframe.setPosition(115,330);
        downframe.setPosition(115,220);

        pauseMenuBtn.setPosition(158,365);

        pauseRestartBtn.setPosition(158,422);
        pauseResumeBtn.setPosition(158,480);

        pauseVibratorBtn.setPosition(295,253);
        pauseSoundBtn.setPosition(215,253);
        pauseMusicBtn.setPosition(135,253);

        // Each overlay sits 5 left and 3 above its button, for example music at 135,253 gets its
        // overlay at 130,256.
        musicOffImage.setPosition(130,256);
        soundOffImage.setPosition(210,256);
        vibratorOffImage.setPosition(290,256);
        vibratorOffImage.setTouchable(Touchable.disabled);
        musicOffImage.setTouchable(Touchable.disabled);
        soundOffImage.setTouchable(Touchable.disabled);

        // Initial overlay visibility is taken from the settings as they are when init runs.
        if(GameSettings.getInstance().musicEnabled){
            musicOffImage.setVisible(false);
        }else musicOffImage.setVisible(true);
        if(GameSettings.getInstance().soundEnabled){
            soundOffImage.setVisible(false);
        }else soundOffImage.setVisible(true);
        if(GameSettings.getInstance().getVibrator()){
            vibratorOffImage.setVisible(false);
        }else vibratorOffImage.setVisible(true);
        // Actors draw in the order added, so the backdrop goes first and the three overlays last,
        // on top of their buttons.
        addActor(pausebg);
        addActor(upframe);
        addActor(downframe);
        addActor(pausetitle);
        addActor(pauseMusicBtn);
        addActor(pauseSoundBtn);
        addActor(pauseResumeBtn);
        addActor(pauseRestartBtn);
        addActor(pauseMenuBtn);
        addActor(pauseVibratorBtn);
        addActor(vibratorOffImage);
        addActor(soundOffImage);
        addActor(musicOffImage);
    }

    /**
     * Survival and time modes store ZData.gamescore through their own save methods, story mode
     * stores no score, and every mode adds gamescore divided by ZData.Bonus_Brain to the saved
     * brain count.
     */
    private void saveGameOverData(){
        if(ZData.gameMode==ZData.SURVIVAL_MODE) {//生存模式 保存生存模式分数
            GameSettings.getInstance().saveSurvivalScore(ZData.gamescore);
        }
        else if(ZData.gameMode==ZData.TIME_MODE) {
            GameSettings.getInstance().saveTimeScore(ZData.gamescore);
        }
        GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+ZData.gamescore/ZData.Bonus_Brain);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
