/*
 * Hosts the game's actors and drives one play session per stage. Each act call updates actors,
 * rebuilds a y-sorted list of live enemies and survivors, rolls for ambient sounds, runs any armed
 * lightning or meat effect, and then advances the current level. In story mode, finishing a
 * level's last sub-level posts a switch to a clear, rate or fail screen; in the other modes,
 * levels chain and a level index climbs against score thresholds. Progress, scores and combo
 * counts live in static ZData fields, so this stage and other code read and write the same values.
 * initShowLightning and initShowMeat only arm effects, and the per-frame work happens in act.
 */
package com.ralretec.guizi.stages;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.actor.DiggerActor;
import com.ralretec.guizi.actor.FatZombieActor;
import com.ralretec.guizi.actor.MomActor;
import com.ralretec.guizi.actor.SurvivorActor;
import com.ralretec.guizi.actor.TeleportActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.level.Level;
import com.ralretec.guizi.level.LevelFactory;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.LevelClearScreen;
import com.ralretec.guizi.screen.LevelFailScreen;
import com.ralretec.guizi.screen.RateScreen;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Random;

public class ActorStage extends Stage {
	/**
	 * Rebuilt from scratch on every act: holds the root's direct children of the tracked actor
	 * types that are not named "dead", in ascending y order, and is handed out by getSortChildren.
	 */
	SnapshotArray<Actor> child = new SnapshotArray<Actor>();
	int currenttime;
	/**
	 * Orders actors by y ascending, so an actor at y 100 comes before one at y 250, and equal y
	 * values compare as 0.
	 */
	public final Comparator<Actor> compare = new Comparator<Actor>() {
		public int compare(Actor object1, Actor object2) {
			return object1.getY() > object2.getY() ? 1 : (object1.getY() < object2 .getY()? -1:0);
		}
	};

	/**
	 * Presence flags recomputed on each act and used only to decide which ambient sound may play.
	 */
	boolean havedog = false;
	boolean havesurvivor = false;
	boolean havezombie = false;
	/**
	 * Ring buffers of effect images (30 exclamations, 20 shocks), created on first use.
	 */
	Image[] exclamationImages;
	Image[] shock;
	Random random;
	GameScreen gamescreen;

	Level currentLevel;
	public ActorStage(GameScreen gamescreen, float width, float height,boolean stretch, SpriteBatch batch) {
		super(width, height, stretch, batch);
		random = new Random();
		this.gamescreen = gamescreen;
		begintime = System.currentTimeMillis();
		// Story mode resets the sub-level counters and the star threshold before adding the first
		// sub-level's share to it.
		if (ZData.gameMode == ZData.STORY_MODE) {
			currentLevel = LevelFactory.getFirstStoryLevel(ZData.storycurLevelNum, this);
			ZData.storycurLevelCulNum = 0;
			ZData.storycurLevelProgress = 0;
			ZData.storyStarScore = 0;
			
			if(currentLevel!=null){
				// Plain zombies are all objects minus every special type and the survivors.
				int numofzom = currentLevel.getNumberOfObjects()- currentLevel.getNumberOfFat()-
						currentLevel.getNumberOfDigger()-currentLevel.getNumberOfMom()-
						currentLevel.getNumberOfTele()-currentLevel.getNumberOfSurvivals();
				int numallzombie = currentLevel.getNumberOfObjects()- currentLevel.getNumberOfSurvivals();
				
				
				// Star threshold adds each type's count times its score, plus the triangular
				// number (n-1)n/2 of all zombies; for example, n = 5 adds 4*5/2 = 10, and n = 0
				// adds nothing.
				ZData.storyStarScore+=currentLevel.getNumberOfFat()*ZData.FAT_SCORE+
									  currentLevel.getNumberOfDigger()*ZData.DIGGER_SCORE+
									  currentLevel.getNumberOfMom()*ZData.MOM_SCORE+
									  currentLevel.getNumberOfTele()*ZData.TELE_SCORE+numofzom*ZData.ZOMBIE_SCORE+
						(numallzombie-1)*numallzombie/2;
				
				ZData.passLevelNum++;
			}else{
				// With no first level, no threshold is added, and act skips level progress because
				// currentLevel stays null.
				Log.w("storylevel------------", "curen null: 0");
			}
		} else if(ZData.gameMode == ZData.TIME_MODE){
			// Time and survival modes both start from level 0; any other mode leaves currentLevel
			// null.
			currentLevel = LevelFactory.getLevel(0, this);
		} else if(ZData.gameMode == ZData.SURVIVAL_MODE){
			currentLevel = LevelFactory.getLevel(0, this);
		}
	}

