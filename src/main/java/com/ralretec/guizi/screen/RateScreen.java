/*
 * Shows a rate prompt that slides down over a background, then sends the player to a result
 * screen. Rate opens the store page for the app's package on the Android UI thread; on success it
 * marks the game as rated, and resume moves on when the player returns. Later slides the prompt
 * off and moves on directly. Both paths pick the same destination: in story mode, LevelClearScreen
 * when lives remain and the game is not over, otherwise LevelFailScreen; in any other mode,
 * GameOverScreen.
 */
package com.ralretec.guizi.screen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

/**
 * Asks the player to rate the game, then moves on to LevelClearScreen when gameMode is 103 and the
 * level was cleared, to LevelFailScreen when it was lost, and to GameOverScreen in every other mode.
 */
public class RateScreen implements Screen {
	
	SpriteBatch batch;
	Stage stage;
	OrthographicCamera guiCam;
	Vector2 screensize = new Vector2(480, 800);
	
	Group rategroup;
	
	/**
	 * Set on the UI thread by the rate listener and read in resume once the app is back in front.
	 */
	boolean haverate = false;
	
	public RateScreen()
	{
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);

		batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();

		stage = new Stage(480.0f, 800.0f, false, batch);
		
		Image bgimage = new Image(Assets.bgTextureRegion);
		stage.addActor(bgimage);
		
		// Input goes to the stage from construction, so the buttons work at once.
		Gdx.input.setInputProcessor(stage);
		
		createRateGroup();
	}
	
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		FlurryAgent.logEvent("RateScreen-------show");
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		// Leaving for the store pauses the app; when it comes back after a successful rate, this
		// moves on with the same destination choice as the later button.
		if (haverate == true)
		{
			if (ZData.gameMode == ZData.STORY_MODE)
			{
				ZombieSmasherActivity.getGlobalGame().setScreen(ZData.lives > 0 && !ZData.isGameOver() ? new LevelClearScreen() : new LevelFailScreen());
			}
			else
			{
				ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen());
			}
		}
	}

	@Override
	public void dispose() {
		Log.w("ZombieSmasher RateScreen--------------------", "dispose");
		stage.dispose();
	}

	private void update(float delta)
	{
		stage.act(delta);
	}
	
	private void draw(float delta)
	{
		stage.draw();
	}
	
	private void createRateGroup()
	{
		Image ratebg = new Image(Assets.atlasHelp.findRegion("ratebg"));
		Button ratebtn = new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("rate1")),
				new TextureRegionDrawable(Assets.atlasHelp.findRegion("rate2")));
		Button laterbtn = new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("later1")),
				new TextureRegionDrawable(Assets.atlasHelp.findRegion("later2")));
		
		ratebtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				// Activity and Toast calls are posted to the Android UI thread because stage
				// clicks arrive on the render thread.
				ZombieSmasherActivity.getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run() 
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String referrer = "market://details?id="
								+ ZombieSmasherActivity.getActivity().getPackageName();
						intent.setData(Uri.parse(referrer));
						try 
						{
							// If no app handles market links, startActivity throws, so haverate
							// stays false and the toast shows; the player stays here and can still
							// pick later.
							ZombieSmasherActivity.getActivity().startActivity(intent);
							haverate = true;
							// Persists the rated flag in GameSettings, alongside the in-memory
							// haverate.
							GameSettings.getInstance().setRate(true);
							FlurryAgent.logEvent("RateInGame-----------------------------");
						} catch (Exception e) 
						{
							Toast toast = Toast.makeText(ZombieSmasherActivity.getActivity().getBaseContext(), 
									"Market Not Work", Toast.LENGTH_LONG);
							toast.show();
						}
					}
				});
				
				// Logged on every click, whether or not the posted runnable has run yet.
				FlurryAgent.logEvent("RateScreen-------Rate");
			}
		});
		
		laterbtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				MoveByAction mb = new MoveByAction();
				mb.setDuration(0.3f);
				// Drops the group 600 in 0.3 s, from y 280 to -320 and out of view, before the
				// runnable switches screen.
				mb.setAmountY(-600.0f);
				
				RunnableAction runaction = new RunnableAction();
				
				runaction.setRunnable(new Runnable()
				{
					@Override
					public void run() 
					{
						if (ZData.gameMode == ZData.STORY_MODE)
						{
							ZombieSmasherActivity.getGlobalGame().setScreen(ZData.lives > 0 && !ZData.isGameOver() ? new LevelClearScreen() : new LevelFailScreen());
						}
						else
						{
							ZombieSmasherActivity.getGlobalGame().setScreen(new GameOverScreen());
						}
					}
				});
				
				SequenceAction seqAction = new SequenceAction();
				seqAction.addAction(mb);
				seqAction.addAction(runaction);
				rategroup.addAction(seqAction);
				
				FlurryAgent.logEvent("RateScreen-------Later");
			}
		});
		
		// Button y is relative to the group; at the group's resting height of 280 they sit at y
		// 220, under the prompt image.
		ratebtn.setPosition(0, -60);
		laterbtn.setPosition(245, -60);
		
		rategroup = new Group();
		
		rategroup.addActor(ratebg);
		rategroup.addActor(ratebtn);
		rategroup.addActor(laterbtn);
		
		// Starts at the top edge; the -520 move over 0.3 s settles the group at y 280.
		rategroup.setPosition(30, 800);
		MoveByAction mb = new MoveByAction();
		mb.setDuration(0.3f);
		mb.setAmountY(-520.0f);
		rategroup.addAction(mb);
		
		stage.addActor(rategroup);
	}
}
