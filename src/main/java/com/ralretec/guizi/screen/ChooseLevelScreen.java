/*
 * Builds a level-select screen of 60 tiles spread over three pages, each 480 px wide, all inside
 * one wide group that slides sideways when a page arrow is clicked. The constructor takes the
 * shared sprite batch, makes a 480x800 stage that receives input, then createGroup builds the
 * backgrounds and tiles and createButton adds the two arrows; update relies on both having run,
 * since it touches grouplevels and both buttons. Each render calls update, which watches for Back
 * and advances stage actions, then draws the stage. A tile tap stores its index in
 * ZData.storycurLevelNum and may open the shop; hide disposes the stage.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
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

public class ChooseLevelScreen implements Screen{

	/** The Stage is a container for all our 2D objects. */
	Stage stage;
	SpriteBatch batch;
	//多余
	Vector2 screensize;
	OrthographicCamera guiCam;

	/**
	 * One group per level, zero-based, so level n's tile is at index n-1; each holds the tile
	 * image, its number label and either a lock or its stars.
	 */
	Group[] grouplevels;

	Button preBtn;
	Button nextBtn;

	Group groupalllevels;
	Label.LabelStyle labelstyle;
	
	/**
	 * Zero-based index of the newest playable level, read once in createGroup; its tile shows
	 * neither a lock nor stars.
	 */
	int unlocklevel;
	
	/**
	 * Latches the first Back press, so the exit animation and screen switch are scheduled only
	 * once while the key stays down across several frames.
	 */
	boolean BackHasTouched=false;
	
	private final int LevelNum=60;
	/**
	 * Horizontal step between tiles, 102 px, so the four columns start at x 50, 152, 254 and 356
	 * within a page.
	 */
	private final int Cell_W=3*34;
	private final int Cell_H=100;
	private final int BeginX=50;
	private final int BeginY=570;
	/**
	 * One page equals the stage width; pages sit at x 0, 480 and 960 inside groupalllevels.
	 */
	private final int PageWidth=480;
	
	/**
	 * Carries the loop index into each tile listener, which copies it into its own field when
	 * created; the listener cannot read the non-final loop variable i.
	 */
	int groupindex=0;
	
	/**
	 * Page now shown, kept between 0 and 2 by the arrow listeners.
	 */
	private int currPageNum=0;
	
	public ChooseLevelScreen(){
		screensize=new Vector2(480,800);//多余
		guiCam = new OrthographicCamera(screensize.x,screensize.y);//（多余）
		guiCam.position.set(screensize.x/2, screensize.y/2, 0);
		
		batch=((ZombieSmasher)(ZombieSmasherActivity.m_globalGame)).getGameSpriteBatch();
		stage=new Stage(480,800,false,batch);
		// Making the stage the input processor lets tile and button listeners receive touches and
		// replaces the previous screen's processor.
		Gdx.input.setInputProcessor(stage);
		
		createGroup();//创建群组
		
		createButton();//创建翻页按钮（向前和向后翻页）
		
	}
	
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	private void update(float delta){
		// Back shrinks every tile to zero and drops both arrows 200 px over 0.4 s; the screen
		// switch waits in a sequence behind nextBtn's move, so it fires only after the animation
		// ends.
		if(BackHasTouched==false&&Gdx.input.isKeyPressed(Keys.BACK)){
			BackHasTouched=true;
			
			for(int i=0;i<LevelNum;i++){
				ScaleToAction st=new ScaleToAction();
				st.setScale(0);
				st.setDuration(0.4f);
				grouplevels[i].addAction(st);
			}
			MoveByAction mb=new MoveByAction();
			mb.setDuration(0.4f);
			mb.setAmountY(-200);
			preBtn.addAction(mb);
			MoveByAction mb2=new MoveByAction();
			mb2.setDuration(0.4f);
			mb2.setAmountY(-200);
			// The runnable runs inside stage.act once mb2 completes, so the new screen is set
			// during this screen's update.
			RunnableAction runaction=new RunnableAction();
			runaction.setRunnable(new Runnable() {
				@Override
				public void run() {
					ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen());
				}
			});
			SequenceAction seqAction=new SequenceAction();
			seqAction.addAction(mb2);
			seqAction.addAction(runaction);
			nextBtn.addAction(seqAction);
		}
		
		// The no-argument act uses the graphics frame delta rather than the delta parameter.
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
		// Posts SET_FEATURE_VIS to the activity's handler; hide posts the matching
		// SET_FEATURE_INVIS.
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		
		FlurryAgent.logEvent("ChooseLevelScreen-------show");
	}

	private void createGroup(){
		// Read once, so lock and star state stay fixed while this screen is open.
		unlocklevel=GameSettings.getInstance().getUnlockLevel();
		//arrange the levels as a grid, 20 per page
		grouplevels=new Group[LevelNum];
		
		groupalllevels=new Group();
		
		//mainmenubg
		Image bg1=new Image(Assets.mainmenubg1Region);
		Image bg2=new Image(Assets.mainmenubg2Region);
		Image bg3=new Image(Assets.mainmenubg3Region);
		
		//add blackmask
		if(Assets.atlasTexture2==null)
			Assets.atlasTexture2=new TextureAtlas("images/texture2");
		// The shadow atlas is loaded here if no earlier screen loaded it; one shadow per page,
		// each stretched to 480x800.
		Image pausebg1=new Image(Assets.atlasTexture2.findRegion("uishadow"));
		pausebg1.setHeight(800);
		pausebg1.setWidth(480);
		Image pausebg2=new Image(Assets.atlasTexture2.findRegion("uishadow"));
		pausebg2.setHeight(800);
		pausebg2.setWidth(480);
		Image pausebg3=new Image(Assets.atlasTexture2.findRegion("uishadow"));
		pausebg3.setHeight(800);
		pausebg3.setWidth(480);
		
		// Backgrounds go in first and shadows after, so shadows draw over them and tiles, added
		// later, draw over both.
		groupalllevels.addActor(bg1);
		groupalllevels.addActor(bg2);
		groupalllevels.addActor(bg3);
		bg2.setPosition(480,0);
		bg3.setPosition(960, 0);
		
		groupalllevels.addActor(pausebg1);
		groupalllevels.addActor(pausebg2);
		groupalllevels.addActor(pausebg3);
		pausebg2.setPosition(480, 0);
		pausebg3.setPosition(960, 0);
		
		// The font image comes from atlasTexture1, which must already be loaded at this point.
		labelstyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
		
		for(int i=0;i<LevelNum;i++){
			Image levelbg=new Image(Assets.atlasMenu.findRegion("cubestar"));
			Label labelnum=new Label(""+(i+1),labelstyle);
			grouplevels[i]=new Group();
			grouplevels[i].addActor(levelbg);
			grouplevels[i].addActor(labelnum);
			// Single-digit labels (levels 1 to 9) sit 10 px further right so they look centred on
			// the tile.
			if(i<9)
				labelnum.setPosition(37, 34);
			else
				labelnum.setPosition(27, 34);
			
			Image lock;
			// The newest unlocked tile stays plain; any other tile with score 0 gets a lock;
			// scored tiles get one tiny star per earned star, 27 px apart from x 7.
			if(i!=unlocklevel){
				if(GameSettings.getInstance().getLevelScore(i)==0){//locked
				    lock=new Image(Assets.atlasMenu.findRegion("cubestarlocked"));
				    grouplevels[i].addActor(lock);
				}else{//show star
					int starnum=GameSettings.getInstance().getLevelStar(i);
					for(int j=0;j<starnum;j++){
						Image star=new Image(Assets.atlasMenu.findRegion("tinystar"));
						star.setPosition(j*27+7, 16);
						grouplevels[i].addActor(star);
					}
				}
			}
			
			grouplevels[i].setWidth(levelbg.getWidth());
			grouplevels[i].setHeight(levelbg.getHeight());
			
			// A centred origin makes the press pulse and the scale-in grow about the tile's
			// middle.
			grouplevels[i].setOrigin(levelbg.getWidth()*0.5f,levelbg.getHeight()*0.5f);
			
			// Twenty tiles per page: page = i/20, column = (i%20)%4, row = (i%20)/4. For i=25:
			// page 1, slot 5, column 1, row 1, so x = 480+102+50 = 632 and y = 570-100 = 470.
			grouplevels[i].setPosition(i/(LevelNum/3)*PageWidth+(i%(LevelNum/3))%4*Cell_W+BeginX, BeginY-((i%(LevelNum/3))/4)*Cell_H);//Calculate x and y
			
			ScaleToAction st=new ScaleToAction();
			st.setScale(1);
			st.setDuration(0.6f);
			// Tiles begin at scale 0 and the action grows them to full size over 0.6 s.
			grouplevels[i].setScale(0);//start hidden, then scale in
			grouplevels[i].addAction(st);
			
			
			groupalllevels.addActor(grouplevels[i]);
			
			groupindex=i;
			//click a group
			grouplevels[i].addListener(new InputListener(){
				// Fixed when the listener is created, so each listener keeps its own tile's index.
				int index=groupindex;
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					Assets.playSound(Assets.clickSound);
					grouplevels[index].setScale(1.1f);
					return true;//must return true for touchUp and other event to happen
				}
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					grouplevels[index].setScale(1f);

					ZData.storycurLevelNum=index;
					FlurryAgent.logEvent("ChooseLevelScreen-------click Level"+(ZData.storycurLevelNum+1));
					// Only levels that already have a score, or the newest unlocked level, open
					// the shop, and only when the finger is lifted on the tile. A tap on a locked
					// tile still sets storycurLevelNum and logs the event, but goes nowhere.
					if((GameSettings.getInstance().getLevelScore(index)>0||index==unlocklevel)&&grouplevels[index].hit(x, y, true)!=null){//index equals unlocklevel means this is a new level
						ZombieSmasherActivity.getGlobalGame().setScreen(new ShopScreen());
					}
				}
			});	
			
			
		}
		
		// Backgrounds, shadows and tiles share one parent, so a single move action pages all of
		// them together.
		stage.addActor(groupalllevels);
		
	}

	private void createButton(){
		//_____________________next Button__________________________
		nextBtn=new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow")),new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow1")));
		nextBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x, float y){
				Assets.playSound(Assets.clickSound);
				// Steps the page up to at most 2, reveals the back arrow, hides this one on the
				// last page, then slides all pages 480 px left over 0.3 s.
				if(currPageNum<2)//has a certain number of pages
					currPageNum++;
				if(currPageNum>0)
					preBtn.setVisible(true);
				if(currPageNum==(2)){//2 is depent on the Page Number
					nextBtn.setVisible(false);
				}
				
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.3f);
				mb.setAmountX(-PageWidth);
				groupalllevels.addAction(mb);
				
			}
		});
		// nextBtn starts at y -130 (set below), so this entry move raises it 210 px to y 80; the
		// Back animation later lowers it 200 px.
		MoveByAction mb=new MoveByAction();
		mb.setDuration(0.4f);
		mb.setAmountY(70+140);
		nextBtn.addAction(mb);
		//_______________________________________________
				
		//________________________Prev Button________________________
		TextureRegion preup=new TextureRegion(Assets.atlasHelp.findRegion("arrow"));
		// Swapping u with u2 and v with v2 flips the region both ways, turning the arrow 180
		// degrees so it points back.
		preup.setRegion(preup.getU2(), preup.getV2(), preup.getU(), preup.getV());//flip
		TextureRegion predown=new TextureRegion(Assets.atlasHelp.findRegion("arrow1"));
		predown.setRegion(predown.getU2(), predown.getV2(), predown.getU(), predown.getV());//flip
		preBtn=new Button(new TextureRegionDrawable(preup),new TextureRegionDrawable(predown));
		preBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x, float y){
				Assets.playSound(Assets.clickSound);
				if(currPageNum>0)
					currPageNum--;
				if(currPageNum<2)//has a certain number of pages
					nextBtn.setVisible(true);
				if(currPageNum==0){
					preBtn.setVisible(false);
				}
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.3f);
				mb.setAmountX(+PageWidth);
				groupalllevels.addAction(mb);
			}
		});
		// The screen opens on page 0, so the back arrow starts hidden.
		preBtn.setVisible(false);
		//_______________________________________________
		nextBtn.setPosition(380,-130);
		// preBtn is placed directly at its final height, with no entry move.
		preBtn.setPosition(20,95);
		//Now we have to add actors in the right order, because Group has no z
		stage.addActor(nextBtn);
		stage.addActor(preBtn);
		
	}
	
	@Override
	public void hide() {
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_INVIS);
		
		// Disposing on hide means this instance is not reused; other screens construct a new one
		// each time.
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
		Log.w("ZombieSmasher ChooseLevelScreen--------------------","dispose");
	}

}
