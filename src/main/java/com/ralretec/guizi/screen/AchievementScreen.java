/*
 * Shows the achievement list on a 480x800 stage: the constructor adds a background, a title that
 * slides down, and a scroll pane of achievement rows that scrolls only vertically and slides up.
 * Each row has a panel, a title, a description and, when GameSettings reports the achievement as
 * not earned, a lock image. render advances and draws the stage. The first BACK press slides the
 * title up and the pane down, and a sequence switches to MainMenuScreen only after that move ends.
 * hide disposes the stage, so a hidden instance is not shown again.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.ui.PanelGroup;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class AchievementScreen implements Screen {

	OrthographicCamera guiCam;
	Vector2 screensize;

	SpriteBatch batch;
	ScrollPane pane;
	Stage stage;
	Label.LabelStyle labelstyle;

	Image title;
	
	/**
	 * Set on the first BACK press so the exit actions are queued only once, even while the key
	 * stays held across frames.
	 */
	boolean BackHasTouched = false;
	

	public AchievementScreen() {

		super();

		screensize = new Vector2(480, 800);
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
        guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
        
		batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame)
				.getGameSpriteBatch();

		// The stage draws with the game's shared sprite batch. With keepAspectRatio false it
		// stretches 480x800 to the screen, and it takes input so the pane can be dragged.
		stage = new Stage(480, 800, false, batch);
		Gdx.input.setInputProcessor(stage);

		// Added first, so it sits behind the title and pane that createImage adds.
		Image image = new Image(Assets.bgTextureRegion);
		stage.addActor(image);

		createImage();

	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	private void update(float delta) {
		// isKeyPressed reads the current key state, so without the flag every frame the key is
		// held would queue another set of actions.
		if(!BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK))
		{    
			BackHasTouched = true;    
			
			MoveByAction mbtitle = new MoveByAction();
			mbtitle.setDuration(0.3f);
			// Reverses the -130 entry move, so the title goes back to y=800 above the top edge.
			mbtitle.setAmountY(+130);
			title.addAction(mbtitle);

			
			MoveByAction mb = new MoveByAction();
			mb.setDuration(0.3f);
			// Reverses the +700 entry move, taking the pane from y=100 back down to -600.
			mb.setAmountY(-700);
			RunnableAction runaction = new RunnableAction();
			runaction.setRunnable(new Runnable()
			{
				
				@Override
				public void run() {
					ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen());
				}});
			SequenceAction seqAction = new SequenceAction();
			seqAction.addAction(mb);
			seqAction.addAction(runaction);
			// The sequence makes setScreen run only after the 0.3 s slide has finished.
			pane.addAction(seqAction);
		}
		
		// The no-argument act takes its delta from Gdx.graphics rather than the value passed to
		// render.
		stage.act();


	}

	private void draw(float delta) {
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

		// SET_FEATURE_VIS is sent to the activity's handler each time this screen is shown.
		ZombieSmasherActivity.m_globalactivity.mHandler
				.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		
		FlurryAgent.logEvent("AchievementScreen-------show");

	}

	private void createImage() 
	{

		title = new Image(Assets.atlasHelp.findRegion("achievetitle"));
		// Starts at the 800-high top edge and slides down 130 to y=670 over 0.3 s.
		title.setPosition(60, 800);
		MoveByAction mbtitle = new MoveByAction();
		mbtitle.setDuration(0.3f);
		mbtitle.setAmountY(-130);
		title.addAction(mbtitle);
		stage.addActor(title);

		// One bitmap font from the atlas backs every label on this screen; the null argument is
		// the font colour.
		labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);

		PanelGroup group = new PanelGroup();
		for (int i = 0; i < Assets.ACHI_NUM; i++)
		{	
			Image image = new Image(Assets.atlasHelp.findRegion("achievement"));
			// Negative y offsets place a row's parts below its local group's origin.
			image.setPosition(30, -140);

			Label titlelabel = new Label(Assets.achieveTitles[i], labelstyle);
			titlelabel.setPosition(325, -116.666664f);
			titlelabel.setScale(0.6f);

			Label deslabel = new Label(Assets.achieveDescribes[i],labelstyle);
			deslabel.setScale(0.5f);
			deslabel.setPosition(330, -200);
			// The width together with wrap lets a long description break onto more lines.
			deslabel.setWidth(540);
			deslabel.setWrap(true);

			Group localgroup = new Group();
			// Rows stack from the top down, so row 0 gets the highest y. For example, with
			// ACHI_NUM at 33, row 0 sits at 3350, which matches the group height set later, and
			// row 32 sits at 150.
			localgroup.setPosition(0,(Assets.ACHI_NUM-i)* 100 + 50);
			localgroup.addActor(image);
			localgroup.addActor(titlelabel);

			// Only unearned achievements get the lock overlay.
			if (!GameSettings.getInstance().getAchieve(i)) 
			{
				Image lockimage = new Image(
						Assets.atlasHelp.findRegion("lock"));
				lockimage.setPosition(84, -105);
				localgroup.addActor(lockimage);
			}
			// Added after the lock, so the description draws above it.
			localgroup.addActor(deslabel);
			
			
			group.addActor(localgroup);
			
			// these entries get a description split over two lines
			if(i == 3)
			{
				// Each special case raises the first line to y=-180 and adds a second label 40
				// lower, at -220. Cases 3, 9 and 32 leave that second label empty.
				deslabel.setText("捏死1000个绿色僵尸");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			else if(i == 9)
			{
				deslabel.setText("捏死1000个紫色僵尸");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			else if(i == 16)
			{
				deslabel.setText("在生存模式中分数超");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("过2000",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			else if(i == 17)
			{
				deslabel.setText("在生存模式中分数超");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("过20000",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			else if(i == 18)
			{
				deslabel.setText("在限时模式中分数超");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("过3000",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			else if(i == 19)
			{
				deslabel.setText("在限时模式中分数超");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("过9000",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			else if(i == 32)
			{
				deslabel.setText("消费2000个金币");
				deslabel.setPosition(330, -180);
				
				Label deslabel2 = new Label("",labelstyle);
				deslabel2.setScale(0.5f);
				deslabel2.setPosition(330, -220);
				deslabel2.setWidth(540);
				deslabel2.setWrap(true);
				localgroup.addActor(deslabel2);
			}
			
		}
		
		// This height has to reach the top row, at (ACHI_NUM)*100+50, or the pane cannot scroll up
		// to the first entries.
		group.setHeight(3350);
		group.setPosition(0, 0);
		pane = new ScrollPane(group);
		pane.setWidth(480);
		pane.setHeight(570);
		// Starts off-screen below and slides up 700 to y=100, so the 570-high window then spans
		// y=100 to 670.
		pane.setPosition(0, -600);
		// The first argument turns off horizontal scrolling and the second leaves vertical
		// scrolling on.
		pane.setScrollingDisabled(true, false);

		MoveByAction mb = new MoveByAction();
		mb.setDuration(0.3f);
		mb.setAmountY(700);
		pane.addAction(mb);

		stage.addActor(pane);
	}

	@Override
	public void hide() {
		// Because the stage is disposed here, a new AchievementScreen has to be built each time
		// the list is shown again.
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
		stage.dispose();
		Log.w("ZombieSmasher AchievementScreen--------------------", "dispose");
	}


}
