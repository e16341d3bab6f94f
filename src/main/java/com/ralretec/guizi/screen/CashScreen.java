/*
 * Builds a 480x800 scene2d purchase screen of six cards in two columns of three, each card a group
 * holding a frame, an icon, a small brain icon, a count label, a price label and a buy button. The
 * constructor runs createImage, then createLabel, then createGroup, which queue MoveByActions that
 * slide the header and top cards down from above and the lower cards up from below over at most
 * 0.4 s. A buy click plays a sound, logs an analytics event and sends its own message code to the
 * activity's billingHandler. render polls the back key each frame; the first press slides
 * everything off screen and, once the g0999 slide ends, switches the game to ShopScreen.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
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
import com.ralretec.guizi.utils.GameSettings;

public class CashScreen implements Screen {

	OrthographicCamera guiCam;
	SpriteBatch batch;
	Vector2 screensize;
	Stage stage;
	/**
	 * Each card gets its own frame Image because a scene2d actor can belong to only one group at a
	 * time.
	 */
	Image getframeImage1, getframeImage2, getframeImage3, getframeImage4,
			getframeImage5, getframeImage6, getmoreImage;
	Image brain;

	Image icon1, icon2, icon3, icon4, icon5, icon6;
	/**
	 * One small brain Image per card, in card order: index 0 goes to g0199 and index 5 to g9999.
	 */
	Image[] brainicons;

	/**
	 * All six buttons share the same up and down drawables; the last five copy buy0199's position
	 * rather than setting their own.
	 */
	Button buy0199, buy0499, buy0999, buy1999, buy4999, buy9999;

	Label numLabel0199, numLabel0499, numLabel0999, numLabel1999, numLabel4999,
			numLabel9999;

	Label priceLabel0199, priceLabel0499, priceLabel0999, priceLabel1999,
			priceLabel4999, priceLabel9999;
	Label.LabelStyle labelstyle, bluelabelstyle;

	/**
	 * Set on the first back press and never cleared. Because isKeyPressed stays true on every
	 * frame the key is held, this flag is what keeps the exit slides and the screen switch from
	 * being queued again each frame.
	 */
	boolean BackHasTouched = false;

	/**
	 * Left-column groups sit at x 15 and right-column groups at x 245; all start off screen and
	 * are moved into view by actions queued in createGroup.
	 */
	Group g0199, g0499, g0999, g1999, g4999, g9999;

	/**
	 * Stays null until createLabel runs, which is why setCashScreenBrainNum checks it.
	 */
	public Label brainNumLabel;// 脑子个数label
	/**
	 * Replaced by a new Group in createLabel; the back-key slide in update moves that replacement,
	 * not this first instance.
	 */
	Group labelGroup = new Group();

	public CashScreen() {
		// Stored in a static field before any actor exists, so a caller going through it may reach
		// the screen while brainNumLabel is still null.
		ZData.globalCashScreen = this;

		screensize = new Vector2(480, 800);
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		// A fixed 480x800 virtual stage with keepAspectRatio false, so every position in this
		// class is in that space and is stretched to the device.
		stage = new Stage(480, 800, false, batch);
		// Routes touches to the stage so the buy buttons get clicks; the back key is polled
		// directly in update instead.
		Gdx.input.setInputProcessor(stage);

		// Added first, so it is drawn behind every actor added later.
		Image image = new Image(Assets.bgTextureRegion);
		stage.addActor(image);

		createGroup();
	}
	
	
	/**
	 * Reads the current count from GameSettings rather than from num, and does nothing until
	 * createLabel has built the label.
	 */
	public void setCashScreenBrainNum(int num){
		if(brainNumLabel!=null){
			brainNumLabel.setText(""+GameSettings.getInstance().getBrainNum());
		}
	}

	@Override
	public void render(float delta) {
		// Actions are advanced before drawing, so each frame shows positions that are already up
		// to date.
		update(delta);
		draw(delta);
	}

	private void update(float delta) {
		if(BackHasTouched == false){
			if(Gdx.input.isKeyPressed(Keys.BACK)){
				BackHasTouched = true;
				
				// The header moves up 160 in 0.2 s after a 100 downward entry slide, so it ends 60
				// above its start: the brain goes from 840 to 740 to 900, above the 800 top.
				MoveByAction mblael = new MoveByAction();
				mblael.setAmountY(160);
				mblael.setDuration(0.2f);
				labelGroup.addAction(mblael);
				
				MoveByAction mbgetmore = new MoveByAction();
				mbgetmore.setAmountY(300);
				mbgetmore.setDuration(0.2f);
				getmoreImage.addAction(mbgetmore);
				
				// The top cards move up 350, undoing their entry slide and returning to y 800.
				MoveByAction mbgroup199 = new MoveByAction();
				mbgroup199.setAmountY(350);
				mbgroup199.setDuration(0.4f);
				g0199.addAction(mbgroup199);
				
				MoveByAction mbgroup499 = new MoveByAction();
				mbgroup499.setAmountY(350);
				mbgroup499.setDuration(0.4f);
				g0499.addAction(mbgroup499);
				
				// The lower cards go back to their start: g1999 by 450 down to -210, g4999 and
				// g9999 by 550 down to -500.
				MoveByAction mbgroup1999 = new MoveByAction();
				mbgroup1999.setAmountY(-450);
				mbgroup1999.setDuration(0.4f);
				g1999.addAction(mbgroup1999);
				
				MoveByAction mbgroup4999 = new MoveByAction();
				mbgroup4999.setAmountY(-550);
				mbgroup4999.setDuration(0.4f);
				g4999.addAction(mbgroup4999);
				
				MoveByAction mbgroup9999 = new MoveByAction();
				mbgroup9999.setAmountY(-550);
				mbgroup9999.setDuration(0.4f);
				g9999.addAction(mbgroup9999);
				
				// Not added to g0999 directly; it is queued inside the sequence below so the
				// screen switch waits for it.
				MoveByAction mbgroup999 = new MoveByAction();
				mbgroup999.setAmountY(-450);
				mbgroup999.setDuration(0.4f);
				
				RunnableAction runaction = new RunnableAction();
				runaction.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						// Game.setScreen calls hide on this screen, and hide disposes the stage.
						ZombieSmasherActivity.getGlobalGame().setScreen(new ShopScreen());
						
					}
				});
				
				// return to the shop once the last group has slid out
				SequenceAction seqAction = new SequenceAction();
				// Its 0.4 s matches the longest of the other slides queued in the same frame, so
				// no card is still moving when the switch runs.
				seqAction.addAction(mbgroup999);
				seqAction.addAction(runaction);
				g0999.addAction(seqAction);
				
			}
		}
		// The no-argument act takes its time step from Gdx.graphics rather than from the delta
		// passed to render.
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
		FlurryAgent.logEvent("CashScreen-------show");

	}

	@Override
	public void hide() {
		// A hidden screen is disposed at once and cannot be shown again, so returning here needs a
		// new CashScreen.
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
		// Frees the stage and its actors.
		stage.dispose();
		Log.w("ZombieSmasher CashScreen--------------------", "dispose");

	}

	/**
	 * Must run before createLabel and createGroup, which add and position these actors.
	 */
	private void createImage() {

		// 设置背景
		getframeImage1 = new Image(
				Assets.shopTextureAtlas.findRegion("getframe"));
		getframeImage2 = new Image(
				Assets.shopTextureAtlas.findRegion("getframe"));
		getframeImage3 = new Image(
				Assets.shopTextureAtlas.findRegion("getframe"));
		getframeImage4 = new Image(
				Assets.shopTextureAtlas.findRegion("getframe"));
		getframeImage5 = new Image(
				Assets.shopTextureAtlas.findRegion("getframe"));
		getframeImage6 = new Image(
				Assets.shopTextureAtlas.findRegion("getframe"));
		getmoreImage = new Image(Assets.shopTextureAtlas.findRegion("getmore"));

		icon1 = new Image(Assets.shopTextureAtlas.findRegion("gmicon1"));
		icon2 = new Image(Assets.shopTextureAtlas.findRegion("gmicon2"));
		icon3 = new Image(Assets.shopTextureAtlas.findRegion("gmicon3"));
		icon4 = new Image(Assets.shopTextureAtlas.findRegion("gmicon4"));
		icon5 = new Image(Assets.shopTextureAtlas.findRegion("gmicon5"));
		icon6 = new Image(Assets.shopTextureAtlas.findRegion("gmicon6"));

		brainicons = new Image[6];
		for (int i = 0; i < 6; i++) {
			brainicons[i] = new Image(
					Assets.shopTextureAtlas.findRegion("brainicon"));
		}

		// Up drawable is "buy1" and pressed drawable is "buy"; one pair is shared by all six
		// buttons.
		TextureRegionDrawable buybuttonDrawable = new TextureRegionDrawable(
				Assets.shopTextureAtlas.findRegion("buy1"));
		TextureRegionDrawable buypressbuttonDrawbale = new TextureRegionDrawable(
				Assets.shopTextureAtlas.findRegion("buy"));

		buy0199 = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		buy0499 = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		buy0999 = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		buy1999 = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		buy4999 = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		buy9999 = new Button(buybuttonDrawable, buypressbuttonDrawbale);

		buy0199.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				FlurryAgent.logEvent("Buy1.99$------------------");
				Log.w("IAB------------", "click 199");
				// Codes run from 256 for buy0199 to 261 for buy9999 in card order; billingHandler
				// decides what each code does.
				ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(256);
			}
		});
		buy0499.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				FlurryAgent.logEvent("Buy4.99$------------------");
				ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(257);
			}
		});
		buy0999.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				FlurryAgent.logEvent("Buy9.99$------------------");
				ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(258);
			}
		});
		buy1999.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				FlurryAgent.logEvent("Buy19.99$------------------");
				ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(259);
			}
		});
		buy4999.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				FlurryAgent.logEvent("Buy49.99$------------------");
				ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(260);
			}
		});
		buy9999.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				FlurryAgent.logEvent("Buy99.99$------------------");
				ZombieSmasherActivity.m_globalactivity.billingHandler.sendEmptyMessage(261);
			}
		});
	}

	private void createLabel() {

		// Each style builds its own BitmapFont from a .fnt file and an atlas region; labelstyle
		// serves the header and price labels, bluelabelstyle the count labels.
		labelstyle = new Label.LabelStyle(new BitmapFont(
				Gdx.files.internal("font/number48.fnt"),
				Assets.atlasTexture1.findRegion("number48"), false), null);
		bluelabelstyle = new Label.LabelStyle(new BitmapFont(
				Gdx.files.internal("font/blue48.fnt"),
				Assets.atlasTexture1.findRegion("blue48"), false), null);

		brain = new Image(Assets.atlasTexture2.findRegion("brain"));
		// Starts above the 800 top of the stage; the header's 100 downward slide brings it to 740.
		brain.setPosition(10, 840);
		
		brainNumLabel = new Label("" + GameSettings.getInstance().getBrainNum(),
				labelstyle);
		brainNumLabel.setScale(0.8f);
		brainNumLabel.setPosition(125 + 10, 1050);

		// Replaces the group created at the field declaration; this new one is what update moves
		// on a back press.
		labelGroup = new Group();
		labelGroup.addActor(brain);
		labelGroup.addActor(brainNumLabel);
		Label mutlabel = new Label("x", labelstyle);
		mutlabel.setScale(0.8f);
		mutlabel.setPosition(100, 1050);
		labelGroup.addActor(mutlabel);

		MoveByAction mblael = new MoveByAction();
		mblael.setAmountY(-100);
		mblael.setDuration(0.3f);
		// The header slides 100 down over 0.3 s as the screen opens.
		labelGroup.addAction(mblael);
		stage.addActor(labelGroup);

		// Fixed count texts per card, from "x15" on g0199 to "x200" on g9999.
		numLabel0199 = new Label("x" + 15, bluelabelstyle);
		numLabel0499 = new Label("x" + 36, bluelabelstyle);
		numLabel0999 = new Label("x" + 72, bluelabelstyle);
		numLabel1999 = new Label("x" + 110, bluelabelstyle);
		numLabel4999 = new Label("x" + 150, bluelabelstyle);
		numLabel9999 = new Label("x" + 200, bluelabelstyle);

		// Fixed price texts set here, from "1.00" to "10.00".
		priceLabel0199 = new Label("1.00", labelstyle);
		priceLabel0499 = new Label("2.00", labelstyle);
		priceLabel0999 = new Label("4.00", labelstyle);
		priceLabel1999 = new Label("6.00", labelstyle);
		priceLabel4999 = new Label("8.00", labelstyle);
		priceLabel9999 = new Label("10.00", labelstyle);

	}

	/**
	 * createImage and createLabel must come first, because this method adds, positions and
	 * animates the actors they create.
	 */
	private void createGroup() {
		createImage();
		createLabel();

		// Slides from y 900 down 250 to 650 over 0.4 s.
		getmoreImage.setPosition(70, 900);
		MoveByAction mbmore = new MoveByAction();
		mbmore.setAmountY(-250);
		mbmore.setDuration(0.4f);
		getmoreImage.addAction(mbmore);
		stage.addActor(getmoreImage);

		g0199 = new Group();

		// Children draw in the order they are added, so the frame goes first and the icon, button
		// and labels are drawn on top of it.
		g0199.addActor(getframeImage1);// 0
		g0199.addActor(icon1);// 1
		g0199.addActor(buy0199);
		g0199.addActor(numLabel0199);
		g0199.addActor(priceLabel0199);

		g0199.addActor(brainicons[0]);
		brainicons[0].setScale(0.6f);
		brainicons[0].setPosition(75, 75);

		// The offsets are divided by each label's scale, so the count label sits at about (157.1,
		// 111.4) and the price label at (62.5, 31.25) in group coordinates.
		numLabel0199.setPosition(110f / 0.7f, 78f / 0.7f);// 0.7
		priceLabel0199.setPosition(50f / 0.8f, 25f / 0.8f);// 0.8
		priceLabel0199.setScale(0.8f);
		numLabel0199.setScale(0.7f);
		// (95, -40) relative to the group; buy0499 through buy9999 copy this, so it has to be set
		// before them.
		buy0199.setPosition(95, -40);
		icon1.setPosition(18, 85);
		// Starts at y 800, just past the top, and slides 350 down to 450.
		g0199.setPosition(15, 800);

		MoveByAction mb0199 = new MoveByAction();
		mb0199.setAmountY(-350);
		mb0199.setDuration(0.4f);
		g0199.addAction(mb0199);

		stage.addActor(g0199);

		g0499 = new Group();

		g0499.addActor(getframeImage2);// 0
		g0499.addActor(icon2);// 1
		g0499.addActor(buy0499);
		g0499.addActor(numLabel0499);
		g0499.addActor(priceLabel0499);

		g0499.addActor(brainicons[1]);
		brainicons[1].setScale(0.6f);
		brainicons[1].setPosition(75, 75);

		numLabel0499.setPosition(110f / 0.7f, 78f / 0.7f);// 0.7
		priceLabel0499.setPosition(50f / 0.8f, 25f / 0.8f);
		priceLabel0499.setScale(0.8f);
		numLabel0499.setScale(0.7f);
		buy0499.setPosition(buy0199.getX(), buy0199.getY());
		icon2.setPosition(35, 80);
		// Right column of the top row: x 245, from y 800 down to 450.
		g0499.setPosition(245, 800);

		MoveByAction mb0499 = new MoveByAction();
		mb0499.setAmountY(-350);
		mb0499.setDuration(0.4f);
		g0499.addAction(mb0499);

		stage.addActor(g0499);

		g0999 = new Group();

		g0999.addActor(getframeImage3);// 0
		g0999.addActor(icon3);// 1
		// Starts at y -210, below the bottom, and slides up 450 to 240.
		g0999.setPosition(15, -210);
		g0999.addActor(buy0999);
		g0999.addActor(numLabel0999);
		g0999.addActor(priceLabel0999);

		g0999.addActor(brainicons[2]);
		brainicons[2].setScale(0.6f);
		brainicons[2].setPosition(75, 75);

		numLabel0999.setPosition(110f / 0.7f, 78f / 0.7f);// 0.7
		priceLabel0999.setPosition(50f / 0.8f, 25f / 0.8f);
		priceLabel0999.setScale(0.8f);
		numLabel0999.setScale(0.7f);
		buy0999.setPosition(buy0199.getX(), buy0199.getY());
		icon3.setPosition(30, 75);

		MoveByAction mb0999 = new MoveByAction();
		mb0999.setAmountY(450);
		mb0999.setDuration(0.4f);
		g0999.addAction(mb0999);

		stage.addActor(g0999);

		g1999 = new Group();

		g1999.addActor(getframeImage4);// 0
		g1999.addActor(icon4);// 1
		// Right column of the middle row: from y -210 up to 240, like g0999.
		g1999.setPosition(245, -210f);
		g1999.addActor(buy1999);
		g1999.addActor(numLabel1999);
		g1999.addActor(priceLabel1999);

		g1999.addActor(brainicons[3]);
		brainicons[3].setScale(0.6f);
		brainicons[3].setPosition(75, 75);

		numLabel1999.setPosition(110f / 0.7f, 78f / 0.7f);// 0.7
		priceLabel1999.setPosition(50f / 0.8f, 25f / 0.8f);
		priceLabel1999.setScale(0.8f);
		numLabel1999.setScale(0.7f);
		buy1999.setPosition(buy0199.getX(), buy0199.getY());
		icon4.setPosition(13, 90);

		MoveByAction mb1999 = new MoveByAction();
		mb1999.setAmountY(450);
		mb1999.setDuration(0.4f);
		g1999.addAction(mb1999);

		stage.addActor(g1999);

		g4999 = new Group();

		g4999.addActor(getframeImage5);// 0
		g4999.addActor(icon5);// 1
		// Starts at y -500 and slides up 550 to 50, leaving rows at 450, 240 and 50.
		g4999.setPosition(15, -210f - 290f);
		g4999.addActor(buy4999);
		g4999.addActor(numLabel4999);
		g4999.addActor(priceLabel4999);

		g4999.addActor(brainicons[4]);
		brainicons[4].setScale(0.6f);
		brainicons[4].setPosition(75, 75);

		numLabel4999.setPosition(110f / 0.7f, 78f / 0.7f);// 0.7
		priceLabel4999.setPosition(50f / 0.8f, 25f / 0.8f);
		priceLabel4999.setScale(0.8f);
		numLabel4999.setScale(0.7f);
		buy4999.setPosition(buy0199.getX(), buy0199.getY());
		icon5.setPosition(20, 75);

		MoveByAction mb4999 = new MoveByAction();
		mb4999.setAmountY(550);
		mb4999.setDuration(0.4f);
		g4999.addAction(mb4999);

		stage.addActor(g4999);

		g9999 = new Group();

		g9999.addActor(getframeImage6);// 0
		g9999.addActor(icon6);// 1
		g9999.addActor(buy9999);
		g9999.addActor(numLabel9999);
		g9999.addActor(priceLabel9999);

		g9999.addActor(brainicons[5]);
		brainicons[5].setScale(0.6f);
		brainicons[5].setPosition(75, 75);

		numLabel9999.setPosition(110f / 0.7f, 78f / 0.7f);// 0.7
		priceLabel9999.setPosition(50f / 0.8f, 25f / 0.8f);
		priceLabel9999.setScale(0.8f);
		numLabel9999.setScale(0.7f);
		// Right column of the bottom row: from y -500 up to 50, like g4999.
		g9999.setPosition(245, -210f - 290f);
		buy9999.setPosition(buy0199.getX(), buy0199.getY());
		icon6.setPosition(20, 75);

		MoveByAction mb9999 = new MoveByAction();
		mb9999.setAmountY(550);
		mb9999.setDuration(0.4f);
		g9999.addAction(mb9999);

		// Added last, so it is drawn above every other card.
		stage.addActor(g9999);

	}
}
