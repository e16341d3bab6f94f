/*
 * Shows the result of a cleared story level and lets the player go back to level selection, retry
 * or go to the next level. The constructor first stores the run's outcome in GameSettings: the
 * best score for the level and a one-to-three star grade. Two panels then slide in, and each frame
 * render counts the shown score up to the final score. After that, chained actor actions drop the
 * earned stars one after another, shaking the panel and starting a pooled particle effect for
 * each. A button tap or the BACK key slides the panels out, and the end of that slide switches the
 * screen.
 */
package com.ralretec.guizi.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.ArrayList;

public class LevelClearScreen implements Screen{
	/**
	 * Template effect loaded from the star particle file; the pool builds its copies from it.
	 */
	ParticleEffect starParticle;
	ParticleEffectPool starParticlePool;
	/**
	 * Effects currently playing; draw advances and draws each one and removes the ones that have
	 * completed.
	 */
	ArrayList<ParticleEffect>starParticleList;
	ParticleEffect starEffect;

	Vector2 screensize;
	OrthographicCamera guiCam;
	SpriteBatch batch;
	Stage stage;
	
	/**
	 * Parent of both panels, so one MoveBy on it shakes the frame, the buttons and any landed
	 * stars together.
	 */
	Group shakeGroup;
	Label scorelabel;
	/**
	 * Value shown in scorelabel; it climbs toward ZData.gamescore and ends one above it, which is
	 * what starts the stars.
	 */
	private int currentScore=0;
	Button menuBtn;
	Button nextBtn;
	Button retryBtn;
	boolean isTouched=false;
	
	/**
	 * Lets addStar run only once, on the first frame after the count-up ends.
	 */
	boolean hasaddstar=true;
	
	/**
	 * Grade from the constructor (1, 2 or 3); the star chain reads it to decide how many stars to
	 * drop.
	 */
	int starCount=0;
	
	public LevelClearScreen(){				
		// Saves the smash data before the score and stars are recorded.
		ZData.saveSmashData();
		// The stored score is only raised: a run below the level's best leaves it as it was.
		if(ZData.gamescore>GameSettings.getInstance().getLevelScore(ZData.storycurLevelNum)){
			GameSettings.getInstance().setLevelScore(ZData.storycurLevelNum, ZData.gamescore);
		}
		
		Log.w("levelclear---------------","storystarscore  "+ZData.storyStarScore);
		// Star grade: losing any life gives 1 star, and all 3 lives give 2 or 3 depending on the
		// threshold. For example, with lives 3, gamescore 5200 and storyStarScore 5000, starCount
		// is 3; the same run at 4900 gives 2. The grade is stored for the level whatever was
		// stored before.
		if(ZData.lives == 3){
			if(ZData.gamescore >= ZData.storyStarScore){
				starCount = 3;
			}else{
				starCount = 2;
			}
		}else{
			starCount = 1;
		}
		
		GameSettings.getInstance().setLevelStar(ZData.storycurLevelNum, starCount);

		screensize=new Vector2(480,800);
		// A 480x800 camera centred at (240,400) maps the world to 0..480 by 0..800, the same space
		// the stage uses, so background, actors and particles share coordinates.
		guiCam=new OrthographicCamera(screensize.x,screensize.y);
		guiCam.position.set(screensize.x/2,screensize.y/2,0);
		
		batch=((ZombieSmasher)ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		
		// The stage reuses the game's shared SpriteBatch instead of making its own.
		stage=new Stage(480,800,false,batch);
		shakeGroup=new Group();
		
		// Routing input to the stage lets the three buttons receive taps.
		Gdx.input.setInputProcessor(stage);
		
		createGroup();
		
		initParticle();
			
	}
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}	
	
