/*
 * Shows the top ten survival and time-rush scores on a fixed 480x800 layout. The constructor
 * builds a stage on the game's shared sprite batch, adds a background, sends input to the stage
 * and assembles a group holding the tab images, frame, rank and score labels and a submit button.
 * On entry the group slides up and the title slides down. Touching a tab flips one flag that
 * controls which score column and which pair of tab images is visible. Pressing Back animates both
 * out and then switches to the main menu; hiding the screen disposes its stage.
 */
package com.ralretec.guizi.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.DoodleHelper;
import com.ralretec.guizi.utils.GameSettings;

public class HighScoreScreen implements Screen {
    OrthographicCamera guiCam;
    SpriteBatch batch;
    Vector2 screensize;
    Stage stage;
    Image survivalImage;
    Image survivalPressImage;
    Image timeImage;
    Image timePressImage;
    Image highscoretitle;
    Image highscoreframe;
    /**
     * True while survival scores are shown; written only by setShowSurvival, which also keeps the
     * tab images and both label columns in step with it.
     */
    boolean bshowsurvival;
    /**
     * Latches the first Back press. isKeyPressed stays true on every frame while the key is held,
     * so without this the exit actions and screen change would be queued again each frame.
     */
    boolean BackHasTouched = false;
    Group groupscore;
    Label.LabelStyle labelstyle;
    Label[] survivalScoreLabels;
    Label[] timeScoreLabels;
    Label[] numsLabel;
    /**
     * Row count for every label array; createLabel reads this many entries from each stored score
     * array, so those arrays must hold at least 10 values.
     */
    private final int NUMS = 10;

