/*
 * A libGDX Game that owns the shared SpriteBatch, rebuilds the global asset manager and opens the
 * loading screen in create. On resume it hides the activity's loading image and stops background
 * music according to the activity's focus flag. The constructor stores the game in the activity's
 * static field so activity callbacks can reach the current screen.
 */
package com.ralretec.guizi;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.LoadScreen;
import com.ralretec.guizi.utils.Assets;

public class ZombieSmasher extends Game {
	private SpriteBatch batch;
	
	public ZombieSmasher(Context context)
	{
		ZombieSmasherActivity.m_globalGame = this;
	}
	
	public SpriteBatch getGameSpriteBatch()
	{
		return this.batch;
	}
	
	@Override
	public void create() 
	{	
		Gdx.app.log("ZombieSmasher-----------------ZombieSmasher", "create "+System.currentTimeMillis());
		
		batch = new SpriteBatch();		
		
		Gdx.input.setCatchBackKey(true);
		// A manager left from an earlier create is disposed first; a new manager is always
		// assigned before Assets.load queues assets into it.
		if(Assets.manager!=null)
			Assets.manager.dispose();
			Assets.manager = new AssetManager();
	    Assets.load();
	    setScreen(new LoadScreen(this));
	}

	@Override
	public void dispose() 
	{
		Log.w("ZombieSmasherScreen----------------------", "ZombieSmasher dispose");
		super.dispose();
		batch.dispose();
		Assets.dispose();		
	}
	
	@Override
	public void render() 
	{		
		super.render();
	}

	@Override
	public void pause() 
	{
		super.pause();
		Log.w("ZombieSmasher------------", "pause");
	}	
	
	@Override
	public void resume() 
	{
		super.resume();
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_LOADING_INVIS);
		// With focus, only the game track is stopped, and only while a GameScreen is shown.
		// Without focus both tracks stop, and onWindowFocusChanged restarts menu music when focus
		// returns on a menu screen.
		if(ZombieSmasherActivity.bHasFocus)
		{
			if(getScreen() instanceof GameScreen)
			{
				Assets.stopMusic(Assets.gamebgmusic);
			}
		}
		else
		{
			Assets.stopMusic(Assets.gamebgmusic);
			Assets.stopMusic(Assets.mainmenubgmusic);
		}
		
		Log.w("ZombieSmasher------------", "resume");								
	}

	@Override
	public void setScreen(Screen screen) 
	{
		super.setScreen(screen);
	}		
}
