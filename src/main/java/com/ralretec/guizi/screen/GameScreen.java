/*
 * Runs one round of play by layering three stages over a shared sprite batch: actors for gameplay,
 * a UI stage, and a pause stage drawn only while paused. The constructor resets round state in
 * ZData, sets starting lives by mode, counts the screen in GameSettings and routes input through a
 * multiplexer of the actor and UI stages. Each frame, update treats Back as a pause toggle and
 * advances the UI stage always, but the actor stage only while the game is not over, paused or
 * showing help. draw then paints the background, actors, a top shadow gradient, UI and the pause
 * overlay, in that order.
 */
package com.ralretec.guizi.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;
import com.ralretec.guizi.stages.PauseStage;
import com.ralretec.guizi.stages.UIStage;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class GameScreen implements Screen {

	public Vector2 screensize;
	public OrthographicCamera guiCam;

	SpriteBatch batcher;

	
	ShapeRenderer renderer;

	/**
	 * TOPCOLOR and BOTTOMCOLOR are the two ends of the shadow gradient drawn in draw.
	 */
	public static final Color TOPCOLOR = new Color(0f, 0f, 0f, 0.95f);
	public static final Color BOTTOMCOLOR = new Color(0, 0, 0, 0);
	public static final Color WHITE = new Color(1, 1, 1, 0.5f);
	public static final Color BLACK = new Color(0, 0, 0, 0.5f);
	public static final Color RED2 = new Color(1, 0, 0, 0.1f);
	public static final Color GREEN2 = new Color(0, 1, 0, 0.1f);
	public static final Color BLUE = new Color(0, 0, 1, 0.5f);

	InputMultiplexer inputMultiplexer;
	ActorStage actorstage;
	PauseStage pausestage;
	UIStage uistage;

	/**
	 * Cleared on any frame Back is up, so each press toggles pause exactly once.
	 */
	boolean backHasTouched_pause = false;

	FPSLogger fps;

	public GameScreen() {
		screensize = new Vector2(480, 800);

		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);


		batcher = ((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		// Runs before lives are set so the mode-specific values below take effect. Modes other
		// than these three keep whatever init left.
		ZData.init();
		if (ZData.gameMode == ZData.SURVIVAL_MODE) {
			ZData.lives = 3;
		}else if (ZData.gameMode == ZData.STORY_MODE) {
			ZData.lives = 3;
		}else if (ZData.gameMode == ZData.TIME_MODE) {
			ZData.lives = 0;
		}
		ZData.deadindex = 0;
		GameSettings.getInstance().setGameScreenNum(GameSettings.getInstance().getGameScreenNum() + 1);

		// The stages must exist before the multiplexer is built from them.
		initStage();

		inputMultiplexer = new InputMultiplexer();
		// InputMultiplexer stops at the first processor that handles an event, so the actor stage
		// gets first claim on touches over the UI stage.
		inputMultiplexer.addProcessor(actorstage);
		inputMultiplexer.addProcessor(uistage);

		Gdx.input.setInputProcessor(inputMultiplexer);

		fps = new FPSLogger();


	}
	@Override
	public void show() {
		// Both tracks are stopped before game music starts, so only it plays whichever screen came
		// before.
		Assets.stopMusic(Assets.mainmenubgmusic);
		Assets.stopMusic(Assets.gamebgmusic);
		Assets.playMusic(Assets.gamebgmusic, true);


		Log.w("GameScreen--------------------" + "SurvivalMode", "show");
		if (ZData.gameMode == ZData.SURVIVAL_MODE) {
			FlurryAgent.logEvent("GameScreen----------");
		}else if (ZData.gameMode == ZData.STORY_MODE) {
			FlurryAgent.logEvent("GameScreen----------StoryMode-----" + (ZData.storycurLevelNum + 1));
		}else if (ZData.gameMode == ZData.TIME_MODE) {
			FlurryAgent.logEvent("GameScreen----------TimeMode");
		}

		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_INVIS);
		FlurryAgent.logEvent("GameScreen-------show");
	}

		private void initStage() {
		// Touch and combo counters restart at zero each round.
		ZData.TotalTouchDown = 0;
		ZData.ComboCount = 0;

		actorstage = new ActorStage(this, 480, 800,false,batcher);

		uistage = new UIStage(this, 480, 800,false,batcher,guiCam);
		uistage.init();

		pausestage = new PauseStage(this, 480, 800,false,batcher);

		pausestage.init();

		renderer = new ShapeRenderer();
		//设置初始化数据
		ZData.smashBlueZombie = GameSettings.getInstance().getSmashBlueZombie();
		ZData.smashGreenZombie = GameSettings.getInstance().getSmashGreenZombie();
		ZData.smashPurpleZombie = GameSettings.getInstance().getSmashPurpleZombie();
		ZData.smashDog = GameSettings.getInstance().getSmashDog();
	}
	@Override
	public void render(float delta) {
		update(delta);
		draw();
		fps.log();

	}
	/**
	 * Pausing hands all input to the pause stage; resuming restores the multiplexer and music.
	 * Handler messages SET_FEATURE_VIS and SET_FEATURE_INVIS are sent on pause and resume,
	 * matching those sent by the game-over and game screens.
	 */
	public void setGamePause(boolean b){
		ZData.setGamePause(b);
		if (!b) {
			Gdx.input.setInputProcessor(getInutMultiplexer());
			Assets.playMusic(Assets.gamebgmusic, true);
			ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_INVIS);
		}else{
			// The lightning flags are cleared only on pause; resuming does not set them again.
			actorstage.isLightnight = false;
			uistage.isShowLightning = false;
			Assets.stopMusic(Assets.gamebgmusic);

			Gdx.input.setInputProcessor(getPauseStage());
			ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		}
	}
	
	public void update(float deltaTime) {
		// Besides toggling pause, any Back press turns help off and removes the help group from
		// the UI stage.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			if (ZData.isGamePause()) {
				if (!backHasTouched_pause) {
					backHasTouched_pause = true;
					setGamePause(false);
				}
			}else{

				if (!backHasTouched_pause) {
					backHasTouched_pause = true;
					setGamePause(true);
						
				}
			}
			ZData.setShowHelp(false);
			if (uistage  != null) {
				if (uistage.helpgroup != null) {
					if (uistage.helpgroup != null) {
						uistage.helpgroup.remove();
					}
				}
			}
		}else{
			backHasTouched_pause = false;
		}
		// The UI stage acts every frame, even while paused or over; only the actor stage is
		// frozen.
		uistage.act(deltaTime);


		if (!ZData.isGameOver()) {
			if (!ZData.isGamePause()) {
				if (!ZData.isShowHelp()) {
					actorstage.act(deltaTime);
				}	
			}
		}
		}

		public void draw() {
		 Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		 guiCam.update();
         batcher.setProjectionMatrix(guiCam.combined);

         // Blending is off for the opaque background fill and turned back on before the stages
         // draw.
         batcher.disableBlending();
         batcher.begin();
         batcher.draw(Assets.bgTextureRegion, 0, 0, screensize.x, screensize.y);
         batcher.end();
         batcher.enableBlending();
         
         if (actorstage != null) {
        	 actorstage.draw();
		}
         
         //=====================画上面的阴影
 		Gdx.gl.glEnable(GL10.GL_BLEND);
 		// Standard alpha blending, so the gradient darkens what was already drawn.
 		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
 		renderer.setProjectionMatrix(guiCam.combined);
 		renderer.begin(ShapeRenderer.ShapeType.Filled);
 		float width = 480;
 		float height = 260;
 		renderer.identity();
 		
 		// Places the gradient over y 540 to 800, the top 260 units. It is transparent at its lower
 		// edge and black at 0.95 alpha at the top.
 		renderer.translate(0, 540, 0);
 		
 		renderer.rect(0, 0, width, height, BOTTOMCOLOR, BOTTOMCOLOR, TOPCOLOR, TOPCOLOR);
 		renderer.end();
 		
 		Gdx.gl.glDisable(GL10.GL_BLEND);
 		
 		if (uistage != null) {
 			uistage.draw();
		}

		// The pause stage is drawn last, so it overlays the game and UI.
		if (ZData.isGamePause()) {
			if (pausestage != null) {
				pausestage.draw();
			}
		}
		
		}



		public Stage getPauseStage(){
			return pausestage;
		}

		public Stage getUIStage(){
			return uistage;
		}

		/**
		 * Used by setGamePause to restore normal input when resuming.
		 */
		public InputMultiplexer getInutMultiplexer(){
			return inputMultiplexer;
		}
		public ActorStage getActorStage(){
			return actorstage;
		}

	@Override
	public void resize(int width, int height) {
		Log.w("GameScreen--------------------", "resize"+"  width: " + width + "  height:" + height);
		
	}



	@Override
	public void hide() {
		Log.w("GameScreen--------------------", "hide");
		
		 dispose();
	}



	@Override
	public void pause() {
		Log.w("GameScreen--------------------", "pause");
		
	}

	@Override
	public void resume() {
		Log.w("GameScreen--------------------", "pause");
		
	}
	@Override
	public void dispose() {
		// Nulling the stages makes draw's null checks skip them. The shared batch is not disposed
		// here.
		actorstage.dispose();
		actorstage = null;
		
		pausestage.dispose();
		pausestage = null;
		
		uistage.dispose();
		uistage = null;
		renderer.dispose();

		Log.w("ZombieSmasher GameScreen--------------------", "dispose");
		
	}

}
