/*
 * Draws a loading animation while the asset manager advances one step per frame, then finishes
 * setup and opens MainMenuScreen. The constructor loads the small loading atlas and sets the batch
 * projection to 480 by 800. show records the start time that render uses to send a one-off
 * full-screen message to the activity after a second. When loading completes, post_load runs, the
 * two global label styles are built and the screen changes; hide then notifies the activity and
 * frees the loading atlas and font.
 */
package com.ralretec.guizi.screen;

import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;

public class LoadScreen implements Screen {

	Game game;
	
	SpriteBatch batch;

	TextureAtlas atlasLoading;
	TextureRegion[] loadingheads;
	TextureRegion[] loadingwords;
	
	final int HEAD_NUM = 3;
	final int WORD_NUM = 4;
	
	BitmapFont bf;
	
	long loadingBeginTime;

	public LoadScreen(Game game) 
	{
		this.game = game;
		Log.w("ZombieSmasher-----------------LoadScreen", "LoadScreen");
		
		batch = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
	
		try
		{
			atlasLoading = new TextureAtlas(Gdx.files.internal("images/loading"));
		}
		catch(Exception e)
		{
			FlurryAgent.logEvent("ZombieSmasher-----------Failed to load images/loading");
			// Nothing can be shown without this atlas, so the app exits.
			Gdx.app.exit();
		}
		
		loadingheads = new TextureRegion[HEAD_NUM];
		loadingwords = new TextureRegion[WORD_NUM];
		
		for (int i = 0; i < WORD_NUM; i ++)
		{
			// Regions are named loading1 to loading4 and loadinghead1 to loadinghead3, matching
			// WORD_NUM and HEAD_NUM.
			loadingwords[i] = new TextureRegion(atlasLoading.findRegion("loading" + (i + 1)));
		}
		
		for (int i = 0; i < HEAD_NUM; i ++)
		{
			loadingheads[i] = new TextureRegion(atlasLoading.findRegion("loadinghead" + (i + 1)));
		}
		
		bf = new BitmapFont(); 
		
		// Maps drawing to 480 by 800 virtual units, so the centring maths in render holds on any
		// screen size.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
	}

	float time = 0;

	int lodingindex = 0;
	int loadintheadindex = 0;
	boolean loadingturnright = true;
	
	@Override
	public void show() {
		Log.w("LoadScreen--------------------", "show");
		loadingBeginTime = System.currentTimeMillis();
		FlurryAgent.logEvent("LoadingScreen-------show");
	}
	
	boolean haveShowFullScreen = false;
	int loadingIndex = 0;
	
	
	
	public void render(float delta) {		
		// Sends SHOW_FULL_SCREEN one time only, after at least one second on this screen.
		if (System.currentTimeMillis() - loadingBeginTime > 1000 && haveShowFullScreen == false)
		{
			haveShowFullScreen = true;
			ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SHOW_FULL_SCREEN);
		}
		// The word frame counter only climbs, one step per render.
		lodingindex ++;
		// The head counter bounces between 0 and 29: it climbs until it passes 28, then falls
		// until it drops below 1.
		if (loadingturnright)
		{
			loadintheadindex ++;
			if (loadintheadindex > 28)
			{
				loadingturnright = false;
			}
		}
		else
		{
			loadintheadindex --;
			if (loadintheadindex < 1)
			{
				loadingturnright = true;
			}
		}
		
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		boolean isloading = true;
		
		try 
		{
			// update returns true once every queued asset is loaded, so the false branch below
			// shows progress.
			isloading = Assets.manager.update();
		} catch (Exception e) 
		{
			FlurryAgent.logEvent("ZombieSmasher-----------Failed to load Resource");
			Toast.makeText(ZombieSmasherActivity.m_globalactivity, "Failed to load Resource.", Toast.LENGTH_SHORT).show();
			Gdx.app.exit();
		}

		if (!isloading) 
		{
			// has not load finish
			batch.begin();
			
			// Head index 0-9 picks frame 0, 10-19 frame 1 and 20-29 frame 2, so the heads play
			// forward and then back. The words use lodingindex/10 % 4, cycling four frames every
			// 40 renders. Placing each image at x = 240 minus half its region width centres it.
			batch.draw(loadingheads[loadintheadindex / 10 % HEAD_NUM], 
					480/2 - loadingheads[0].getRegionWidth()*0.5f, 420.0f, 
					loadingheads[0].getRegionWidth(), 
					loadingheads[0].getRegionHeight());
			batch.draw(loadingwords[lodingindex / 10 % WORD_NUM], 
					480/2 - loadingwords[0].getRegionWidth()*0.5f, 800 * 0.375f,
					loadingwords[0].getRegionWidth(),
					loadingwords[0].getRegionHeight());
			
			batch.end();
		} else 
		{
			// load finish
			Assets.post_load();
			// Built only in the finished branch, after post_load has run, from the number48 and
			// blue48 fonts and their atlas regions.
			ZData.globalLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
					Assets.atlasTexture1.findRegion("number48"), false), null);
			ZData.globalBlueLabelStyle =  new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/blue48.fnt"), 
					Assets.atlasTexture1.findRegion("blue48"), false), null);
			game.setScreen(new MainMenuScreen());
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		Log.w("LoadScreen--------------------", "pause");
	}

	@Override
	public void resume() {
		Log.w("LoadScreen--------------------", "resume");
	}

	@Override
	public void hide() {
		// The activity is told before this screen's resources are released.
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.INACTIVETHISTIME);
		dispose();
	}	

	@Override
	public void dispose() {
		Log.w("LoadScreen--------------------", "dispose");
		atlasLoading.dispose(); 
		bf.dispose();
	}
}