	private void update(float delta){

		// isTouched makes a held BACK key fire buttonleave once, not on every frame, and none after
		// a button's leave, which sets it too.
		if(isTouched==false){
			if(Gdx.input.isKeyPressed(Keys.BACK)){
				isTouched=true;
				buttonleave(BACK);
			}
		}
		
			// count the displayed score up to the final score, then show the stars
			if(currentScore<=ZData.gamescore){
				scorelabel.setText(currentScore+"");
				// The step shrinks as the gap closes, so large scores don't take long to count.
				// With gamescore 25, the value goes up by 2 until the gap is 10 or less, then by 1
				// until it is 25; the label shows 25, the value becomes 26, and the next frame
				// takes the else branch.
				if (ZData.gamescore-currentScore>10000) {
					currentScore+=5000;
				} else if (ZData.gamescore-currentScore>1000) {
					currentScore+=300;
				} else if (ZData.gamescore-currentScore>100) {
					currentScore+=20;
				} else if (ZData.gamescore-currentScore>10) {
					currentScore+=2;
				} else {
					currentScore+=1;
				}
				
			} else {	
				if(hasaddstar==true){
					hasaddstar=false;
					addStar();
				}
			}

		// act() with no argument takes its time step from the graphics delta rather than the delta
		// passed to render.
		stage.act();
	}


	
	/**
	 * Third and last star of the chain, dropped from the right and landing at x 201 inside
	 * groupup. It runs only when addStar2's callback finds starCount above 2.
	 */
	private void addStar3() {
		Image starimage=new Image(Assets.atlasTexture3.findRegion("star"));
		groupup.addActor(starimage);
		starimage.setPosition(531, 170);
		starimage.setScale(5);
		
		MoveToAction mt=new MoveToAction();
		mt.setPosition(201,139);
		mt.setDuration(0.2f);

		RunnableAction ra=new RunnableAction();
		ra.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.05f);
				mb.setAmount(0, -10);
				
				MoveByAction mb2=new MoveByAction();
				mb2.setDuration(0.05f);
				mb2.setAmount(0, 15);
				
				MoveByAction mb3=new MoveByAction();
				mb3.setDuration(0.03f);
				mb3.setAmount(0, -5);
				
				MoveByAction mb4=new MoveByAction();
				mb4.setDuration(0.15f);
				mb4.setAmount(0, 0);
				
				// Empty callback: no star follows the third.
				RunnableAction ra=new RunnableAction();
				ra.setRunnable(new Runnable() {
					
					@Override
					public void run() {
					}
				});
				
				SequenceAction seqa=new SequenceAction();
				seqa.addAction(mb);
				seqa.addAction(mb2);
				seqa.addAction(mb3);
				seqa.addAction(mb4);	
				seqa.addAction(ra);
					RunnableAction ra1=new RunnableAction();
					ra1.setRunnable(new Runnable() {

						@Override
						public void run() {
							// starEffect always holds the most recently obtained effect.
							starEffect=starParticlePool.obtain();
							starEffect.setPosition(331, 535);
							starParticleList.add(starEffect);				
							Assets.playSound(Assets.star3Sound);
						}
					});

					// The particle and sound start 0.04 s into the shake, running alongside it
					// rather than after it.
					DelayAction da=new DelayAction();
					da.setDuration(0.04f);

					SequenceAction sqpar=new SequenceAction();
					sqpar.addAction(da);
					sqpar.addAction(ra1);	
				ParallelAction pa=new ParallelAction();
				pa.addAction(seqa);
				pa.addAction(sqpar);

