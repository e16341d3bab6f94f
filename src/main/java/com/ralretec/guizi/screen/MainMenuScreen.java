/*
 * Runs the game's main menu: a scene2d Stage holds the background, the play, help and high-score
 * buttons, three side buttons and a folding settings panel, and the sprite batch draws the
 * swinging title, its flash and the sparkle stars on top. The constructor builds the stage and
 * calls creatButtons, which places every actor off screen and queues its slide-in. Each frame
 * render calls update (Back key, stage.act, title motion, exit animation) and then draw. A menu
 * button sets bmenuleave plus at most one enter flag, and update then plays a single exit
 * animation whose last action picks the next screen from those flags.
 */
package com.ralretec.guizi.screen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.ui.ScaleButton;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.Random;

public class MainMenuScreen implements Screen
{
	/**
	 * Virtual screen size in world units; the camera is built from it, and the hard-coded 480 x
	 * 800 stage and the x = 240 centring below assume the same size.
	 */
	public static Vector2 size = new Vector2(480, 800);// 界面尺寸
	OrthographicCamera guiCam;// 正交摄像机
	SpriteBatch batcher;

	Stage stage;

	Button playBtn, helpBtn, highscoreBtn;
	Image soundoffimage, vibratoroffimage, musicoffimage;
	Group soundGroup, vibratorGroup, musicGroup;
	Group smallSettingGroup, settingGroup;

	Image gearImage, gearshadowImage;
	
	ScaleButton achiBtn, moreBtn, rateBtn;

	/**
	 * Destination flags read by the exit runnable in update, in order high score, help,
	 * achievement; if none is set the next screen is ChooseModeScreen.
	 */
	boolean enterHighScore = false;
	boolean enterHelp = false;
	boolean enterAchievement = false;

	/**
	 * True while the settings panel is open; the settings listener reads it to pick the direction
	 * of the next animation and then flips it.
	 */
	boolean bsettingout = false;// 设置是否出现

	/**
	 * Latch that stays true while Back is held, so one press is handled once and not on every
	 * frame.
	 */
	boolean BackHasTouched = false;

	/**
	 * bmenuleave stays true once set, so this flag lets update queue the exit actions only on the
	 * first frame after a button press.
	 */
	boolean bmenufirstleave = true;

	boolean bbeginmovemenu = false;

	float sy = -100;
	float hy = -290;
	float highy = -400;
	boolean bmenuleave = false;

	boolean bstouch = false;

	/**
	 * Vertical offset of the title and chains above their resting place (title at y 420, chains at
	 * y 600); starting at 400 makes the title fall in from above.
	 */
	float titleoffsety = 400;

	boolean btitletouchdown = false;
	boolean btitletouchup = false;
	boolean btitleleavedown = false;
	/**
	 * Playback time of the star animation, restarted whenever a star is moved to a new corner.
	 */
	float stateTime = 0;
	boolean bshowstar = false;
	/**
	 * Time since the last flash roll; draw rolls again each time it reaches 0.19 s and resets it.
	 */
	float lightshottime = 0;

	/**
	 * Remembers the last flash roll so the flash stays on or off between rolls.
	 */
	boolean bshowtitle = false;
	Random random = new Random();

	boolean bshowleftstar = false;

	TextureRegion currentFrame;
	TextureRegion currentflipFrame;

	/**
	 * Set by show(); until then update leaves the title where it is.
	 */
	boolean bhavashow = false;

	public MainMenuScreen()
	{
		Log.w("ZombieSmasher-----------------MainMenuScreen", "create");

		Gdx.input.setInputProcessor(stage);

		guiCam = new OrthographicCamera(size.x, size.y);
		guiCam.position.set(size.x / 2, size.y / 2, 0);
		// The stage below is given this same batch, so the stage and the title drawing share one
		// SpriteBatch that the game owns.
		batcher = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		
		
		// Fixed 480 x 800 stage with no aspect-ratio locking; the background is added first so
		// every later actor draws over it.
		stage = new Stage(480, 800, false, batcher);
		Image bgimage = new Image(Assets.bgTextureRegion);
		stage.addActor(bgimage);

		creatButtons();
	}

