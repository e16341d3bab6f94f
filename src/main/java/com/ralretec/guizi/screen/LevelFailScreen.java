/*
 * Shows the level-failed overlay: a banner group slides down from the top and a button group
 * slides up from the bottom over a shadowed background, with a looping fail animation drawn on
 * top. The constructor saves data, builds the stage and groups, and points input at the stage.
 * Each render acts the stage, then draws the background, the stage and the animation in that
 * order. Menu, retry and the Back key all go through buttonleave, which slides both groups away
 * and switches screen at the end of the bottom group's sequence; hide then disposes the stage.
 */
package com.ralretec.guizi.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;

public class LevelFailScreen implements Screen
{
	Group groupup;
	Group groupdown;
	
	private int currentScore = 0; 
	
	public LevelFailScreen()
	{
		// Smash data is saved as soon as the screen is built, before the player makes any choice.
		ZData.saveSmashData();
		
		screensize = new Vector2(480, 800);
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		
		batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		
		stage = new Stage(480.0f, 800.0f, false, batch);
		// Input goes to the stage here rather than in show, so the buttons answer touches from the
		// first frame.
		Gdx.input.setInputProcessor(stage);
		
		createGroup();
	}
	
	@Override
	public void render(float delta) 
	{
		update(delta);
		draw(delta);
	}
	
	/**
	 * Back is polled every frame with isKeyPressed, so this flag keeps a held key from starting a
	 * new leave sequence on each frame.
	 */
	boolean BackHasTouched = false;
	
	private void update(float delta)
	{
		if(BackHasTouched == false)
		{
			if(Gdx.input.isKeyPressed(Keys.BACK)) 
			{
				BackHasTouched = true;
				buttonleave(0);
			}
		}
		if (currentScore <= ZData.gamescore)
		{
			if (ZData.gamescore - currentScore > 10000)
			{
				currentScore += 1000;
			}
			else if (ZData.gamescore - currentScore > 1000)
			{
				currentScore += 100;
			}
			else if (ZData.gamescore - currentScore > 100)
			{
				currentScore += 10;
			}
			else
			{
				currentScore ++;
			}
		}
		
		// The no-argument act takes its step from Gdx.graphics rather than from the delta passed
		// to render.
		stage.act();
	}
	
	private void draw(float delta)
	{
		// Order matters: background first, then the stage actors (shadow and groups), then the
		// animation last so it sits above the overlay.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();
		batch.draw(Assets.bgTextureRegion, 0, 0, 480, 800);
		batch.end();
		
		stage.draw();
		
		// draw animation
		
		failanim = Assets.levelfailAnim.getKeyFrame(stateTime, true);
		// stateTime only grows; the looping getKeyFrame wraps it into the animation's frame cycle.
		stateTime += delta;
		
		batch.begin();
		batch.draw(failanim, 160, 350);
		batch.end();		
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show(){Assets.stopMusic(Assets.gamebgmusic);
		Assets.playMusic(Assets.gameoverbgmusic, false);
		FlurryAgent.logEvent("LevelFailScreen-------show");}

	@Override
	public void hide() {
		// Game.setScreen calls hide on the outgoing screen, so switching away disposes this stage.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() 
	{
		stage.dispose();
		Log.w("ZombieSmasher LevelFailScreen--------------------", "dispose");
	}

	TextureRegion failanim;
	
	float stateTime = 0.0f;
	
	Vector2 screensize;
	
	OrthographicCamera guiCam;
	SpriteBatch batch;
	
	Stage stage;
	
	private void createGroup()
	{
		groupup = new Group();
		groupdown = new Group();
		
		// up
		Image levelfailimage = new Image(Assets.atlasTexture3.findRegion("failed"));
		
		new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
				Assets.atlasTexture1.findRegion("number48"), false), null);

		levelfailimage.setPosition(30, 235);
		groupup.addActor(levelfailimage);
		// Starts the banner above the 800-high view; the -485 move over 0.3 s brings the group to
		// y 315, which puts the image at 120, 550.
		groupup.setPosition(90, 800);
		// action up
		MoveByAction mbup = new MoveByAction();
		mbup.setDuration(0.3f);
		mbup.setAmountY(-485.0f);
		groupup.addAction(mbup);
		
		// down
		menuBtn = new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("menuicon")),
				new TextureRegionDrawable(Assets.atlasTexture3.findRegion("menuiconp")));
		retryBtn = new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("retryicon")),
				new TextureRegionDrawable(Assets.atlasTexture3.findRegion("retryiconp")));
		
		retryBtn.setPosition(190, 0);
		menuBtn.setPosition(25, 0);
		
		groupdown.addActor(retryBtn);
		groupdown.addActor(menuBtn);
		
		// action down
		MoveByAction mbdown = new MoveByAction();
		mbdown.setDuration(0.3f);
		mbdown.setAmountY(350.0f);
		groupdown.addAction(mbdown);
		// Starts the buttons below the view at y -120, and the 350 move ends at y 230; adding the
		// action before setPosition works because MoveByAction is relative.
		groupdown.setPosition(90, -120);
		
		Image pausebg = new Image(Assets.atlasTexture2.findRegion("uishadow"));
		pausebg.setHeight(800);
		pausebg.setWidth(480);
		// Added first, so it sits beneath both groups, and left out of hit testing so it never
		// becomes the target of a touch.
		pausebg.setTouchable(Touchable.disabled);
		stage.addActor(pausebg);
		
		// add
		stage.addActor(groupup);
		stage.addActor(groupdown);
		
		// listener
		
		menuBtn.addListener(new ClickListener() 
		{
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				Assets.playSound(Assets.clickSound);
				buttonleave(0);
			}
		});
		
		retryBtn.addListener(new ClickListener() 
		{
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				Assets.playSound(Assets.clickSound);
				buttonleave(1);
			}
		});
	}
	
	Button menuBtn;
	Button retryBtn;
	
	/**
	 * Type 0 returns to ChooseLevelScreen with menu music and type 1 retries with a new
	 * GameScreen. The banner rises 435 in 0.3 s and the buttons drop 450 in 0.35 s; the switch
	 * waits in a sequence behind the longer move, so both exits finish first. From rest, the
	 * banner goes from y 315 to 750 and the buttons from 230 to -220. Because moves are relative,
	 * a leave started during the entry slide adds to it.
	 */
	private void buttonleave(int type)
	{
		MoveByAction mbup = new MoveByAction();
		mbup.setDuration(0.3f);
		mbup.setAmountY(435.0f);
		groupup.addAction(mbup);

		MoveByAction mbgroup = new MoveByAction();
		mbgroup.setAmountY(-450.0f);
		mbgroup.setDuration(0.35f);
		
		RunnableAction runaction = new RunnableAction();
		
		switch (type)
		{
		case 0:
			runaction.setRunnable(new Runnable()
			{
				@Override
				public void run() 
				{ 
					Assets.stopMusic(Assets.gameoverbgmusic);	
					Assets.playMusic(Assets.mainmenubgmusic, true);
					ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen());
				}
			});
			break;
		case 1:
			runaction.setRunnable(new Runnable()
			{
				@Override
				public void run() 
				{ 
					System.gc();
					ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen());
				}
			});
			break;
		}
		
			// action contain
		
		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(mbgroup);
		seqAction.addAction(runaction);
		groupdown.addAction(seqAction);
	}

}