	@Override
	public void dispose() {
		// The sorted list is nulled after the base dispose, so getSortChildren returns null from
		// here on.
		super.dispose();
		child.clear();
		child = null;
	}

	public GameScreen getGameScreen() {
		return gamescreen;
	}

	@Override
	public boolean touchDown(int screenX, int screenY,int pointer, int button) {
		// Every touch is counted, even after game over, so the combo check in touchUp sees all of
		// them.
		ZData.TotalTouchDown++;
		Log.w("TouchEvent--------------------ActorStage touchDown", "x:" + screenX
				+ "  y:" + screenY+"   pointer:"+pointer+" totaltown: "+ZData.TotalTouchDown+"  "+System.currentTimeMillis());
		// Once the game is over, touches are consumed here and never reach any actor.
		if (ZData.isGameOver()) {
			return true;
		}else{
			return super.touchDown(screenX, screenY, pointer, button);
		}
	}

	@Override
	public boolean touchUp(int screenX, int screenY,int pointer, int button) {
		// A combo streak survives only while ComboCount equals TotalTouchDown, and any mismatch
		// zeroes both counters.
		if(ZData.ComboCount!=ZData.TotalTouchDown){
			ZData.ComboCount=0;
			ZData.TotalTouchDown=0;
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void act(float delta) {
		// Actors are updated first, so the scan below sees the names and positions they have after
		// this frame's update.
		super.act(delta);
		havedog = false;
		havesurvivor = false;
		havezombie = false;
		ZData.deadindex = 0;
		child.clear();

		// Only direct children of the root are scanned, and the "dead" name check comes first, so
		// dead actors are counted but never sorted or flagged.
		for (Actor actor : getRoot().getChildren()) {
			if ("dead".equals(actor.getName())) {
				ZData.deadindex++;
			}else if (actor instanceof ZombieActor) {
				child.add(actor);
				if (((ZombieActor) actor).getZType() == ZActorInfo.ActorType.DOG)
					havedog = true;
				else
					havezombie = true;
			} else if (actor instanceof FatZombieActor) {
				child.add(actor);
					havezombie = true;
			} else if (actor instanceof SurvivorActor) {
				child.add(actor);
				havesurvivor = true;
			}else if (actor instanceof MomActor) {
				child.add(actor);
					havezombie = true;
			}else if (actor instanceof DiggerActor) {
				child.add(actor);
				havezombie = true;
			}else if (actor instanceof TeleportActor) {
				child.add(actor);
				havezombie = true;
			}
		}

		// Each sound is tied to one value out of 100, so while its actor type is present it plays
		// about once per hundred frames.
		switch (random.nextInt(100)) {
		case 10:
			if (havesurvivor)
				Assets.playSound(Assets.survivorSound);
			break;
		case 20:
			if (havedog)
				Assets.playSound(Assets.dogSound);
			break;
		case 30:
			if (havezombie)
				Assets.playSound(Assets.zombieSound);
			break;
		default:
			break;
		}

		// Sorting happens after collection, so callers of getSortChildren always get y-ascending
		// order.
		child.sort(compare);
		
		// Lightning is handled before meat; each does nothing unless its init method armed it.
		processLightning();
		
		processMeat();

		if (currentLevel != null) {
			// A true result from the level's act moves on to the next level or sub-level.
			if (currentLevel.act(delta)) {
				if (ZData.gameMode == ZData.STORY_MODE) {
					ZData.storycurLevelCulNum++;
					ZData.storycurLevelProgress = 0;
					
					((UIStage)gamescreen.getUIStage()).updateLaneIconPos();
					
					// A null result means this story level has no further sub-level, so an end
					// screen is chosen below.
					currentLevel = LevelFactory.getStoryNextLevel(this, ZData.storycurLevelNum, ZData.storycurLevelCulNum);
					
					if(currentLevel==null){
						// With lives left, the level counts as cleared; with none left, the fail
						// screen is posted.
						if(ZData.lives>0){
							// Only these story level numbers can lead to the rate screen; all
							// others go straight to the clear screen.
							if(ZData.storycurLevelNum==7 || 
									ZData.storycurLevelNum==14 || 
									ZData.storycurLevelNum==19 || 
									ZData.storycurLevelNum==29 || 
									ZData.storycurLevelNum==39 || 
									ZData.storycurLevelNum==49){
								
								// The rate screen shows at most once per day-of-month value and
								// only while no rating is stored; a stored day of 12 also blocks
								// day 12 of a later month.
								int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
								if(!GameSettings.getInstance().getRate() && GameSettings.getInstance().getRateDay()!=day){
									GameSettings.getInstance().setRateDay(day);
									// postRunnable defers the screen change to the render thread's
									// next loop, so the screen is not swapped in the middle of
									// this act.
									Gdx.app.postRunnable(new Runnable() {
										
										@Override
										public void run() {
											// Only the rate path saves the smash data and the best
											// score before switching.
											ZData.saveSmashData();
											if(ZData.gamescore > GameSettings.getInstance().getLevelScore(ZData.storycurLevelNum)){
												GameSettings.getInstance().setLevelScore(ZData.storycurLevelNum, ZData.gamescore);
											}
											
											// Stars are 1 unless lives is exactly 3; with 3 lives,
											// a score of 480 against a threshold of 500 gives 2,
											// and 500 or more gives 3.
											int starNum = 1;
											if(ZData.lives==3){
												
												if(ZData.gamescore>=ZData.storyStarScore){
													starNum = 3;
												}else{
													starNum = 2;
												}
											}
											GameSettings.getInstance().setLevelStar(ZData.storycurLevelNum, starNum);
											
											ZombieSmasherActivity.getGlobalGame().setScreen(new RateScreen());
										}
									});
									
								}else{
									//GDX main thread
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											ZombieSmasherActivity.getGlobalGame().setScreen(new LevelClearScreen());
										}
									});
								}
								
							}else {	
								//GDX main thread
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										ZombieSmasherActivity.getGlobalGame().setScreen(new LevelClearScreen());
									}
								});
							}
							
							
						}else{
							//GDX main thread
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									ZombieSmasherActivity.getGlobalGame().setScreen(new LevelFailScreen());
								}
							});
						}
					}else{
						
						// The same threshold formula as in the constructor, so storyStarScore sums
						// over every sub-level of the story level.
						int numofzom = currentLevel.getNumberOfObjects()- currentLevel.getNumberOfFat()-
								currentLevel.getNumberOfDigger()-currentLevel.getNumberOfMom()-
								currentLevel.getNumberOfTele()-currentLevel.getNumberOfSurvivals();
						int numallzombie = currentLevel.getNumberOfObjects()- currentLevel.getNumberOfSurvivals();
						
						ZData.storyStarScore+=currentLevel.getNumberOfFat()*ZData.FAT_SCORE+
											  currentLevel.getNumberOfDigger()*ZData.DIGGER_SCORE+
											  currentLevel.getNumberOfMom()*ZData.MOM_SCORE+
											  currentLevel.getNumberOfTele()*ZData.TELE_SCORE+numofzom*ZData.ZOMBIE_SCORE+
							(numallzombie-1)*numallzombie/2;
						
						ZData.passLevelNum++;
						// The final-wave banner shows when the sub-level just fetched has the last
						// index, total minus 1.
						if (ZData.storycurLevelCulNum == ZData.storycurLevelTotalNums-1) {
							addFinalWaveAni();
						}
						
					}
				}else{
					// Non-story modes always get a next level; the level index rises by at most
					// one per finished level, and only once the score reaches levelData at that
					// index.
					currentLevel = LevelFactory.getNextLevel(this);
					ZData.passLevelNum++;
					if(ZData.gamescore>=ZData.levelData[ZData.currentLevelIndex]){
						ZData.currentLevelIndex++;
						// Clamped at the last index, and the banner plays only on a real step in
						// survival mode; with a length of 10, index 8 becomes 9, hits the clamp,
						// and shows no banner.
						if(ZData.currentLevelIndex>=ZData.levelData.length-1){
							ZData.currentLevelIndex = ZData.levelData.length-1;
						}else{
							if(ZData.gameMode==ZData.SURVIVAL_MODE)
								addLevelAnimation();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Keeps the latest banner so the removal runnable can find it.
	 */
	Group addFinalWaveGroup;
	/**
	 * The banner grows to 1.5x while it fades out over 1.2 seconds, then removes itself; the atlas
	 * is loaded here if it has not been loaded yet.
	 */
	public void addFinalWaveAni(){
		addFinalWaveGroup = new Group();
		if(Assets.atlasTexture2 == null) Assets.atlasTexture2 = new TextureAtlas("images/texture2");
		Image finalWaveImage  =new Image(Assets.atlasTexture2.findRegion("final wave"));
		finalWaveImage.setPosition(0, 0);
		addFinalWaveGroup.addActor(finalWaveImage);
		
		addFinalWaveGroup.setPosition(115, 460);
		// Setting the origin makes the scale grow around that point instead of the group's corner.
		addFinalWaveGroup.setOrigin(128, 30);
		
		this.addActor(addFinalWaveGroup);
		
		ScaleToAction sToAction = new ScaleToAction();
		sToAction.setScale(1.5f);
		sToAction.setDuration(1.2f);
		
		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(1.2f);
		
		ParallelAction parallelAction = new ParallelAction();
		parallelAction.addAction(sToAction);
		parallelAction.addAction(aa);
		
		// The group starts fully opaque, so the alpha action fades from 1 to 0.
		Color color = addFinalWaveGroup.getColor();
		color.a=1;
		addFinalWaveGroup.setColor(color);
		
		
		RunnableAction runaction = new RunnableAction();
		runaction.setRunnable(new Runnable() {

			@Override
			public void run() {
				addFinalWaveGroup.remove();
			}
		});
		
		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(parallelAction);
		seqAction.addAction(runaction);
		addFinalWaveGroup.addAction(seqAction);
	}
	
	Group addlevelGroup;
	/**
	 * Shows "level" plus the index after it was raised, so index 2 shows "3"; the banner scales to
	 * 2x and fades over 0.9 seconds before removing itself.
	 */
	public void addLevelAnimation(){
		addlevelGroup = new Group();
		Image levelImage  =new Image(Assets.atlasTexture1.findRegion("level"));
		levelImage.setPosition(0, 0);
		Label.LabelStyle labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/blue48.fnt"),
				Assets.atlasTexture1.findRegion("blue48"), false), null);
		Label levelNumLabel = new Label(""+(ZData.currentLevelIndex+1), labelstyle);
		levelNumLabel.setPosition(145, 0);

		addlevelGroup.addActor(levelImage);
		addlevelGroup.addActor(levelNumLabel);
		
		addlevelGroup.setPosition(160, 460);
		addlevelGroup.setOrigin(80, 26);
		
		this.addActor(addlevelGroup);
		
		ScaleToAction sToAction = new ScaleToAction();
		sToAction.setScale(2.0f);
		sToAction.setDuration(0.9f);
		
		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(0.9f);
		
		ParallelAction parallelAction = new ParallelAction();
		parallelAction.addAction(sToAction);
		parallelAction.addAction(aa);
		
		Color color = addlevelGroup.getColor();
		color.a=1;
		addlevelGroup.setColor(color);
		
		
		RunnableAction runaction = new RunnableAction();
		runaction.setRunnable(new Runnable() {

			@Override
			public void run() {
				addlevelGroup.remove();
			}
		});
		
		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(parallelAction);
		seqAction.addAction(runaction);
		addlevelGroup.addAction(seqAction);
	}
	
	/**
	 * Returns the live list itself, which the next act clears and refills.
	 */
	public SnapshotArray<Actor> getSortChildren() {
		return child;
	}

	/**
	 * Straight-line distance; (0,0) to (3,4) gives 5.
	 */
	public float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Hits every root actor whose position lies strictly within BOMB_EFFECT_R of (px, py),
	 * skipping survivors and actors named "dead"; plain zombies die outright, and the other enemy
	 * types get hitBomb.
	 */
	public void processMineBomb(float px, float py) {
		Array<Actor> actors = this.getActors();
		
		for (Actor actor : actors) {
			if (actor instanceof SurvivorActor) {}
			else if (distance(actor.getX(), actor.getY(), px, py) < ZData.BOMB_EFFECT_R) {
				if (!"dead".equals(actor.getName())) {
					if(actor instanceof ZombieActor){
						((ZombieActor) actor).changeDeadState(true);
					}else if(actor instanceof FatZombieActor){
						((FatZombieActor) actor).hitBomb();
					}else  if(actor instanceof DiggerActor){
						((DiggerActor) actor).hitBomb();
					}else  if(actor instanceof TeleportActor){
						((TeleportActor) actor).hitBomb();
					}else  if(actor instanceof MomActor){
						((MomActor) actor).hitBomb();
					}
				}
			}
		}
		
	}

	/**
	 * Meat state: meatbegintime counts the seconds since initShowMeat armed the effect.
	 */
	boolean isMeat;
	Image meat;
	float meatPx;
	float meatPy;
	float meatbegintime;
	/**
	 * Removes the meat image and releases every live ZombieActor; meat must have been set by
	 * initShowMeat first, and other enemy types are not affected.
	 */
	public void unMeat() {
		
		meat.remove();
		
		Array<Actor> actors = this.getActors();
		for (Actor actor : actors) {
			if (actor instanceof ZombieActor && !"dead".equals(actor.getName())) {
				((ZombieActor) actor).setUnMeat();
			}
		}
	}
	
	/**
	 * Only live zombies above the meat's y are steered toward it, so those already below it keep
	 * their course.
	 */
	private void hitMeat() {
		Array<Actor> actors = this.getActors();
		for (Actor actor : actors) {
			if (actor instanceof ZombieActor && actor.getY() > meatPy && !"dead".equals(actor.getName())) {
				((ZombieActor) actor).changeSpeedToward(meatPx, meatPy);
			}
		}
	}

	public boolean isLightnight;
	float lightbegintime;

	/**
	 * Lightning is a horizontal line: an actor is hit when lightningPY lies strictly inside its
	 * vertical span, and this check runs again on each frame while the effect lasts.
	 */
	private void hitLight() {
		Array<Actor> actors = this.getActors();
		for (Actor actor : actors) {
			if (actor instanceof SurvivorActor) {}
			else if (actor.getY() < lightningPY && (actor.getY()+actor.getHeight()) > lightningPY) {
				if (!"dead".equals(actor.getName())) {
					if(actor instanceof ZombieActor){
						((ZombieActor) actor).hitLight(true);
						if(((ZombieActor) actor).getZType() == ZActorInfo.ActorType.DOG){
							addLightingShock(actor.getX(), actor.getY(), LightDog);
						}else{
							addLightingShock(actor.getX(), actor.getY(), LightZom);
						}
					}else if (actor instanceof FatZombieActor){
						((FatZombieActor) actor).hitLight(true);
					}else  if(actor instanceof DiggerActor){
						// Diggers are affected only while getDigState() returns 0.
						if(((DiggerActor) actor).getDigState()==0){
							((DiggerActor) actor).hitLight(true);
							addLightingShock(actor.getX(), actor.getY(), LightDigger);
						}
					}else  if(actor instanceof TeleportActor){
						((TeleportActor) actor).hitLight(true);
						addLightingShock(actor.getX(), actor.getY(), LightTele);
					}else  if(actor instanceof MomActor){
						((MomActor) actor).hitLight(true);
						// A mom that has changed shape gets the baby shock image.
						if(((MomActor) actor).getHaveChangeShape()){
							addLightingShock(actor.getX(), actor.getY(), LightBaby);	
						}else{
							addLightingShock(actor.getX(), actor.getY(), LightMom);
						}
					}
				}
			}
		}
	}

	/**
	 * Exclamations share one removal counter; every sequence lasts the same 3.2 seconds, so they
	 * finish in the order they were added and the counter follows the add index.
	 */
	boolean isfirstinitexclamation = true;
	int currentexclamationIndex = 0;
	int currentremoveexclamationIndex = 0;
	private void addExclamation(float px, float py) {
		if (isfirstinitexclamation) {
			isfirstinitexclamation = false;
			exclamationImages = new Image[30];
		}

		// Needs atlasTexture2 loaded; this method does not load it.
		exclamationImages[currentexclamationIndex] = new Image(Assets.atlasTexture2.findRegion("exclamation"));
		
		addActor(exclamationImages[currentexclamationIndex]);
		exclamationImages[currentexclamationIndex].setPosition(px, py);

		// No amount is set, so the move acts as a 3-second wait before the fade.
		MoveByAction mb = new MoveByAction();
		mb.setDuration(3);
		
		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(0.2f);
		
		Color color = exclamationImages[currentexclamationIndex].getColor();
		color.a=1;
		exclamationImages[currentexclamationIndex].setColor(color);
		
		RunnableAction runaction = new RunnableAction();
		runaction.setRunnable(new Runnable() {

			@Override
			public void run() {
				exclamationImages[currentremoveexclamationIndex].remove();
				currentremoveexclamationIndex++;
				if(currentremoveexclamationIndex>29)currentremoveexclamationIndex=0;
			}
		});
		
		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(mb);
		seqAction.addAction(aa);
		seqAction.addAction(runaction);

		exclamationImages[currentexclamationIndex].addAction(seqAction);
		
		currentexclamationIndex++;
		if(currentexclamationIndex>29)currentexclamationIndex=0;
	}
	
	/**
	 * The shock ring uses the same in-order removal as the exclamations, with every sequence
	 * lasting 0.4 seconds.
	 */
	int currentshockindex = 0;
	int removeindex=0;
	boolean isfirstinitshock = true;
	float lightningPY;
	/**
	 * Arms lightning at a given y; calling it again while active moves the line and restarts the
	 * timer.
	 */
	public void initShowLightning(float py) {
		this.lightningPY = py;
		isLightnight = true;
		lightbegintime = 0;
	}

	/**
	 * Type codes that choose the shock image; LightZom's image is also the fallback.
	 */
	private final int LightZom = 101;
	private final int LightDog = 1;
	private final int LightDigger = 2;
	private final int LightTele = 3;
	private final int LightMom = 4;
	private final int LightBaby = 5;
	/**
	 * Images go into a 20-slot ring, each plays a 0.2 second hold and a 0.2 second fade, and then
	 * the oldest is removed.
	 */
	private void addLightingShock(float px, float py,int lighttype) {
		if (isfirstinitshock) {
			isfirstinitshock = false;
			currentshockindex = 0;
			removeindex = 0;
			shock = new Image[20];
		}

		switch (lighttype) {
		case LightDog:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("elecshockdead"));
			break;
		case LightZom:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("lightingshock"));
			break;
		case LightDigger:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("eldigger"));
			break;
		case LightTele:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("eltele"));
			break;
		case LightMom:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("elmother"));
			break;
		case LightBaby:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("elbaby"));
			break;
		default:
			shock[currentshockindex] = new Image(Assets.atlasTexture1.findRegion("lightingshock"));
			break;
		}
		addActor(shock[currentshockindex]);
		shock[currentshockindex].setPosition(px, py);
		

		MoveByAction mb = new MoveByAction();
		mb.setDuration(0.2f);
		
		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(0.2f);
		
		Color color = shock[currentshockindex].getColor();
		color.a=1;
		shock[currentshockindex].setColor(color);
		
		RunnableAction runaction = new RunnableAction();
		runaction.setRunnable(new Runnable() {
			@Override
			public void run() {
				shock[removeindex].remove();
				removeindex++;
				if(removeindex>19)removeindex=0;
			}
		});

		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(mb);
		seqAction.addAction(aa);
		seqAction.addAction(runaction);
		
		shock[currentshockindex].addAction(seqAction);
		currentshockindex++;
		if(currentshockindex>19)currentshockindex=0;
	}

	/**
	 * Uses Gdx.graphics.getDeltaTime rather than act's delta. Once MEAT_TIME has passed, zombies
	 * are released once and the effect is disarmed.
	 */
	private void processMeat() {
		if (isMeat) {
			meatbegintime += Gdx.graphics.getDeltaTime();
			if (meatbegintime < ZData.MEAT_TIME) {
				// 肉块吸引中
				hitMeat();
			} else {
				unMeat();
				isMeat = false;
			}
		}
	}

	/**
	 * Lightning just stops after LIGHTNING_TIME, with nothing to clean up.
	 */
	private void processLightning() {
		if (isLightnight) {
			lightbegintime += Gdx.graphics.getDeltaTime();
			if (lightbegintime < ZData.LIGHTNING_TIME) { // 电击中

				hitLight();

			} else {
				isLightnight = false;
			}
		}
	}

	/**
	 * Also writes the meat's y to ZData.meatPosY for other code. The image sits at z-index 0 so it
	 * draws beneath other actors; it holds for 2 seconds and fades over 1, but stays on the stage
	 * until unMeat removes it.
	 */
	public void initShowMeat(float px, float py) {
		this.meatPx = px;
		this.meatPy = py;
		ZData.meatPosY = py;
		isMeat = true;
		meatbegintime = 0;

		meat = new Image(Assets.atlasTexture2.findRegion("meat"));
		meat.setPosition(px, py);

		MoveByAction mb = new MoveByAction();
		mb.setDuration(2);
		mb.setAmount(0, 0);

		AlphaAction aa = new AlphaAction();
		aa.setAlpha(0);
		aa.setDuration(1);

		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(mb);
		seqAction.addAction(aa);

		addActor(meat);
		meat.setZIndex(0);
		meat.addAction(seqAction);
	}

	/**
	 * Wall-clock milliseconds recorded in the constructor.
	 */
	long begintime;
}