	public void creatButtons()
	{
		// The atlases are kept in static Assets fields and loaded only when still null, so later
		// menu instances reuse them.
		if (Assets.atlasMenu == null)
			Assets.atlasMenu = new TextureAtlas("images/mainmenumenu");
		
		playBtn = new Button(new Button.ButtonStyle(new TextureRegionDrawable(Assets.atlasMenu.findRegion("playup")), new TextureRegionDrawable(Assets.atlasMenu
				.findRegion("playdown")), null));

		helpBtn = new Button(new TextureRegionDrawable(Assets.help), new TextureRegionDrawable(Assets.helppress));
		highscoreBtn = new Button(new TextureRegionDrawable(Assets.highscore), new TextureRegionDrawable(Assets.highscorepress));

		smallSettingGroup = new Group();
		vibratorGroup = new Group();
		musicGroup = new Group();
		soundGroup = new Group();

		Image vibratorFrame = new Image(Assets.atlasMenu.findRegion("settingsmall"));
		Image musicFrame = new Image(Assets.atlasMenu.findRegion("settingsmall"));
		Image soundFrame = new Image(Assets.atlasMenu.findRegion("settingsmall"));
		if(Assets.atlasTexture2 == null)
			Assets.atlasTexture2 = new TextureAtlas("images/texture2");
		
		Image vibrator = new Image(Assets.atlasTexture2.findRegion("vibicon"));
		Image music = new Image(Assets.atlasTexture2.findRegion("musicicon"));
		Image sound = new Image(Assets.atlasTexture2.findRegion("soundicon"));

		vibratoroffimage = new Image(Assets.atlasTexture2.findRegion("turnoff"));
		musicoffimage = new Image(Assets.atlasTexture2.findRegion("turnoff"));
		soundoffimage = new Image(Assets.atlasTexture2.findRegion("turnoff"));
		
		// The icons and their "off" overlays are drawn at 70 percent so they fit inside the small
		// frame.
		soundoffimage.setScale(0.7f);
		musicoffimage.setScale(0.7f);
		vibratoroffimage.setScale(0.7f);
		vibrator.setScale(0.7f);		
		music.setScale(0.7f);
		sound.setScale(0.7f);
		
		vibratorGroup.addActor(vibratorFrame);
		vibratorGroup.addActor(vibrator);
		vibratorGroup.addActor(vibratoroffimage);
		vibratorGroup.setWidth(vibratorFrame.getWidth());
		vibratorGroup.setHeight(vibratorFrame.getHeight());
		vibratorGroup.setOrigin(vibratorFrame.getWidth() * 0.5f, musicFrame.getHeight() * 0.5f);
		vibrator.setPosition(8, 18);
		vibratoroffimage.setPosition(8, 20);
		
		// The "off" overlay covers the icon only while that setting is disabled; the touch
		// listeners below keep it in step after each toggle.
		if(GameSettings.getInstance().getVibrator()) 
			vibratoroffimage.setVisible(false);
		else
			vibratoroffimage.setVisible(true);

		musicGroup.addActor(musicFrame);
		musicGroup.setWidth(musicFrame.getWidth());
		musicGroup.setHeight(musicFrame.getHeight());
		musicGroup.setOrigin(musicFrame.getWidth() * 0.5f, musicFrame.getHeight() * 0.5f);
		musicGroup.addActor(music);
		musicGroup.addActor(musicoffimage);
		musicoffimage.setPosition(8, 20);
		music.setPosition(13, 18);
		
		if(GameSettings.getInstance().musicEnabled) 
			musicoffimage.setVisible(false);
		else
			musicoffimage.setVisible(true);

		
		soundGroup.addActor(soundFrame);
		soundGroup.addActor(sound);
		soundGroup.addActor(soundoffimage);
		soundGroup.setWidth(musicFrame.getWidth());
		soundGroup.setHeight(musicFrame.getHeight());
		soundGroup.setOrigin(musicFrame.getWidth() * 0.5f, musicFrame.getHeight() * 0.5f);
		soundoffimage.setPosition(8, 20);
		sound.setPosition(13, 18);
		
		if(GameSettings.getInstance().soundEnabled) 
			soundoffimage.setVisible(false);
		else
			soundoffimage.setVisible(true);

		// The three toggles are stacked in one panel, from the bottom: vibrator at y 40, sound at
		// 110, music at 180.
		smallSettingGroup.addActor(vibratorGroup);
		smallSettingGroup.addActor(musicGroup);
		smallSettingGroup.addActor(soundGroup);

		vibratorGroup.setPosition(0, 40);
		soundGroup.setPosition(0, 110);
		musicGroup.setPosition(0, 180);

		soundGroup.addListener(new InputListener()
		{

			// Returning true claims the touch, which makes scene2d send the matching touchUp here;
			// the 1.1 scale is the pressed look and touchUp restores it.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Assets.playSound(Assets.clickSound);
				soundGroup.setScale(1.1f);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				soundGroup.setScale(1);
				
				// Flips the stored setting and then reads it back to choose the overlay state, so
				// the icon shows what GameSettings holds.
				GameSettings.getInstance().setSoundOn(!GameSettings.getInstance().soundEnabled);
				if(GameSettings.getInstance().soundEnabled) 
					soundoffimage.setVisible(false);
				else
					soundoffimage.setVisible(true);
			}

		});

