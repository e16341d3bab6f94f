/*
 * Builds the shop screen, where the player spends brains from GameSettings on three items. Each
 * purchase adds 3 to that item's count and is refused once the count is above 33. The constructor
 * sets up a 480x800 stage and calls createImage, which chains into createLabel and then
 * createBottleGroup. Together these place actor groups off screen and slide them in with
 * MoveByActions. Each exit path goes through buttonLeave, which slides the groups back out and
 * switches screens once the lightning group's sequence finishes. render runs update (back key,
 * then actions) before draw, and hide disposes the stage, so an instance is used for one visit
 * only.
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
import com.ralretec.guizi.ui.ScaleButton;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

public class ShopScreen implements Screen {
	/**
	 * isKeyPressed stays true on every frame the back key is held, so this flag makes a held key
	 * start only one exit animation and one screen switch.
	 */
	boolean BackHasTouched = false;
	Group topgroup, bottlegroup, meatgroup, lightninggroup, bombgroup;
	TextureRegionDrawable buygrayDrawable;
	Button buymeatbutton, buylightningbutton, buybombbutton, playbutton,
			morebrainButton;
	Button menuBtn;
	Button retryBtn;
	/**
	 * buttonLeave uses these codes to pick the screen it opens when its exit sequence ends.
	 */
	private final int PLAYBUTTON = 101;
	private final int BUYBUTTON = 102;
	private final int BACKBUTTON = 103;
	ClickListener buymeatClickListener, buylightningClickListener,
			buybombClickListener;
	Label brainNumLabel, meatNumLabel, lightningNumLabel, bombNumLabel;

	Label.LabelStyle labelstyle;
	Image meatImage, lightningImage, bombImage, bottleImage, shopImage,brain;

	Stage stage;
	OrthographicCamera guiCam;
	SpriteBatch batch;
	Vector2 screensize = new Vector2(480,800);

	public ShopScreen() {

		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame)
				.getGameSpriteBatch();
		// The stage uses the same fixed 480x800 virtual size as the camera fields, so every
		// position below is in that coordinate space.
		stage = new Stage(480, 800, false, batch);

		Image bgimage = new Image(Assets.bgTextureRegion);
		// The stage draws actors in the order they were added, so adding the background first
		// keeps it behind everything else.
		stage.addActor(bgimage);

		// Routing input to the stage is what lets the button ClickListeners below receive touches.
		Gdx.input.setInputProcessor(stage);

		// This call must stay in the constructor, because buttonLeave and update rely on topgroup
		// and bottlegroup, which only the createImage → createLabel → createBottleGroup chain
		// creates.
		createImage();

	}

	public void update(float deltaTime) {
		if (!BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK)) {
			BackHasTouched = true;
			buttonLeave(BACKBUTTON);
		}
		// Advancing the stage drives every MoveByAction and the delayed RunnableAction, so without
		// this call nothing slides in and no screen switch ever happens.
		stage.act();

	}

	private void draw(float delta) {

		stage.draw();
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
		FlurryAgent.logEvent("ShopScreen-------show");
	}

	@Override
	public void hide() {
		// Disposing on hide means a ShopScreen instance cannot be shown again; callers build a new
		// one for each visit.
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
		Log.w("ZombieSmasher ShopScreen--------------------", "dispose");
	}

	private void createImage() {
		// The atlas is loaded on the first visit and then cached in Assets, so later visits reuse
		// it.
		if (Assets.shopTextureAtlas == null)
			Assets.shopTextureAtlas = new TextureAtlas("images/shop");
		if (Assets.shopTextureAtlas != null) {
			lightningImage = new Image(
					Assets.shopTextureAtlas.findRegion("buylighting"));
			bombImage = new Image(Assets.shopTextureAtlas.findRegion("buybomb"));
			bottleImage = new Image(Assets.shopTextureAtlas.findRegion("ivn"));
			shopImage = new Image(Assets.shopTextureAtlas.findRegion("shop"));
			meatImage = new Image(Assets.shopTextureAtlas.findRegion("buymeat"));

		}
		// 购买按钮TextureRegion
		TextureRegionDrawable buybuttonDrawable = new TextureRegionDrawable(
				Assets.shopTextureAtlas.findRegion("buy1"));
		TextureRegionDrawable buypressbuttonDrawbale = new TextureRegionDrawable(
				Assets.shopTextureAtlas.findRegion("buy"));
		buygrayDrawable = new TextureRegionDrawable(
				Assets.shopTextureAtlas.findRegion("buygray"));

		buymeatbutton = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		buylightningbutton = new Button(buybuttonDrawable,
				buypressbuttonDrawbale);
		buybombbutton = new Button(buybuttonDrawable, buypressbuttonDrawbale);
		playbutton = new Button(new TextureRegionDrawable(
				Assets.shopTextureAtlas.findRegion("play")),
				new TextureRegionDrawable(Assets.shopTextureAtlas
						.findRegion("play1")));
		// A purchase adds 3 toward a cap of 36, so the button is greyed once the count is above
		// 33. For example, 33 + 3 = 36 is allowed, but at 34 it is not. Each Button here was built
		// with its own style, so changing up affects only that one button.
		if(GameSettings.getInstance().getMeatNum()>33)
			buymeatbutton.getStyle().up = buygrayDrawable;
		if(GameSettings.getInstance().getMineNum()>33)
			buybombbutton.getStyle().up = buygrayDrawable;
		if(GameSettings.getInstance().getLightningNum()>33)
			buylightningbutton.getStyle().up = buygrayDrawable;
		// Every item starts off screen, and the slides below bring it into view. For example, the
		// shop banner goes from 835 to 635, the meat row from 810 to 510, the lightning row from
		// 870 to 370, the bomb row from −70 to 230, the bottle from −170 to 130, and play from
		// −190 to 10.
		shopImage.setPosition(168, 835);

		meatImage.setPosition(65, 810);
		lightningImage.setPosition(65, 870);
		bombImage.setPosition(65, -70);
		bottleImage.setPosition(65, -170);

		buymeatbutton.setPosition(320, 780);
		buylightningbutton.setPosition(320, 832);
		buybombbutton.setPosition(320, -105);
		playbutton.setPosition(250, -190);

		// A purchase updates three values: brains go down by the price, the item count goes up by
		// 3, and the running total of spent brains goes up by the price. That running total is
		// what achievements 31 and 32 check.
		buymeatClickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// The price (5 here, 10 for lightning, 15 for bombs) is checked before the cap. A
				// player without enough brains goes to the cash screen even when the item is full.
				// A full item with enough brains sends UPPER_LIMIT and charges nothing.
				if (GameSettings.getInstance().getBrainNum() >= 5) {
					if (GameSettings.getInstance().getMeatNum() > 33) {
						ZombieSmasherActivity.m_globalactivity.mHandler
								.sendEmptyMessage(ZombieSmasherActivity.UPPER_LIMIT);
					} else {

						GameSettings.getInstance().setBrainNum(
								GameSettings.getInstance().getBrainNum() - 5);
						GameSettings.getInstance().setMeatNum(
								GameSettings.getInstance().getMeatNum() + 3);
						GameSettings.getInstance().setUseTotalBrain(
								GameSettings.getInstance().getUseTotalBrain() + 5);

						// This runs before the label refresh, so the 3-brain bonus from a newly
						// earned spending achievement appears in the displayed count immediately.
						checkAchieve(31, 32);
						brainNumLabel.setText(""
								+ GameSettings.getInstance().getBrainNum());
						meatNumLabel.setText(GameSettings.getInstance()
								.getMeatNum() + "/36");
						// The button is greyed again right after a purchase pushes the count past
						// 33, so it reflects the cap without reopening the screen.
						if (GameSettings.getInstance().getMeatNum() > 33)
							buymeatbutton.getStyle().up = buygrayDrawable;
					}
				} else {
					// If the player has too few brains, the whole screen slides out and opens
					// CashScreen instead of the purchase.
					buttonLeave(BUYBUTTON);
				}
			}
		};
		// Same flow as meat, but the price is 10 brains and the counter is the lightning count.
		buylightningClickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if (GameSettings.getInstance().getBrainNum() >= 10) {
					if (GameSettings.getInstance().getLightningNum() > 33) {
						ZombieSmasherActivity.m_globalactivity.mHandler
								.sendEmptyMessage(ZombieSmasherActivity.UPPER_LIMIT);
					} else {

						GameSettings.getInstance().setBrainNum(
								GameSettings.getInstance().getBrainNum() - 10);
						GameSettings.getInstance().setLightningNum(
								GameSettings.getInstance().getLightningNum() + 3);
						GameSettings.getInstance().setUseTotalBrain(
								GameSettings.getInstance().getUseTotalBrain() + 10);

						checkAchieve(31, 32);
						brainNumLabel.setText(""
								+ GameSettings.getInstance().getBrainNum());
						lightningNumLabel.setText(GameSettings.getInstance()
								.getLightningNum() + "/36");
						if (GameSettings.getInstance().getLightningNum() > 33)
							buylightningbutton.getStyle().up = buygrayDrawable;
					}
				} else {
					buttonLeave(BUYBUTTON);
				}
			}
		};
		// Same flow as meat, but the price is 15 brains, and the count it reads and writes is the
		// one GameSettings calls mine, shown here as bomb.
		buybombClickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if (GameSettings.getInstance().getBrainNum() >= 15) {
					if (GameSettings.getInstance().getMineNum() > 33) {
						ZombieSmasherActivity.m_globalactivity.mHandler
								.sendEmptyMessage(ZombieSmasherActivity.UPPER_LIMIT);
					} else {

						GameSettings.getInstance().setBrainNum(
								GameSettings.getInstance().getBrainNum() - 15);
						GameSettings.getInstance().setMineNum(
								GameSettings.getInstance().getMineNum() + 3);
						GameSettings.getInstance().setUseTotalBrain(
								GameSettings.getInstance().getUseTotalBrain() + 15);

						checkAchieve(31, 32);
						brainNumLabel.setText(""
								+ GameSettings.getInstance().getBrainNum());
						bombNumLabel.setText(GameSettings.getInstance()
								.getMineNum() + "/36");
						if (GameSettings.getInstance().getMineNum() > 33)
							buybombbutton.getStyle().up = buygrayDrawable;
					}
				} else {
					buttonLeave(BUYBUTTON);
				}
			}
		};
		buymeatbutton.addListener(buymeatClickListener);
		buylightningbutton.addListener(buylightningClickListener);
		buybombbutton.addListener(buybombClickListener);
		playbutton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonLeave(PLAYBUTTON);
			}
		});
		// The entrance slides use durations between 0.3 and 0.5 seconds, so the rows arrive
		// staggered.
		MoveByAction mbshop = new MoveByAction();
		mbshop.setAmountY(-200);
		mbshop.setDuration(0.5f);
		shopImage.addAction(mbshop);

		MoveByAction mbplaybutton = new MoveByAction();
		mbplaybutton.setAmountY(200);
		mbplaybutton.setDuration(0.5f);
		playbutton.addAction(mbplaybutton);

		lightninggroup = new Group();
		lightninggroup.addActor(lightningImage);
		lightninggroup.addActor(buylightningbutton);
		stage.addActor(lightninggroup);

		MoveByAction mblightning = new MoveByAction();
		mblightning.setAmountY(-500);
		mblightning.setDuration(0.3f);
		lightninggroup.addAction(mblightning);

		bombgroup = new Group();
		bombgroup.addActor(bombImage);
		bombgroup.addActor(buybombbutton);

		MoveByAction mbbomb = new MoveByAction();
		mbbomb.setAmountY(300);
		mbbomb.setDuration(0.3f);
		bombgroup.addAction(mbbomb);

		stage.addActor(bombgroup);

		meatgroup = new Group();
		meatgroup.addActor(meatImage);
		meatgroup.addActor(buymeatbutton);
		stage.addActor(meatgroup);

		MoveByAction mbmeat = new MoveByAction();
		mbmeat.setAmountY(-300);
		mbmeat.setDuration(0.4f);
		meatgroup.addAction(mbmeat);
		// Adding the banner and play button after the item groups places them on top in draw
		// order.
		stage.addActor(shopImage);

		stage.addActor(playbutton);

		createLabel();
	}

	/**
	 * Reverses the entrance slides for every group. The screen change rides on the lightning
	 * group: its 0.4-second slide and the runnable are chained in a SequenceAction, so the switch
	 * fires only after that slide ends, by which time the 0.2- and 0.3-second slides have
	 * finished. This method expects createLabel and createBottleGroup to have run first, because
	 * it moves topgroup and bottlegroup.
	 */
	private void buttonLeave(int buttonindex) {

		MoveByAction mbshop = new MoveByAction();
		mbshop.setAmountY(200);
		mbshop.setDuration(0.2f);
		shopImage.addAction(mbshop);

		MoveByAction mbplaybutton = new MoveByAction();
		mbplaybutton.setAmountY(-200);
		mbplaybutton.setDuration(0.2f);
		playbutton.addAction(mbplaybutton);

		MoveByAction mbmorebrain = new MoveByAction();
		mbmorebrain.setAmountY(200);
		mbmorebrain.setDuration(0.2f);
		topgroup.addAction(mbmorebrain);

		MoveByAction mbbomb = new MoveByAction();
		mbbomb.setAmountY(-500);
		mbbomb.setDuration(0.3f);
		bombgroup.addAction(mbbomb);

		stage.addActor(bombgroup);

		MoveByAction mbmeat = new MoveByAction();
		mbmeat.setAmountY(300);
		mbmeat.setDuration(0.3f);
		meatgroup.addAction(mbmeat);

		MoveByAction mbbottle = new MoveByAction();
		mbbottle.setAmountY(-400);
		mbbottle.setDuration(0.3f);
		bottlegroup.addAction(mbbottle);

		MoveByAction mblightning = new MoveByAction();
		mblightning.setAmountY(500);
		mblightning.setDuration(0.4f);

		RunnableAction runaction = new RunnableAction();
		// The runnable is chosen here but runs only when the sequence reaches it, so the new
		// screen is created after the animation rather than at the moment of the click.
		switch (buttonindex) {
		case PLAYBUTTON:
			runaction.setRunnable(new Runnable() {
				@Override
				public void run() {
					System.gc();
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new GameScreen());
				}
			});
			break;

		case BUYBUTTON:
			runaction.setRunnable(new Runnable() {
				@Override
				public void run() {
					ZombieSmasherActivity.getGlobalGame().setScreen(
							new CashScreen());
				}
			});
			break;

		case BACKBUTTON:
			runaction.setRunnable(new Runnable() {
				@Override
				public void run() {
					// ZData.gameMode decides where back leads: STORY_MODE returns to level choice,
					// and any other mode returns to mode choice.
					if (ZData.gameMode == ZData.STORY_MODE) {
						ZombieSmasherActivity.getGlobalGame().setScreen(
								new ChooseLevelScreen());
					} else {

						ZombieSmasherActivity.getGlobalGame().setScreen(
								new ChooseModeScreen());
					}

				}
			});
			break;
		default:
			break;
		}

		// mblightning is added only through this sequence, never directly to the group, so the
		// slide and the screen switch stay strictly ordered.
		SequenceAction seqAction = new SequenceAction();
		seqAction.addAction(mblightning);
		seqAction.addAction(runaction);

		lightninggroup.addAction(seqAction);
	}

	// 文字
	private void createLabel() {

		// The number font takes its glyph image from the number48 region of this atlas, so the
		// atlas must be loaded before the LabelStyle is built.
		if (Assets.atlasTexture1 == null) {
			Assets.atlasTexture1 = new TextureAtlas("images/texture1");
		}

		labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files
				.internal("font/number48.fnt"), Assets.atlasTexture1
				.findRegion("number48"), false), null);

		// 更多brain按钮
		brainNumLabel = new Label("" + GameSettings.getInstance().getBrainNum(),
				labelstyle);
		brainNumLabel.setScale(0.8f);

		morebrainButton = new ScaleButton(
				Assets.shopTextureAtlas.findRegion("morebrain"));
		morebrainButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				buttonLeave(BUYBUTTON);
			}
		});
		brain = new Image(Assets.atlasTexture2.findRegion("brain"));
		brain.setPosition(10, 940);
		// topgroup slides down by 200, which brings the brain icon from 940 to 740 and the count
		// and "x" labels from 1175 to 975.
		brainNumLabel.setPosition(135, 1175);
		morebrainButton.setPosition(390, 920);
		topgroup = new Group();
		topgroup.addActor(brain);
		Label mutlabel = new Label("x", labelstyle);
		mutlabel.setScale(0.8f);
		mutlabel.setPosition(100, 1175);
		topgroup.addActor(mutlabel);
		topgroup.addActor(brainNumLabel);
		topgroup.addActor(morebrainButton);
		stage.addActor(topgroup);

		MoveByAction mbmorebrain = new MoveByAction();
		mbmorebrain.setAmountY(-200);
		mbmorebrain.setDuration(0.3f);
		topgroup.addAction(mbmorebrain);
		stage.addActor(topgroup);

		// 成就系统
		checkAchieve(29, 30);
		brainNumLabel.setText("" + GameSettings.getInstance().getBrainNum());
		
		createBottleGroup();
	
	}

	private void createBottleGroup() {
		// Each label shows an item count out of the 36 cap. For example, 12 is displayed as
		// "12/36".
		meatNumLabel = new Label(GameSettings.getInstance()
				.getMeatNum() + "/36", labelstyle);
		// These labels ride with bottlegroup, whose +300 slide brings them from about −245 up to
		// 55.
		meatNumLabel.setPosition(208.33333f, -244.99998f);
		meatNumLabel.setScale(0.6f);
		lightningNumLabel = new Label(GameSettings.getInstance()
				.getLightningNum() + "/36", labelstyle);
		lightningNumLabel.setPosition(383.3333f, -244.99998f);
		lightningNumLabel.setScale(0.6f);
		bombNumLabel = new Label(GameSettings.getInstance()
				.getMineNum() + "/36", labelstyle);
		bombNumLabel.setPosition(555f, -244.99998f);
		bombNumLabel.setScale(0.6f);

		bottlegroup = new Group();
		bottlegroup.addActor(bottleImage);
		bottlegroup.addActor(meatNumLabel);
		bottlegroup.addActor(lightningNumLabel);
		bottlegroup.addActor(bombNumLabel);

		MoveByAction mbbottle = new MoveByAction();
		mbbottle.setAmountY(300);
		mbbottle.setDuration(0.4f);
		bottlegroup.addAction(mbbottle);
		stage.addActor(bottlegroup);
	}

	/**
	 * Scans the indices from beginindx to endindx in order and stops at the first one that is not
	 * yet earned and whose condition holds. That one is marked earned and the player gets 3
	 * brains, so each call awards at most one achievement. For example, with 1200 brains and
	 * neither 29 nor 30 earned, only 29 is awarded now and 30 waits for a later call. Indices
	 * outside 29–32 never qualify.
	 */
	public void checkAchieve(int beginindx, int endindx) {
		boolean showAchieve = false;
		int achieveIndex = 0;
		for (int i = beginindx; i <= endindx; i++) {
			// achieveIndex ends as the last index visited, but showAchieve is true only after the
			// break, so whenever it is used it holds the qualifying index.
			achieveIndex = i;
			if (!GameSettings.getInstance().getAchieve(i)) {
				switch (i) {
				case 29: // brains held above 100
					if (GameSettings.getInstance()
							.getBrainNum() > 100)
						showAchieve = true;
					break;
				case 30: // brains held above 1000
					if (GameSettings.getInstance()
							.getBrainNum() > 1000)
						showAchieve = true;
					break;
				case 31: // total brains spent above 200
					if (GameSettings.getInstance().getUseTotalBrain() > 200)
						showAchieve = true;
					break;
				case 32: // total brains spent above 2000
					if (GameSettings.getInstance()
							.getUseTotalBrain() > 2000)
						showAchieve = true;
					break;
				default:
					break;
				}
			}
			if (showAchieve)
				break;
		}
		if (showAchieve) {
			// The bonus is added after the check and does not trigger a new scan, even if it
			// pushes the brain count past another threshold.
			GameSettings.getInstance().setAchieve(achieveIndex, true);
			GameSettings.getInstance().setBrainNum(
					GameSettings.getInstance()
							.getBrainNum() + 3);
		}
	}

}