    public HighScoreScreen() {
        screensize = new Vector2(480, 800);
        guiCam = new OrthographicCamera(screensize.x, screensize.y);
        // Centres the camera at (240, 400), so world coordinates start at the bottom-left corner
        // of the 480x800 area.
        guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
        batch = ((ZombieSmasher) (ZombieSmasherActivity.m_globalGame)).getGameSpriteBatch();
        stage = new Stage(480, 800, false, batch);
        Image bgimage = new Image(Assets.bgTextureRegion);
        stage.addActor(bgimage);
        Gdx.input.setInputProcessor(stage);
        // Must run after the stage exists because it adds actors to it; it also creates
        // highscoretitle and groupscore, which update and setShowSurvival rely on.
        createGroup();
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    private void update(float delta) {
        if (!BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK)) {
            BackHasTouched = true;
            MoveByAction mbtitle = new MoveByAction();
            mbtitle.setAmountY(200);
            mbtitle.setDuration(0.2f);
            highscoretitle.addAction(mbtitle);

            MoveByAction mbgroup = new MoveByAction();
            // The entrance raised the group from y=-350 by 480 to 130; moving it down 550 ends at
            // -420, below the visible area.
            mbgroup.setAmountY(-550);
            mbgroup.setDuration(0.3f);
            RunnableAction runaction = new RunnableAction();
            runaction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // Runs only after mbgroup finishes, because both sit in one SequenceAction.
                    ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen());
                }
            });
            SequenceAction seqAction = new SequenceAction();
            seqAction.addAction(mbgroup);
            seqAction.addAction(runaction);
            groupscore.addAction(seqAction);

        }
        // Advances all queued move and runnable actions; this no-argument form takes its time step
        // from Gdx.graphics rather than from delta.
        stage.act();
    }

    private void draw(float delta) {
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // Every time the screen is shown, it starts on the survival tab.
        setShowSurvival(true);
        FlurryAgent.logEvent("HighScoreScreen-------show");
    }

    private void createImage() {
        highscoretitle = new Image(Assets.atlasMenu.findRegion("highscorett"));
        // The title starts at the top edge (y=800) and moves down 150 to y=650 over 0.2 seconds.
        highscoretitle.setPosition(85, 800);
        MoveByAction mbtitle = new MoveByAction();
        mbtitle.setDuration(0.2f);
        mbtitle.setAmountY(-150);
        highscoretitle.addAction(mbtitle);
        stage.addActor(highscoretitle);

        survivalImage = new Image(Assets.atlasMenu.findRegion("survivalcard"));
        survivalPressImage = new Image(Assets.atlasMenu.findRegion("survivalcard1"));
        timeImage = new Image(Assets.atlasMenu.findRegion("timerushcard"));
        timePressImage = new Image(Assets.atlasMenu.findRegion("timerushcard1"));
        highscoreframe = new Image(Assets.atlasMenu.findRegion("highscoreframe"));

        // These coordinates are relative to groupscore, since the images are added to that group
        // in createGroup.
        survivalImage.setPosition(0, 380);
        survivalPressImage.setPosition(0, 428);
        timeImage.setPosition(155, 377);
        timePressImage.setPosition(163, 428);


        // Touching either tab image visible in one mode switches to the other mode
        survivalImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                setShowSurvival(false);
                // Returning true claims the touch so this listener receives the rest of that
                // touch's events.
                return true;
            }
        });
        timePressImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                setShowSurvival(false);
                return true;
            }
        });

        survivalPressImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                setShowSurvival(true);
                return true;
            }
        });
        timeImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                setShowSurvival(true);
                return true;
            }
        });

    }

    private void createLabel() {
        // One style and font are shared by all 30 labels; the glyph image comes from a region of
        // the texture atlas rather than from a separate file.
        labelstyle = new Label.LabelStyle(new BitmapFont(
                Gdx.files.internal("font/number48.fnt"),
                Assets.atlasTexture1.findRegion("number48"), false), null);

        survivalScoreLabels = new Label[NUMS];
        timeScoreLabels = new Label[NUMS];
        numsLabel = new Label[NUMS];

        int[] survivalscores = GameSettings.getInstance().getSurvivalHighScore();
        int[] timescores = GameSettings.getInstance().getTimeHighScore();

        for (int i = 0; i < NUMS; i++) {
            // Scores are read once when the screen is built, so changes to the stored scores
            // appear only on a new instance.
            survivalScoreLabels[i] = new Label("" + survivalscores[i], labelstyle);
            timeScoreLabels[i] = new Label("" + timescores[i], labelstyle);
            numsLabel[i] = new Label((i + 1) + ".", labelstyle);
            // Rows step down 40 from y=380, so row ten sits at 380 - 9*40 = 20 in group
            // coordinates.
            numsLabel[i].setPosition(50, 380 - i * 40);
            timeScoreLabels[i].setPosition(200, 380 - i * 40);
            // Survival and time labels share the same spot; setShowSurvival hides one column so
            // they never overlap on screen.
            survivalScoreLabels[i].setPosition(200, 380 - i * 40);
        }
    }

    private void createGroup() {

        createImage();
        createLabel();
        TextureRegionDrawable submitbuttonDrawable = new TextureRegionDrawable(Assets.atlasMenu.findRegion("submit1"));
        TextureRegionDrawable submitpressbuttonDrawbale = new TextureRegionDrawable(Assets.atlasMenu.findRegion("submit2"));
        Button submitButton = new Button(submitbuttonDrawable, submitpressbuttonDrawbale);
        // In group coordinates; once the group settles at y=130, the button sits at screen
        // position (148, 30).
        submitButton.setPosition(75, -100);
        submitButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                submitScore();

            }

        });


        // The order of addActor calls sets the draw order: the pressed tab images go under the
        // frame, the normal tab images over it, and the labels on top.
        groupscore = new Group();
        groupscore.addActor(survivalPressImage);
        groupscore.addActor(timePressImage);

        groupscore.addActor(highscoreframe);

        groupscore.addActor(survivalImage);
        groupscore.addActor(timeImage);
        groupscore.addActor(submitButton);
        for (int i = 0; i < NUMS; i++) {
            groupscore.addActor(numsLabel[i]);
            groupscore.addActor(timeScoreLabels[i]);
            groupscore.addActor(survivalScoreLabels[i]);
        }
        // Starts off-screen at y=-350 and rises 480 to y=130 over 0.3 seconds.
        groupscore.setPosition(73, -350);
        MoveByAction mb = new MoveByAction();
        mb.setDuration(0.3f);
        mb.setAmountY(480);
        groupscore.addAction(mb);
        stage.addActor(groupscore);
    }

    /**
     * Requires createGroup to have run, since it touches the images and label arrays without null
     * checks.
     */
    private void setShowSurvival(boolean b) {
        bshowsurvival = b;
        if (bshowsurvival) {
            survivalImage.setVisible(true);
            survivalPressImage.setVisible(false);
            timeImage.setVisible(false);
            timePressImage.setVisible(true);
        } else {
            survivalImage.setVisible(false);
            survivalPressImage.setVisible(true);
            timeImage.setVisible(true);
            timePressImage.setVisible(false);
        }
        // Re-reads bshowsurvival for each row, so the score column always matches the tab images
        // set above.
        for (int i = 0; i < NUMS; i++) {
            if (bshowsurvival) {
                survivalScoreLabels[i].setVisible(true);
                timeScoreLabels[i].setVisible(false);
            } else {
                survivalScoreLabels[i].setVisible(false);
                timeScoreLabels[i].setVisible(true);
            }
        }
    }

    private void submitScore() {
        // Submits one combined value, the best time score plus the best survival score, then opens
        // the leaderboards.
        int highscore = GameSettings.getInstance().getHighestTimeScore() + GameSettings.getInstance().getHighestSurvivalScore();
        DoodleHelper.submitScoreAndOpenLeaderBoards(highscore);
    }

    @Override
    public void hide() {
        // Disposing here means this instance cannot be shown again after it is hidden; returning
        // to high scores needs a new HighScoreScreen.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        Log.w("ZombieSmasher HighScoreScreen--------------------","dispose");
    }

}
