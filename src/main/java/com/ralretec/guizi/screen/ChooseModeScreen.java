/*
 * Shows three mode panels, story, survival and time, that slide in from above and below, and
 * routes a tap to the level chooser or the shop. The constructor uses the shared batch, makes the
 * stage the input processor, adds the background, and createGroup builds the panels with their
 * listeners. A tap on a locked mode pops a self-dismissing message through showUnlockDialog
 * instead of leaving; otherwise ZData.gameMode is set and buttonLeave slides the panels out and
 * switches screen when the survival panel's move ends. Back takes the same buttonLeave path to the
 * main menu, latched by BackHasTouched.
 */
package com.ralretec.guizi.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class ChooseModeScreen implements Screen{

	/** The Stage is a container for all our 2D objects. */
	Stage stage;
	SpriteBatch batch; 
	
	Vector2 screensize;
	OrthographicCamera guiCam;

	Group groupstory;
	Group groupsurvival;
	Group grouptime ;
	
	/**
	 * Points at the newest unlock dialog; each dialog removes itself through its own final
	 * reference, so several can overlap.
	 */
	Group group ;//for dialog
	
	boolean BackHasTouched=false;
	
	public ChooseModeScreen(){

		screensize=new Vector2(480,800);//多余
		guiCam = new OrthographicCamera(screensize.x,screensize.y);//（多余）
		guiCam.position.set(screensize.x/2, screensize.y/2, 0);//多余
		
		batch=((ZombieSmasher)(ZombieSmasherActivity.m_globalGame)).getGameSpriteBatch();
		stage=new Stage(480,800,false,batch);
		//input
		Gdx.input.setInputProcessor(stage);
		
		Image image=new Image(Assets.bgTextureRegion);
		
		stage.addActor(image);
				
		createGroup();
		
		Log.w("ZombieSmasher ChosseModeScreen--------------------","construction");
		
	}
	
	@Override
	public void render(float delta) {
		
		update(delta);
		draw(delta);
		
	}
	
	private void update(float delta){
		
		if(BackHasTouched==false&&Gdx.input.isKeyPressed(Keys.BACK)){
			
			BackHasTouched=true;
			// Type 0 sends the player back to the main menu once the slide-out ends.
			buttonLeave(0);//back to menu

			
		}
		
		stage.act();
		
	}
	
	private void draw(float delta){
		stage.draw();
	}
	
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		
		FlurryAgent.logEvent("ChooseModeScreen-------show");
		
		Log.w("ZombieSmasher ChosseModeScreen--------------------","show");
		
	}

	
	/**
	 * Story moves up 300 and time down 500 on their own, while survival's 500 px drop sits in a
	 * sequence whose runnable switches screen; callers pass 0 for the menu, 1 for the shop and 2
	 * for the level chooser.
	 */
	private void buttonLeave(int type){//transistion in 0.3s//button slide out
		MoveByAction mbstory=new MoveByAction();
		mbstory.setAmountY(300);
		mbstory.setDuration(0.3f);
		groupstory.addAction(mbstory);
		MoveByAction mbtime=new MoveByAction();
		mbtime.setAmountY(-500);
		mbtime.setDuration(0.3f);
		grouptime.addAction(mbtime);
		
		MoveByAction mbgroup=new MoveByAction();
		mbgroup.setAmountY(-500);
		mbgroup.setDuration(0.3f);
		
		//switch screen once the slide-out has finished
		RunnableAction runaction=new RunnableAction();
		if(type==0){
			runaction.setRunnable(new Runnable() {
				public void run(){
					ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen());
				}    
			});
		}else if(type==1){
			runaction.setRunnable(new Runnable() {
				public void run(){
					ZombieSmasherActivity.getGlobalGame().setScreen(new ShopScreen());
				}   
			});
		}else if(type==2){
			runaction.setRunnable(new Runnable() {
				public void run(){
					ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseLevelScreen());
				}   
			});
		}
		SequenceAction seqAction=new SequenceAction();//you need to put actions in Sequence before you use them;if you just want to run them one by one
		seqAction.addAction(mbgroup);
		seqAction.addAction(runaction);
		// All three moves last 0.3 s, so chaining the switch to survival alone still waits for
		// every panel.
		groupsurvival.addAction(seqAction);
	}
	
	private void createGroup(){
		
		// The menu atlas is loaded here if no earlier screen loaded it; ChooseLevelScreen draws
		// its tiles from this same atlas.
		if(Assets.atlasMenu==null){
			Assets.atlasMenu=new TextureAtlas("images/mainmenumenu");
		}
		Image storybg=new Image(Assets.atlasMenu.findRegion("modeframe"));
		Image survivalbg=new Image(Assets.atlasMenu.findRegion("modeframe"));
		Image timebg=new Image(Assets.atlasMenu.findRegion("modeframe"));
		Image storymode=new Image(Assets.atlasMenu.findRegion("storymode"));
		Image survivalmode=new Image(Assets.atlasMenu.findRegion("surmode"));
		Image timemode=new Image(Assets.atlasMenu.findRegion("timemode"));
		
		
		
		groupstory=new Group();
		grouptime=new Group();
		groupsurvival=new Group();
		groupstory.addActor(storybg);
		groupstory.addActor(storymode);
		storymode.setPosition(30, 30);
		grouptime.addActor(timebg);
		grouptime.addActor(timemode);
		timemode.setPosition(50, 30);
		groupsurvival.addActor(survivalbg);
		groupsurvival.addActor(survivalmode);
		survivalmode.setPosition(30, 30);
		
		
		// The keep-out overlay is chosen once at construction; the listeners read the unlock level
		// again on each tap.
		if(GameSettings.getInstance().getUnlockLevel()<ZData.UNLOCK_SURVIVAL_MODE){
			Image image=new Image(Assets.shopTextureAtlas.findRegion("keepout"));
			groupsurvival.addActor(image);                 
			image.setPosition(-80,40);
		}
		if(GameSettings.getInstance().getUnlockLevel()<ZData.UNLOCK_TIME_MODE){
			Image image=new Image(Assets.shopTextureAtlas.findRegion("keepout"));
			grouptime.addActor(image);
			image.setPosition(-80,40);
		}
		
		
		// Panels start off-screen and end at y 500 (story, 800-300), 350 (survival, -150+500) and
		// 200 (time, -300+500), top to bottom.
		groupstory.setPosition(80, 800);
		// Size comes from the mode label image rather than the frame, so the centred origin below
		// is the label's centre.
		groupstory.setWidth(storymode.getWidth());
		groupstory.setHeight(storymode.getHeight());
		MoveByAction mbstory=new MoveByAction();
		mbstory.setAmountY(-300);
		mbstory.setDuration(0.3f);
		groupstory.addAction(mbstory);
		
		
		groupsurvival.setPosition(80, -150);
		groupsurvival.setWidth(survivalmode.getWidth());
		groupsurvival.setHeight(survivalmode.getHeight());
		MoveByAction mbsurvival=new MoveByAction();
		mbsurvival.setAmountY(+500);
		mbsurvival.setDuration(0.3f);
		groupsurvival.addAction(mbsurvival);
		
		grouptime.setPosition(80, -300);
		grouptime.setWidth(timemode.getWidth());
		grouptime.setHeight(timemode.getHeight());
		MoveByAction mbtime=new MoveByAction();
		mbtime.setAmountY(+500);
		mbtime.setDuration(0.3f);
		grouptime.addAction(mbtime);
		
		
		//set the same origin for each group
		groupstory.setOrigin(groupstory.getWidth()*0.5f,groupstory.getHeight()*0.5f);
		groupsurvival.setOrigin(groupsurvival.getWidth()*0.5f,groupsurvival.getHeight()*0.5f);
    	grouptime.setOrigin(grouptime.getWidth()*0.5f,grouptime.getHeight()*0.5f);
		
		
		// touchDown enlarges the panel to 1.1 and must return true to receive touchUp; touchUp
		// acts wherever the finger is lifted, as it makes no hit test.
		groupstory.addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				groupstory.setScale(1.1f);
				return true;//must return true for touchUp and other event to happen
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				// Story mode goes to the level chooser (type 2) rather than straight to the shop.
				ZData.gameMode=ZData.STORY_MODE;
				groupstory.setScale(1f);
				buttonLeave(2);
				
				
			}
		});	
		
		
		groupsurvival.addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				groupsurvival.setScale(1.1f);
				return true;//must return true for touchUp and other event to happen
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				
				groupsurvival.setScale(1f);
				// While the unlock level is below the survival threshold, the tap shows dialog
				// type 0; otherwise survival mode goes to the shop.
				if(GameSettings.getInstance().getUnlockLevel()<ZData.UNLOCK_SURVIVAL_MODE){
					showUnlockDialog(0);
				}else{
					ZData.gameMode=ZData.SURVIVAL_MODE;
					buttonLeave(1);
				}
			}
		});	
		
		
		grouptime.addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playSound(Assets.clickSound);
				grouptime.setScale(1.1f);
				return true;//must return true for touchUp and other event to happen
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				grouptime.setScale(1f);
				// Time mode uses dialog type 1 and, once unlocked, also goes to the shop.
				if(GameSettings.getInstance().getUnlockLevel()<ZData.UNLOCK_TIME_MODE){
					showUnlockDialog(1);
				}else{
					ZData.gameMode=ZData.TIME_MODE;
					buttonLeave(1);
				}
			}
		});	
		
		
		stage.addActor(groupstory);
		stage.addActor(groupsurvival);
    	stage.addActor(grouptime);
	}
	
	private void showUnlockDialog(int type) {
		
		// Each dialog builds its own font from atlasTexture1, which must already be loaded.
		Label.LabelStyle labelstyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
		//________________________________Unlock Dialog(auto dismiss 2.5s)________________________________
		Image upframe=new Image(Assets.atlasTexture2.findRegion("pauseframe1"));
		// The first text is for type 0; type 1 replaces it below.
		Label unlockLabel=new Label("     成功挑战第五个\n     关卡后解锁！",labelstyle);
		if(type==1){
			unlockLabel.setText("     成功挑战第十个\n     关卡后解锁！");
		}
		unlockLabel.setPosition(23.076923f, 76.92308f);
		unlockLabel.setScale(0.65f);
		
		// group always points to the newest dialog; each dialog's runnable removes its own group.
		group=new Group();
		// A final copy is needed so the runnable removes this dialog even if a later tap has since
		// pointed group at a newer one.
		final Group dialog=group;
		group.addActor(upframe);
		group.addActor(unlockLabel);
		
		// The dialog starts at scale 0; the sequence grows it over 0.3 s, holds 2.5 s, shrinks it
		// over 0.3 s and then removes it, about 3.1 s in all.
		group.setPosition(110,292);
		group.setOrigin(upframe.getWidth()*0.5f,upframe.getHeight()*0.5f);
		group.setScale(0);
		ScaleToAction sta=new ScaleToAction();
		sta.setScale(1);
		sta.setDuration(0.3f);
		
		
		DelayAction da=new DelayAction();
		da.setDuration(2.5f);
		
		ScaleToAction sta2=new ScaleToAction();
		sta2.setScale(0);
		sta2.setDuration(0.3f);
		
		RunnableAction ra=new RunnableAction();
		ra.setRunnable(new Runnable() {
			public void run(){
				dialog.remove();
			}
		});
		
		SequenceAction sa=new SequenceAction();
		sa.addAction(sta);
		sa.addAction(da);
		sa.addAction(sta2);
		sa.addAction(ra);
		
		group.addAction(sa);
		// Added last so it draws over the mode panels.
		stage.addActor(group);
	}

	@Override
	public void hide() {
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_INVIS);
		
		// Disposing on hide means this instance is not reused; ChooseLevelScreen builds a new one
		// on Back.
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
		
		// The stage was given the shared batch, so it does not own it and the game's batch
		// survives this dispose.
		stage.dispose();

		Log.w("ZombieSmasher ChooseModeScreen--------------------","dispose");
	}

}