		musicGroup.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Assets.playSound(Assets.clickSound);
				musicGroup.setScale(1.1f);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				musicGroup.setScale(1);
				
				// Unlike the other two toggles, this one also starts or stops the looping menu
				// music at once, so the change is heard without leaving the menu.
				GameSettings.getInstance().setMusicOn(!GameSettings.getInstance().musicEnabled);
				
				if (GameSettings.getInstance().musicEnabled)
				{
					musicoffimage.setVisible(false);
					Assets.playMusic(Assets.mainmenubgmusic, true);
					
				}
				else
				{
					musicoffimage.setVisible(true);
					Assets.stopMusic(Assets.mainmenubgmusic);
				}

			}

		});

		vibratorGroup.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Assets.playSound(Assets.clickSound);
				vibratorGroup.setScale(1.1f);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				vibratorGroup.setScale(1);
				
				GameSettings.getInstance().setVibrator(!GameSettings.getInstance().getVibrator());
				

				if(GameSettings.getInstance().getVibrator()) 
					vibratoroffimage.setVisible(false);
				else
					vibratoroffimage.setVisible(true);
			}

		});

		// The panel starts folded: scaleY 0 and scaleX 0.5 about a bottom-centre origin, so
		// opening it scales it up from its base at y 145.
		smallSettingGroup.setHeight(260);
		smallSettingGroup.setWidth(musicFrame.getWidth());
		smallSettingGroup.setOrigin(musicFrame.getWidth() * 0.5f, 0);
		smallSettingGroup.setScaleX(0.5f);
		smallSettingGroup.setScaleY(0);
		smallSettingGroup.setPosition(55, 145);
		stage.addActor(smallSettingGroup);

		settingGroup = new Group();

		gearshadowImage = new Image(Assets.atlasMenu.findRegion("gearshadow"));
		gearImage = new Image(Assets.atlasMenu.findRegion("gear"));
		
		achiBtn = new ScaleButton(Assets.atlasMenu.findRegion("achi"));

		Image settingBtn = new Image(Assets.atlasMenu.findRegion("settingframe"));
		moreBtn = new ScaleButton(Assets.more);
		moreBtn.addListener(new MoreGamesClickListener(this));
		rateBtn = new ScaleButton(Assets.rate);
		


		settingGroup.addActor(settingBtn);
		settingGroup.addActor(gearshadowImage);
		settingGroup.addActor(gearImage);

		
		gearImage.setPosition(19,35);
		// Gear and shadow ignore touches, so a press on them hits the frame inside settingGroup
		// and reaches the group listener.
		gearImage.setTouchable(Touchable.disabled);
		gearImage.setOrigin(gearImage.getWidth()*0.5f,gearImage.getHeight()*0.5f);
		
		
		gearshadowImage.setPosition(13,25);
		gearshadowImage.setTouchable(Touchable.disabled);
		gearshadowImage.setOrigin(gearshadowImage.getWidth()*0.5f, gearshadowImage.getHeight()*0.5f);
		
		
		settingGroup.setWidth(settingBtn.getWidth());
		settingGroup.setHeight(settingBtn.getHeight());
		settingGroup.setOrigin(settingBtn.getWidth() * 0.5f, settingBtn.getHeight() * 0.5f);

		settingGroup.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Assets.playSound(Assets.clickSound);
				settingGroup.setScale(1.1f);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				settingGroup.setScale(1);
				
				RotateByAction rb = new RotateByAction();
				RotateByAction rbshadow = new RotateByAction();
				ScaleToAction st = new ScaleToAction();
				// Open panel: gear and shadow turn back 288 degrees and the panel folds to (0.5,
				// 0); closed panel: they turn forward 288 and it unfolds to (1, 1), all over 0.2
				// s.
				if (bsettingout)
				{
					rb.setAmount(-288);
					st.setScale(0.5f, 0);
					rbshadow.setAmount(-288);
				}
				else
				{
					rb.setAmount(288);
					rbshadow.setAmount(288);
					st.setScale(1, 1);
				}

				bsettingout = !bsettingout;

				st.setDuration(0.2f);
				smallSettingGroup.addAction(st);

				rbshadow.setDuration(0.2f);
				rb.setDuration(0.2f);
				gearImage.addAction(rb);
				gearshadowImage.addAction(rbshadow);

			}

		});
		
		achiBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playSound(Assets.clickSound);
				enterAchievement = true;
				bmenuleave = true;
				bshowstar = false;
			}

		});
		
		rateBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				// Scene2d listeners run on the render thread, so building and starting the Android
				// intent is posted to the activity's UI thread.
				ZombieSmasherActivity.getActivity().runOnUiThread(new Runnable() {

					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);  
				        // Market URI built from this app's package name, opening its store page.
				        String url = "market://details?id="+ZombieSmasherActivity.getActivity().getPackageName();  
				        intent.setData(Uri.parse(url));  
				        // startActivity throws when no app can handle the market URI; the catch
				        // shows a toast in place of the store page, and the Flurry event is logged
				        // only after a successful start.
				        try{
					        ZombieSmasherActivity.getActivity().startActivity(intent);  
					        FlurryAgent.logEvent("RateInMainMenu-----------------------------");
				        }catch(Exception ex)
				        {
							Toast toast = Toast.makeText(ZombieSmasherActivity.getActivity().getBaseContext(), "Market Not Work", Toast.LENGTH_LONG);
					        toast.show();
				        }
					}

				});

			}

		});

		// Main buttons are centred on x = 240 and start low: play at y 0, help at -120, high score
		// at -240.
		playBtn.setPosition(240 - Assets.atlasMenu.findRegion("playup").getRegionWidth() / 2, 0);
		helpBtn.setPosition(240 - Assets.atlasMenu.findRegion("help").getRegionWidth() / 2, -120);
		highscoreBtn.setPosition(240 - Assets.atlasMenu.findRegion("highscore").getRegionWidth() / 2, -240);
		moreBtn.setPosition(550, 140);
		rateBtn.setPosition(550, 90);
		achiBtn.setPosition(550, 230);
		
		settingGroup.setPosition(-100, 90);

		// Each main button rises past its resting place and drops back 20: play 0 + 320 - 20 =
		// 300, help -120 + 325 - 20 = 185, high score -240 + 330 - 20 = 70.
		MoveByAction mbplay = new MoveByAction();
		mbplay.setAmountY(320);
		mbplay.setDuration(0.3f);

		MoveByAction mbplay2 = new MoveByAction();
		mbplay2.setAmountY(-20);
		mbplay2.setDuration(0.1f);
		SequenceAction seqPlay = new SequenceAction();
		seqPlay.addAction(mbplay);
		seqPlay.addAction(mbplay2);
		playBtn.addAction(seqPlay);

		MoveByAction mbhelp = new MoveByAction();
		mbhelp.setAmountY(325);
		mbhelp.setDuration(0.4f);

		MoveByAction mbhelp2 = new MoveByAction();
		mbhelp2.setAmountY(-20);
		mbhelp2.setDuration(0.1f);
		SequenceAction seqHelp = new SequenceAction();
		seqHelp.addAction(mbhelp);
		seqHelp.addAction(mbhelp2);
		helpBtn.addAction(seqHelp);

		MoveByAction mbhighscore = new MoveByAction();
		mbhighscore.setAmountY(330);
		mbhighscore.setDuration(0.4f);

		MoveByAction mbhighscore2 = new MoveByAction();
		mbhighscore2.setAmountY(-20);
		mbhighscore2.setDuration(0.1f);
		SequenceAction seqhighscore = new SequenceAction();
		seqhighscore.addAction(mbhighscore);
		seqhighscore.addAction(mbhighscore2);
		highscoreBtn.addAction(seqhighscore);

		
		// The side buttons start off screen (x 550 on the right, settings at x -100 on the left);
		// each DelayAction waits 0.3 s and then runs its 0.3 s MoveTo into place.
		MoveToAction achimoto = new MoveToAction();
		achimoto.setPosition(365, 260);
		achimoto.setDuration(0.3f);
		DelayAction achida = new DelayAction();
		achida.setAction(achimoto);
		achida.setDuration(0.3f);
		
		achiBtn.addAction(achida);
		
			
		MoveToAction achimosetting = new MoveToAction();
		achimosetting.setPosition(45, 85);
		achimosetting.setDuration(0.3f);
		DelayAction settingda = new DelayAction();
		settingda.setAction(achimosetting);
		settingda.setDuration(0.3f);
		
		settingGroup.addAction(settingda);
		
		
		MoveToAction moremoto = new MoveToAction();
		moremoto.setPosition(365, 170);
		moremoto.setDuration(0.3f);
		DelayAction motoda = new DelayAction();
		motoda.setAction(moremoto);
		motoda.setDuration(0.3f);
		
		moreBtn.addAction(motoda);
		
		MoveToAction ratemoto = new MoveToAction();
		ratemoto.setPosition(370, 90);
		ratemoto.setDuration(0.3f);
		DelayAction rateda = new DelayAction();
		rateda.setAction(ratemoto);
		rateda.setDuration(0.3f);
		
		rateBtn.addAction(rateda);
		
		
		// Play sets no enter flag, so the exit runnable falls through to ChooseModeScreen.
		playBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playSound(Assets.clickSound);
				bmenuleave = true;
				bshowstar = false;
			}

		});

		helpBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playSound(Assets.clickSound);
				enterHelp = true;
				bmenuleave = true;
				bshowstar = false;
			}

		});

		highscoreBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playSound(Assets.clickSound);
				enterHighScore = true;
				bmenuleave = true;
				bshowstar = false;
			}
		});

		stage.addActor(playBtn);
		stage.addActor(helpBtn);
		stage.addActor(highscoreBtn);
		stage.addActor(achiBtn);
		stage.addActor(moreBtn);
		stage.addActor(rateBtn);
		stage.addActor(settingGroup);

		// Input goes to the stage only from here, after the stage and all of its listeners exist.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float deltaTime)
	{
		// Logic runs before drawing, so each frame draws the positions this frame's actions and
		// title motion produced.
		update(deltaTime);
		draw(deltaTime);
	}

	@Override
	public void resize(int width, int height)
	{
		Log.w("ZombieSmasher MainScreen--------------------", "resize widht:" + width + " height:" + height);
	}

	@Override
	public void show()
	{
		// Starts the looping menu music and asks the activity handler to show the feature view;
		// bhavashow then lets the title start falling.
		Assets.playMusic(Assets.mainmenubgmusic, true);
		Log.w("ZombieSmasher MainScreen--------------------", "show");
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		
		bhavashow = true;
		FlurryAgent.logEvent("MainMenuScreen-------show");
	}

	@Override
	public void hide()
	{
		Log.w("ZombieSmasher MainScreen--------------------", "hide");
		
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_INVIS);
		
		
		// hide disposes the stage, so to show the menu again a new MainMenuScreen has to be built.
		dispose();
	}

	@Override
	public void pause()
	{
		Log.w("ZombieSmasher MainScreen--------------------", "pause");
	}

	@Override
	public void resume()
	{
		Log.w("ZombieSmasher MainScreen--------------------", "resume");
	}

	/**
	 * Per-frame logic. Back handling runs first. If FeatureScreen consumes Back, this frame's
	 * update stops before stage.act; otherwise the app exits. The latch goes once the key is up.
	 */
	public void update(float delta)
	{
		BackHasTouched = BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK);
		if (!BackHasTouched && Gdx.input.isKeyPressed(Keys.BACK))
		{
			BackHasTouched = true;
			if (FeatureScreen.onKeyDown(Keys.BACK, null))
			{
				return;
			}
			Gdx.app.exit();
		}

		// Advances all queued scene2d actions, including the exit sequence that changes screens.
		stage.act(delta);
		if (bhavashow)
		{
			moveTitle(delta);
		}

		if (bmenuleave && bmenufirstleave)
		{
			bmenufirstleave = false;
			// Side buttons slide back off screen over 0.3 s, the settings button and panel to the
			// left and the others to the right.
			MoveToAction achimoto = new MoveToAction();
			achimoto.setPosition(565, 190);
			achimoto.setDuration(0.3f);
			achiBtn.addAction(achimoto);
			
			MoveToAction moremoto = new MoveToAction();
			moremoto.setPosition(565, 100);
			moremoto.setDuration(0.3f);
			moreBtn.addAction(moremoto);
			
			MoveToAction setttingmoto = new MoveToAction();
			setttingmoto.setPosition(-100, 90);
			setttingmoto.setDuration(0.3f);
			settingGroup.addAction(setttingmoto);
			
			MoveToAction smallmoto = new MoveToAction();
			smallmoto.setPosition(-100, 140);
			smallmoto.setDuration(0.3f);
			smallSettingGroup.addAction(smallmoto);
			
			MoveToAction ratemoto = new MoveToAction();
			ratemoto.setPosition(570, 20);
			ratemoto.setDuration(0.3f);
			rateBtn.addAction(ratemoto);
			
			// MoveBy is relative: from their resting places play ends at 300 - 450 = -150, help at
			// 185 - 400 = -215 and high score at 70 - 350 = -280, all below the screen.
			MoveByAction mbplay = new MoveByAction();
			mbplay.setAmountY(-450);
			mbplay.setDuration(0.35f);
			playBtn.addAction(mbplay);

			MoveByAction mbhelp = new MoveByAction();
			mbhelp.setAmountY(-400);
			mbhelp.setDuration(0.35f);
			helpBtn.addAction(mbhelp);

			MoveByAction mbhighscore = new MoveByAction();
			mbhighscore.setAmountY(-350);
			// At 0.5 s the high-score slide is the longest exit move, which is why the screen
			// change is chained after it.
			mbhighscore.setDuration(0.5f);

			// switch screens once the last button has left
			RunnableAction runaction = new RunnableAction();
			runaction.setRunnable(new Runnable()
			{

				@Override
				public void run()
				{
					// The global game is checked for null so the runnable does nothing when the
					// game is absent.
					if (ZombieSmasherActivity.getGlobalGame() != null)
					{
						if (enterHighScore)
						{
							ZombieSmasherActivity.getGlobalGame().setScreen(new HighScoreScreen());
						}
						else if (enterHelp)
						{
							ZombieSmasherActivity.getGlobalGame().setScreen(new HelpScreen());
						}
						else if (enterAchievement)
						{
							ZombieSmasherActivity.getGlobalGame().setScreen(new AchievementScreen());
						}
						else
							ZombieSmasherActivity.getGlobalGame().setScreen(new ChooseModeScreen());
					}
				}

			});

			SequenceAction seqAction = new SequenceAction();
			seqAction.addAction(mbhighscore);
			seqAction.addAction(runaction);

			highscoreBtn.addAction(seqAction);

		}

	}

	public void moveTitle(float delta)
	{

		// On leaving, the title first sinks 5 units per frame until the offset reaches -30 and
		// then rises 20 per frame; these steps are per frame, not scaled by delta.
		if (bmenuleave)
		{
			if (btitleleavedown)
			{
				titleoffsety += 20;
			}
			else
			{
				if (titleoffsety > -30)
				{
					titleoffsety -= 5;
				}
				else
					btitleleavedown = true;
			}
		}
		else
		{
			if (!btitletouchdown)
			{
				// On entry the title falls at 800 units/s, so from 400 it reaches 0 in 0.5 s, is
				// clamped there, and the chain sound plays once.
				titleoffsety -= 800 * delta;
				if (titleoffsety < 0)
				{
					titleoffsety = 0;
					btitletouchdown = true;
					Assets.playSound(Assets.chainSound);
				}
			}
			else
			{
				bbeginmovemenu = true;
				// After landing it bounces: up at 250 units/s until the offset passes 35, then
				// down at 150 units/s to 0, where it is clamped and the stars are turned on.
				if (btitletouchup)
				{
					titleoffsety -= 150 * delta;
					if (titleoffsety < 0)
					{
						titleoffsety = 0;
						bshowstar = true;
					}
				}
				else
				{
					titleoffsety += 250 * delta;
					if (titleoffsety > 35)
						btitletouchup = true;
				}
			}
		}
	}

	public void draw(float deltaTime)
	{
		// The flash timer is advanced in draw, not update, so the flash rolls are tied to draw
		// calls.
		lightshottime += deltaTime;

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);

		// The stage is drawn before batcher.begin because Stage.draw begins and ends the same
		// batch itself; the title then draws over the stage.
		stage.draw();
		batcher.begin();
		batcher.draw(Assets.chain, 80, 600 + titleoffsety, Assets.chain.getRegionWidth(), Assets.chain.getRegionHeight());
		batcher.draw(Assets.chain, 380, 600 + titleoffsety, Assets.chain.getRegionWidth(), Assets.chain.getRegionHeight());

		batcher.draw(Assets.title, 0, 420 + titleoffsety, Assets.title.getRegionWidth(), Assets.title.getRegionHeight() - 1);

		// Between rolls the previous decision is held; on each roll, random.nextInt() % 3 == 0
		// holds for about one value in three, so the title flashes for about a third of the 0.19 s
		// windows.
		if (lightshottime < 0.19)
		{
			if (bshowtitle)
			{
				batcher.draw(Assets.titlelight, 0, 420 + titleoffsety, Assets.titlelight.getRegionWidth(), Assets.titlelight.getRegionHeight() - 1);
			}
		}
		else
		{
			if (random.nextInt() % 3 == 0)
			{
				bshowtitle = true;
				batcher.draw(Assets.titlelight, 0, 420 + titleoffsety, Assets.titlelight.getRegionWidth(), Assets.titlelight.getRegionHeight() - 1);
			}
			else
			{
				bshowtitle = false;
			}

			lightshottime = 0;
		}

		if (bshowstar)
		{
			stateTime += deltaTime;

			// The animations are not looped, so once stateTime passes their length they hold the
			// last frame until the next reset.
			currentFrame = Assets.starAnim.getKeyFrame(stateTime, false);
			currentflipFrame = Assets.starflipAnim.getKeyFrame(stateTime, false);
			if (bshowleftstar)
			{
				batcher.draw(currentFrame, 5, 500);
			}
			else
			{
				batcher.draw(currentflipFrame, 380, 740);
			}

			// About one frame in thirty restarts the star, plays the spark sound and picks a
			// corner at even odds; false draws the flipped star at (380, 740), true the plain one
			// at (5, 500).
			if (random.nextInt() % 30 == 0)
			{
				stateTime = 0;
				Assets.playSound(Assets.sparkSound);

				if (random.nextInt() % 2 == 0)
					bshowleftstar = false;
				else
					bshowleftstar = true;

			}
		}

		batcher.end();
	}

	@Override
	public void dispose()
	{
		Log.w("ZombieSmasher MainScreen--------------------", "dispose");
		// Only the stage is disposed here; the shared batch belongs to the game and the atlases
		// stay in Assets for reuse.
		stage.dispose();

		Log.w("ZombieSmasher MainScreen--------------------", "dispose end");
	}
}