				shakeGroup.addAction(pa);
			}
		});
		
		SequenceAction seqa=new SequenceAction();
		seqa.addAction(mt);		
		seqa.addAction(ra);
	
		ScaleToAction st=new ScaleToAction();
		st.setScale(1);
		st.setDuration(0.2f);
		
		ParallelAction pa=new ParallelAction();
		pa.addAction(seqa);
		pa.addAction(st);
		
		starimage.addAction(pa);
	}
	
	/**
	 * Second star, falling straight down from (131,370) to (131,139). When its shake ends, it adds
	 * the third star only for a 3-star grade.
	 */
	private void addStar2() {
		Image starimage=new Image(Assets.atlasTexture3.findRegion("star"));
		groupup.addActor(starimage);
		starimage.setPosition(131, 370);
		starimage.setScale(5);
		
		MoveToAction mt=new MoveToAction();
		mt.setPosition(131,139);
		mt.setDuration(0.2f);

		RunnableAction ra=new RunnableAction();
		ra.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.05f);
				mb.setAmount(0, -10);
				
				MoveByAction mb2=new MoveByAction();
				mb2.setDuration(0.05f);
				mb2.setAmount(0, 15);
				
				MoveByAction mb3=new MoveByAction();
				mb3.setDuration(0.03f);
				mb3.setAmount(0, -5);
				
				MoveByAction mb4=new MoveByAction();
				mb4.setDuration(0.15f);
				mb4.setAmount(0, 0);
				
				RunnableAction ra=new RunnableAction();
				ra.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						if(starCount>2){
							addStar3();
						}
					}
				});
				
				SequenceAction seqa=new SequenceAction();
				seqa.addAction(mb);
				seqa.addAction(mb2);
				seqa.addAction(mb3);
				seqa.addAction(mb4);	
				seqa.addAction(ra);
					RunnableAction ra1=new RunnableAction();
					ra1.setRunnable(new Runnable() {

						@Override
						public void run() {
							starEffect=starParticlePool.obtain();
							// Particles sit 40 right and 31 up from the star's landing point once
							// groupup has reached y 365: 90+131+40 = 261 and 365+139+31 = 535.
							starEffect.setPosition(261, 535);
							starParticleList.add(starEffect);				
							Assets.playSound(Assets.star2Sound);
						}
					});

					DelayAction da=new DelayAction();
					da.setDuration(0.04f);

					SequenceAction sqpar=new SequenceAction();
					sqpar.addAction(da);
					sqpar.addAction(ra1);	
				ParallelAction pa=new ParallelAction();
				pa.addAction(seqa);
				pa.addAction(sqpar);

				shakeGroup.addAction(pa);
			}
		});
		
		SequenceAction seqa=new SequenceAction();
		seqa.addAction(mt);		
		seqa.addAction(ra);
	
		ScaleToAction st=new ScaleToAction();
		st.setScale(1);
		st.setDuration(0.2f);
		
		ParallelAction pa=new ParallelAction();
		pa.addAction(seqa);
		pa.addAction(st);
		
		starimage.addAction(pa);
	}
	
	/**
	 * Head of the star chain; the first star always drops because starCount is never below 1. Each
	 * star shrinks from scale 5 to 1 while moving for 0.2 s. When it lands, a callback starts a
	 * shake on shakeGroup: 0.28 s of moves summing to zero (-10, +15, -5, 0). A particle burst and
	 * sound start alongside it, and the next star is added only after the shake.
	 */
	private void addStar() {
		Image starimage=new Image(Assets.atlasTexture3.findRegion("star"));
		groupup.addActor(starimage);
		starimage.setPosition(-269, 170);
		starimage.setScale(5);
		
		MoveToAction mt=new MoveToAction();
		mt.setPosition(61,139);
		mt.setDuration(0.2f);

		RunnableAction ra=new RunnableAction();
		ra.setRunnable(new Runnable() {
			
			@Override
			public void run() {
				// The vertical moves add up to zero, so the shake leaves shakeGroup where it
				// started; mb4 moves nothing and only holds 0.15 s before the callback.
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.05f);
				mb.setAmount(0, -10);
				
				MoveByAction mb2=new MoveByAction();
				mb2.setDuration(0.05f);
				mb2.setAmount(0, 15);
				
				MoveByAction mb3=new MoveByAction();
				mb3.setDuration(0.03f);
				mb3.setAmount(0, -5);
				
				MoveByAction mb4=new MoveByAction();
				mb4.setDuration(0.15f);
				mb4.setAmount(0, 0);
				
				RunnableAction ra=new RunnableAction();
				ra.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						// Second star only for a grade of 2 or more.
						if(starCount>1){
							addStar2();
						}
					}
				});
				
				SequenceAction seqa=new SequenceAction();
				seqa.addAction(mb);
				seqa.addAction(mb2);
				seqa.addAction(mb3);
				seqa.addAction(mb4);	
				seqa.addAction(ra);
					RunnableAction ra1=new RunnableAction();
					ra1.setRunnable(new Runnable() {

						@Override
						public void run() {
							starEffect=starParticlePool.obtain();
							starEffect.setPosition(191, 535);
							starParticleList.add(starEffect);				
							Assets.playSound(Assets.star1Sound);
						}
					});

					DelayAction da=new DelayAction();
					da.setDuration(0.04f);

					SequenceAction sqpar=new SequenceAction();
					sqpar.addAction(da);
					sqpar.addAction(ra1);	
				ParallelAction pa=new ParallelAction();
				pa.addAction(seqa);
				pa.addAction(sqpar);

				shakeGroup.addAction(pa);
			}
		});
		
		SequenceAction seqa=new SequenceAction();
		seqa.addAction(mt);		
		seqa.addAction(ra);
	
		ScaleToAction st=new ScaleToAction();
		st.setScale(1);
		st.setDuration(0.2f);
		
		ParallelAction pa=new ParallelAction();
		pa.addAction(seqa);
		pa.addAction(st);
		
		starimage.addAction(pa);
	}
	
	/**
	 * Drawing order is background, then stage (shadow, panels, stars), then particles, so the
	 * bursts appear over the stars.
	 */
	private void draw(float delta){
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);	
		guiCam.update();
		// The background uses guiCam's projection; stage.draw sets the batch's projection for its
		// own 480x800 camera.
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();
		batch.draw(Assets.bgTextureRegion, 0, 0,480,800);
		batch.end();

		stage.draw();

		batch.begin();
		int i;
		for(i=0;i<starParticleList.size();i++){
			// ParticleEffect.draw both steps the effect by the frame time and renders it, so no
			// separate update call is needed.
			starParticleList.get(i).draw(batch, Gdx.graphics.getDeltaTime());
		}
		batch.end();
		// Completed effects are dropped from the list only after the batch has ended, so this
		// frame draws every effect.
		for(i=0;i<starParticleList.size();i++){
			ParticleEffect temparticle=starParticleList.get(i);
			if(temparticle.isComplete()){
				starParticleList.remove(i);
			}
		}		
	}


	@Override
	public void resize(int width, int height) {
		
	}
	

	@Override
	public void show() {
		// Reports to Flurry that this screen was shown.
		FlurryAgent.logEvent("LevelClearScreen-------show");

	}


	private void initParticle(){
		starParticle=new ParticleEffect();
		starParticle.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle/"));
		// Pool starting with room for 3 free effects and keeping at most 10; obtain makes copies
		// of starParticle.
		starParticlePool=new ParticleEffectPool(starParticle,3,10);
		starParticleList=new ArrayList<ParticleEffect>();		
	}

	/**
	 * Upper panel: frame, title, score and the stars; the lower panel holds the buttons.
	 */
	Group groupup;
	Group groupdown;

	private 	void createGroup(){

		groupup=new Group();
		groupdown=new Group();		
			
		// Atlases are shared through static fields on Assets and are loaded here only when no
		// earlier screen has done it.
		if(Assets.atlasTexture3==null){
			Assets.atlasTexture3 = new TextureAtlas("images/texture3");
		}

		Image clearframeimage=new Image(Assets.atlasTexture3.findRegion("clearframe"));
		Image levelclearimage=new Image(Assets.atlasTexture3.findRegion("levelclear"));
		Image scoreimage=new Image(Assets.atlasTexture3.findRegion("levelscore"));
			
		if(Assets.atlasTexture1==null){
			Assets.atlasTexture1 = new TextureAtlas("images/texture1");
		}	
		// The digit font takes its glyph image from the number48 region of texture1, so texture1
		// must be loaded before this line.
		LabelStyle labelstyle=new LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),Assets.atlasTexture1.findRegion("number48"), false),null);
		scorelabel=new Label("0",labelstyle);	
		scorelabel.setPosition(146, 50);
		
		levelclearimage.setPosition(30, 235);
		scoreimage.setPosition(30, 50);
		
		groupup.addActor(clearframeimage);
		groupup.addActor(levelclearimage);
		groupup.addActor(scoreimage);
		groupup.addActor(scorelabel);					
		
		// Starts at the top edge (y 800) and slides down 435 to y 365 over 0.3 s.
		groupup.setPosition(90, 800);	

		MoveByAction mbup=new MoveByAction();
		mbup.setDuration(0.3f);
		mbup.setAmountY(-435);
			
		groupup.addAction(mbup);
				
		menuBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("menuicon")),new TextureRegionDrawable(Assets.atlasTexture3.findRegion("menuiconp")));
		retryBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("retryicon")),new TextureRegionDrawable(Assets.atlasTexture3.findRegion("retryiconp")));
		nextBtn=new Button(new TextureRegionDrawable(Assets.atlasTexture3.findRegion("nexticon")),new TextureRegionDrawable(Assets.atlasTexture3.findRegion("nexticonp")));
		
		retryBtn.setPosition(107, 0);
		nextBtn.setPosition(215, 0);
		menuBtn.setPosition(0, 0);
	
		groupdown.addActor(retryBtn);
		groupdown.addActor(nextBtn);
		groupdown.addActor(menuBtn);

		MoveByAction mbdown=new MoveByAction();
		mbdown.setDuration(0.3f);
		mbdown.setAmountY(350);
		groupdown.addAction(mbdown);

		// Starts below the screen at y -85 and slides up 350 to y 265; the action added before
		// this line takes effect only when the stage acts, so the start point holds.
		groupdown.setPosition(90, -85);
			
		if(Assets.atlasTexture2==null){
			Assets.atlasTexture2 = new TextureAtlas("images/texture2");
		}
		Image pausebg=new Image(Assets.atlasTexture2.findRegion("uishadow"));
		pausebg.setHeight(800);
		pausebg.setWidth(480);
		// Full-screen shadow under the panels; disabling touch keeps it from taking any touch
		// events.
		pausebg.setTouchable(Touchable.disabled);
		stage.addActor(pausebg);

		// groupup is added after groupdown, so the upper panel draws on top where the two overlap.
		shakeGroup.addActor(groupdown);
		shakeGroup.addActor(groupup);
			
		stage.addActor(shakeGroup);
			
		menuBtn.addListener(new ClickListener() {
				
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(BACK);
			}
		});

		retryBtn.addListener(new ClickListener() {
				
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(AGAIN);
			}
		});
		nextBtn.addListener(new ClickListener() {
				
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonleave(NEXT);
			}
		});
			
			
	}
	
	/**
	 * Choice codes for buttonleave: menu tap or BACK key, retry, next level.
	 */
	final int BACK=0;
	final int AGAIN=1;
	final int NEXT=2;
	
	/**
	 * Runs the exit animation and switches screen when it ends. groupup slides back up 435 to its
	 * start, and groupdown drops 450 over 0.35 s. Only after the drop does the selected runnable
	 * run, so both slides show before the screen changes.
	 */
	private void buttonleave(int type){
			// one leave only: later taps and the back key switch no second screen
			isTouched=true;
			// Disabling the button panel stops a second tap from starting another exit during the
			// slide.
			groupdown.setTouchable(Touchable.disabled);
				
			MoveByAction mbup=new MoveByAction();
			mbup.setDuration(0.3f);
			mbup.setAmountY(435);
			
			groupup.addAction(mbup);

			MoveByAction mbgroup=new MoveByAction();
			mbgroup.setAmountY(-450);
			mbgroup.setDuration(0.35f);
	
			RunnableAction runaction=new RunnableAction();
			switch (type)
			{
			case BACK:
				runaction.setRunnable(new Runnable() {
					
					@Override
					public void run() {

						// Going back to level selection swaps the in-game music for looping menu
						// music.
						Assets.stopMusic(Assets.gamebgmusic);
						Assets.playMusic(Assets.mainmenubgmusic,true);
						ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen());	

					}
				});
				break;
			case AGAIN:
				runaction.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						System.gc();
						// Retry builds a new GameScreen with ZData.storycurLevelNum unchanged, so
						// the same level is replayed.
						ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen());
					}
				});
				break;
				
			case NEXT:
				runaction.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						// Advancing the level number before building GameScreen makes the new
						// screen load the next level.
						ZData.storycurLevelNum++;
						System.gc();
						ZombieSmasherActivity.getGlobalGame().setScreen(new GameScreen());
					}
				});
				break;		
			}
			SequenceAction seqAction=new SequenceAction();
			seqAction.addAction(mbgroup);
			seqAction.addAction(runaction);	
			groupdown.addAction(seqAction);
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
		
	}
	

	@Override
	public void dispose() {	
		starParticle.dispose();
		if(starEffect!=null){
			starEffect.dispose();
		}
		starParticlePool.clear();
		stage.dispose();	
		Log.w("ZombieSmasher LevelClearScreen--------------------", "dispose");
	}
}
