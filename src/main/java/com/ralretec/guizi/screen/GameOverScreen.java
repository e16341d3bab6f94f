/*
 * Shows the end-of-round results on a 480x800 stage and sends the player either into a new game or
 * to the mode chooser. The constructor saves smash data, then initData compares the score with the
 * stored best for the mode, saves it and credits brains, setting newhighscore before createLabel
 * reads it. creatButtons must run before createLabel because it builds gameoverframe, which
 * createLabel positions and groups. Entry actions slide the buttons and title in and raise the
 * results frame; leaving reverses them, and a RunnableAction queued after the frame's drop
 * switches screens.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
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
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class GameOverScreen implements Screen {
	Stage stage;
	Vector2 screensize;
	OrthographicCamera guiCam;
	SpriteBatch batch;


	Button menuBtn;
	Button retryBtn;
	Group framegroup;
	Image gameoverframe;
	Image gameovertitle;
	Label.LabelStyle labelstyle;
	Label scoreNumLabel;
	Label highscoreNumLabel;
	Label bonusNumLabel;

	/**
	 * Brains earned this round: gamescore divided by Bonus_Brain with integer truncation, so a
	 * score of 250 with a divisor of 100 would give 2.
	 */
	int bonus;


	/**
	 * Latches on the first frame Back is held, so the exit animation starts once even though
	 * isKeyPressed stays true while the key is down. It is never cleared because the screen is
	 * leaving.
	 */
	boolean BackHasTouched = false;
	/**
	 * Set only by initData, and only when the score strictly beats the stored best in Survival or
	 * Time mode.
	 */
	boolean newhighscore = false;
	public GameOverScreen() {
		ZData.saveSmashData();
		// Must finish before createLabel, which reads newhighscore to decide on the new-record
		// badge.
		initData();

		screensize = new Vector2(480, 800);

		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);


		batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		// All actor coordinates in this class are in this 480x800 space. The batch comes from the
		// game object and is shared, so dispose releases only the stage.
		stage = new Stage(480, 800,false,batch);
		// Without this the buttons' ClickListeners never receive touches.
		Gdx.input.setInputProcessor(stage);

		 Image image = new Image(Assets.bgTextureRegion);
		 // Added first so it draws behind every later actor.
		 stage.addActor(image);

	     // Stage order after these calls is background, shadow, title, buttons, then the results
	     // group, so the group draws on top.
	     creatButtons();
	     createLabel();

	}
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);

	}

	private void draw(float delta) {
		stage.draw();

	}

	private void update(float delta) {
		if (!BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK)) {
			BackHasTouched = true;
			buttonleave(1);
		}
		// Advances every queued MoveTo/MoveBy action, including the RunnableAction that finally
		// switches screens.
		stage.act(delta);
	}
	/**
	 * Plays the exit animation and switches screen once the results group has dropped. Type 0
	 * starts a fresh GameScreen. Type 1 swaps music and opens ChooseModeScreen. Any other type
	 * only animates. Buttons (0.2 s) and title (0.5 s) move in parallel with the 0.3 s group drop
	 * because each is an action on a separate actor.
	 */
	private void buttonleave(int type) {
		MoveToAction menumoto = new MoveToAction();
	     menumoto.setPosition(227, -150);
	     menumoto.setDuration(0.200f);
	     menuBtn.addAction(menumoto);

	     MoveToAction retrymoto = new MoveToAction();
	     retrymoto.setPosition(37, -150);
	     retrymoto.setDuration(0.200f);
	     retryBtn.addAction(retrymoto);

	     MoveToAction titlemoto = new MoveToAction();
	     // Returns the title to y=900, its start position above the 800-unit screen.
	     titlemoto.setPosition(240 - gameovertitle.getWidth() * 0.5f, 900);
	     titlemoto.setDuration(0.500f);
	     gameovertitle.addAction(titlemoto);

	     MoveByAction mb = new MoveByAction();
		 // Undoes the +660 entry move from createLabel, sending the group's children back below
		 // the screen.
		 mb.setAmountY(-660);
		 mb.setDuration(0.3f);
		 RunnableAction runaction = new RunnableAction();
		 switch (type) {
		case 0:
			 runaction.setRunnable(new Runnable() {
					@Override
					public void run() {
						System.gc();
						ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen());
					}
				});
			break;
		case 1:
			 runaction.setRunnable(new Runnable() {
					@Override
					public void run() {
						Assets.stopMusic(Assets.gameoverbgmusic);
						Assets.playMusic(Assets.mainmenubgmusic, true);
						System.gc();
						ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen());
					}
				});
			break;
		default:
			break;
		}

		 // The sequence makes the screen switch wait until the drop has finished.
		 SequenceAction seqAction =  new SequenceAction();
		 seqAction.addAction(mb);
		 seqAction.addAction(runaction);
		framegroup.addAction(seqAction);
	}
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Assets.stopMusic(Assets.gamebgmusic);
		// Plays the game-over track without looping, after stopping the in-game track.
		Assets.playMusic(Assets.gameoverbgmusic, false);
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		FlurryAgent.logEvent("GameOverScreen-------show");
	}

	@Override
	public void hide() {
		// setScreen calls hide on the outgoing screen, so every exit path disposes this stage.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	
	/**
	 * Only Survival and Time modes record a score. The score is saved whether or not it beats the
	 * best, and a tie does not count as a new record.
	 */
	private void initData() {
		if (ZData.gameMode == ZData.SURVIVAL_MODE) {
			if (ZData.gamescore > GameSettings.getInstance().getHighestSurvivalScore()) {
				newhighscore = true;
			}
			GameSettings.getInstance().saveSurvivalScore(ZData.gamescore);
		}else if (ZData.gameMode == ZData.TIME_MODE) {
			if (ZData.gamescore > GameSettings.getInstance().getHighestTimeScore()) {
				newhighscore = true;
			}
			GameSettings.getInstance().saveTimeScore(ZData.gamescore);
		}

		// Brains are credited in every mode, Story included, and added to the stored total.
		bonus = ZData.gamescore / ZData.Bonus_Brain;
		GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + bonus);
	
	}
	/**
	 * Builds the results frame as one Group whose children sit at negative y, below the screen.
	 * The group then rises 660 units in 0.3 s, so the score label at -190 ends at 470 and the
	 * frame at -400 ends at 260.
	 */
	private void createLabel(){
		labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
	    scoreNumLabel = new Label(""+ZData.gamescore, labelstyle);
	    scoreNumLabel.setPosition(250, -190);
	    // Any mode other than Survival, Story included, shows the Time-mode best.
	    if (ZData.gameMode == ZData.SURVIVAL_MODE) {
		    highscoreNumLabel = new Label(""+GameSettings.getInstance().getSurvivalHighestScore(), labelstyle);
	    }else{
		    highscoreNumLabel = new Label(""+GameSettings.getInstance().getTimeHighestScore(), labelstyle);
	    }
	    highscoreNumLabel.setPosition(250, -290);
	    // Same integer division as the bonus field.
	    bonusNumLabel = new Label(""+ZData.gamescore/ZData.Bonus_Brain, labelstyle);
	    bonusNumLabel.setPosition(250, -360);
	    
	   // Centers the frame horizontally on the 480-wide stage.
	   gameoverframe.setPosition(240 - gameoverframe.getWidth() * 0.5f, -400);
	   framegroup = new Group();

       framegroup.addActor(gameoverframe);
       framegroup.addActor(scoreNumLabel);
       framegroup.addActor(highscoreNumLabel);
       framegroup.addActor(bonusNumLabel);
       Image brain = new Image(Assets.atlasTexture2.findRegion("brain"));
       brain.setPosition(290, -360);
       framegroup.addActor(brain);
      if (newhighscore) {
	       Image image = new Image(Assets.atlasTexture1.findRegion("newrecord"));
	       image.setPosition(335, -165);
	       
	     
	       framegroup.addActor(image);
	
	}
       
   	stage.addActor(framegroup);
	 MoveByAction mb = new MoveByAction();
	 mb.setAmountY(660);
	 mb.setDuration(0.3f);
	 framegroup.addAction(mb);

       
	}
	/**
	 * Creates the buttons, frame and title images and a full-screen shadow, then starts the entry
	 * animation. Over 0.5 s the buttons rise from y=-100 to 155 and 147, and the title drops from
	 * 900 to 600.
	 */
	private void creatButtons() {
		menuBtn = new Button(new TextureRegionDrawable(Assets.gameovermenu),new TextureRegionDrawable(Assets.gameovermenupress));

		   retryBtn = new Button(new TextureRegionDrawable(Assets.gameoverretry),new TextureRegionDrawable(Assets.gameoverretrypress));
		   
		   gameoverframe = new Image(Assets.gameoverframe);
		   gameovertitle = new Image(Assets.gameovertitle);

		    Image pausebg = new Image(Assets.atlasTexture2.findRegion("uishadow"));
		    pausebg.setHeight(800);
		    pausebg.setWidth(480);
		    retryBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					// Retry leaves with type 0, which opens a new GameScreen.
					buttonleave(0);
				}

			});
		    // Runs the same exit animation and switch to ChooseModeScreen as buttonleave(1), but
		    // inline and without the System.gc call.
		    menuBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);

				     MoveToAction menumoto = new MoveToAction();
				     menumoto.setPosition(227, -150);
				     menumoto.setDuration(0.200f);
				     menuBtn.addAction(menumoto);

				     MoveToAction retrymoto = new MoveToAction();
				     retrymoto.setPosition(37, -150);
				     retrymoto.setDuration(0.200f);
				     retryBtn.addAction(retrymoto);

				     MoveToAction titlemoto = new MoveToAction();
				     titlemoto.setPosition(240 - gameovertitle.getWidth() * 0.5f, 900);
				     titlemoto.setDuration(0.500f);
				     gameovertitle.addAction(titlemoto);

				     MoveByAction mb = new MoveByAction();
					 mb.setAmountY(-660);
					 mb.setDuration(0.3f);

					 RunnableAction runaction = new RunnableAction();
					 runaction.setRunnable(new Runnable() {
							@Override
							public void run() {
								Assets.stopMusic(Assets.gameoverbgmusic);
								Assets.playMusic(Assets.mainmenubgmusic, true);

								ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen());
								
							}
						});

					 SequenceAction seqAction =  new SequenceAction();
					 seqAction.addAction(mb);
					 seqAction.addAction(runaction);
					framegroup.addAction(seqAction);
					
				}

			});
		    menuBtn.setPosition(230,-100);
		    retryBtn.setPosition(40,-100);
	        gameovertitle.setPosition(240 - gameovertitle.getWidth() * 0.5f, 900);
		    MoveToAction menumoto = new MoveToAction();
		     menumoto.setPosition(227, 155);
		     menumoto.setDuration(0.500f);
		    MoveToAction retrymoto = new MoveToAction();
		     retrymoto.setPosition(37, 147);
		     retrymoto.setDuration(0.500f);
		    MoveToAction titlemoto = new MoveToAction();
		     titlemoto.setPosition(240 - gameovertitle.getWidth() * 0.5f, 600);
		     titlemoto.setDuration(0.500f);
		     menuBtn.addAction(menumoto);
		     retryBtn.addAction(retrymoto);
		     gameovertitle.addAction(titlemoto);



		     // Keeps the full-screen shadow from ever becoming a hit target, so it cannot absorb
		     // taps.
		     pausebg.setTouchable(Touchable.disabled);
		 	stage.addActor(pausebg);
			stage.addActor(gameovertitle);
		 	stage.addActor(menuBtn);
		 	stage.addActor(retryBtn);
	}
	@Override
	public void dispose() {
		// Only the stage is released; the shared batch belongs to the game object.
		stage.dispose();
		
		Log.w("ZombieSmasher GameOverScreen--------------------", "dispose");
	}

}
