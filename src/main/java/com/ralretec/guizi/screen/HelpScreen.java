/*
 * Shows an animated, paged help screen. A stage holds the background, the title, the frame and the
 * arrow buttons. A separate wide group holds page content at eleven positions 330 units apart
 * (index 0 to 10); this group is acted and drawn by hand and clipped to the frame. Both groups
 * slide up when built, and the arrow listeners shift the page group sideways one page at a time
 * while tracking the index. Each frame, render polls the back key to play the exit slide and open
 * the main menu, then draws; hide disposes the stage.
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
import com.badlogic.gdx.math.Rectangle;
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
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.flurry.android.FlurryAgent;
import com.ralretec.guizi.ZombieSmasher;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.utils.Assets;

public class HelpScreen implements Screen {
	OrthographicCamera guiCam;
	SpriteBatch batch;
	/**
	 * Latches after the first back press, so the exit animations and the screen switch are queued
	 * only once even though the key stays down across several frames.
	 */
	boolean BackHasTouched=false;
	Vector2 screensize;
	Stage stage;
	int si=1;
	Image helpframe,helptitle;
	Button nextBtn,preBtn;
	/**
	 * Horizontal distance between pages. Once all moves settle, groupup's x is 73 - 330 ×
	 * currPageNum; for example, page 2 gives -587.
	 */
	private  final float PAGEWIDTH = 330f;
	private   int currPageNum = 0;
	Group groupbackground,groupup;
	/**
	 * Given in real screen pixels, not in the 480x800 stage units.
	 */
	private final Rectangle scissorBounds;
	Label.LabelStyle labelstyle;
	final int HELP_PAGE_NUM=10;
	public HelpScreen() {
		// Scales the 480-wide layout to the device with integer math. On a 720-pixel-wide screen,
		// x = 720*80/480 = 120 and width = 720*325/480 = 487.
		scissorBounds=new Rectangle(Gdx.graphics.getWidth() * 80 / 480, 0, Gdx.graphics.getWidth() * 325 / 480, Gdx.graphics.getHeight());
		screensize = new Vector2(480f, 800f);
		guiCam = new OrthographicCamera(screensize.x, screensize.y);
		guiCam.position.set(screensize.x / 2, screensize.y / 2, 0);
		batch = ((ZombieSmasher) ZombieSmasherActivity.m_globalGame).getGameSpriteBatch();
		// The stage shares the game's batch, and draw reuses that same batch for the clipped page
		// group.
		stage = new Stage(480f, 800f, false, batch);
		// Button clicks arrive through the stage; the back key is polled in update instead.
		Gdx.input.setInputProcessor(stage);
		Image image=new Image( Assets.bgTextureRegion);
		stage.addActor(image);
		// Must run before createUpGroup, because createImage loads Assets.atlasHelp when it is
		// null, and the page group's picture lookups depend on that atlas.
		createGroup();
		createUpGroup();

	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);

	}

	private void update(float delta) {
		if(BackHasTouched==false){
			// Checked every frame, but the flag above lets it trigger only once.
			if (Gdx.input.isKeyPressed(Keys.BACK)) {
				BackHasTouched=true;
				MoveByAction mbtitle=new MoveByAction();
				// The title rests at y 600 after its entry slide, so moving up 210 puts it at 810,
				// above the 800-unit top.
				mbtitle.setAmountY(210);
				mbtitle.setDuration(0.2f);
				helptitle.addAction(mbtitle);
				MoveByAction mbgroup=new MoveByAction();
				mbgroup.setAmountY(-550);
				mbgroup.setDuration(0.3f);
				RunnableAction runaction=new RunnableAction();
				runaction.setRunnable(new Runnable() {

					@Override
					public void run() {
						ZombieSmasherActivity.getGlobalGame().setScreen(new MainMenuScreen());
					}
				});
				// The sequence switches to the main menu only after the 0.3 s slide ends. The
				// background group slides down by the same amount over the same time, so the two
				// groups stay aligned.
				SequenceAction seqAction = new SequenceAction();
				seqAction.addAction(mbgroup);
				seqAction.addAction(runaction);
				groupup.addAction(seqAction);
				MoveByAction mbgroupbg=new MoveByAction();
				mbgroupbg.setAmountY(-550);
				mbgroupbg.setDuration(0.3f);
				groupbackground.addAction(mbgroupbg);
			}
		}
		// groupup is never added to the stage, so stage.act does not advance its actions; without
		// this call the page slides would never move.
		groupup.act(Gdx.graphics.getDeltaTime());
		stage.act();
	}

	private void draw(float delta) {
		// The stage draws first, so the page content lands on top of the frame.
		stage.draw();
		batch.begin();
		// the page content is clipped to the help frame
		if (ScissorStack.pushScissors(scissorBounds)) {
			groupup.draw(batch, 1);
			// The flush sends buffered sprites to the GPU while the scissor is still active;
			// popping first would let them draw unclipped.
			batch.flush();
			ScissorStack.popScissors();
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Sends the SET_FEATURE_VIS message to the activity's handler, then logs a FlurryAgent
		// event.
		ZombieSmasherActivity.m_globalactivity.mHandler.sendEmptyMessage(ZombieSmasherActivity.SET_FEATURE_VIS);
		FlurryAgent.logEvent("HelpScreen-------show");
	}
	private void createUpGroup(){
		// All labels in this group share this one font built from an atlas region.
		labelstyle=new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"), Assets.atlasTexture1.findRegion("number48"), false), null);
		groupup=new Group();
		// Content at x 35 to 330 sits on page 0; each later page starts roughly 330 units further
		// right.
		Label page1title = new Label("怎么虐僵尸？", labelstyle);
		page1title.setPosition(35f, 370f);
		Label page1body=new Label("点击僵尸就能捏死\n他了。", labelstyle);
		page1body.setPosition(50f, 121.42857f);
		page1body.setScale(0.7f);
		
		Image help1pic=new Image(Assets.atlasHelp.findRegion("help1pic"));
		help1pic.setPosition(40f, 230f);
		
		
		
		
		
		Label dogtitle = new Label("灵活的僵尸犬", labelstyle);
		dogtitle.setPosition(365f, 350f);
		
		Label pagedogbody=new Label("僵尸犬跑动时会突\n然加速或改变方向。", labelstyle);
		// The coordinates of scaled labels only land in their page band once multiplied by the
		// scale: 507.14285 × 0.7 ≈ 355 falls within page 1.
		pagedogbody.setPosition(507.14285f, 42.857143f);
		pagedogbody.setScale(0.7f);
		Image helpdogpic=new Image(Assets.atlasTexture3.findRegion("doggy"));
		helpdogpic.setPosition(470f, 230f);
		groupup.addActor(dogtitle);
		groupup.addActor(pagedogbody);
		groupup.addActor(helpdogpic);
		
		Label page3title = new Label("拯救难民", labelstyle);
		page3title.setScale(0.8f);
		page3title.setPosition(862.5f, 462.5f);
		
		Label page3body=new Label("别让僵尸碰\n到难民，如果你伤害\n了难民，或者漏掉了\n3个僵尸，你就输了！", labelstyle);
		page3body.setPosition(998.5715f, 85.71429f);
		page3body.setScale(0.7f);
		
		Image help3b1=new Image(Assets.atlasTexture2.findRegion("hb1"));
		help3b1.setPosition(680f, 275f);
		Image help3b2=new Image(Assets.atlasTexture2.findRegion("hb1"));
		help3b2.setPosition(730f, 275f);
		Image help3b3=new Image(Assets.atlasTexture2.findRegion("hb1"));
		help3b3.setPosition(780f, 275f);
		Image help3sur=new Image(Assets.atlasTexture1.findRegion("surdead"));
		help3sur.setPosition(870f, 235f);
		
		
		
		Label diggertitle = new Label("僵尸矿工", labelstyle);
		diggertitle.setPosition(1025f, 370f);
		
		Label diggerbody=new Label("矿工尸变后仍不忘\n工作，经常躲到地\n里，当他们钻出地面\n后捏死他们！", labelstyle);
		diggerbody.setPosition(1450f, 28.571428f);
		diggerbody.setScale(0.7f);
		
		Image diggerpic=new Image(Assets.atlasTexture3.findRegion("diger"));
		diggerpic.setPosition(1050f, 240f);
		groupup.addActor(diggerpic);
		groupup.addActor(diggerbody);
		groupup.addActor(diggertitle);
		
		Label teletitle = new Label("僵尸法师", labelstyle);
		teletitle.setPosition(1355f, 360f);
		groupup.addActor(teletitle);
		
		Label telebody=new Label("擅长瞬移的僵尸，\n消灭他们的方式就\n是快！准！狠！", labelstyle);
		telebody.setPosition(1928.5714f, 157.14285f);
		telebody.setScale(0.7f);
		groupup.addActor(telebody);
		Image telepic=new Image(Assets.atlasTexture3.findRegion("tele"));
		telepic.setPosition(1370f, 235f);
		Image tele2pic=new Image(Assets.atlasTexture3.findRegion("teleportani2"));
		tele2pic.setPosition(1520f, 235f);
		groupup.addActor(telepic);
		groupup.addActor(tele2pic);
		
		Label momtitle = new Label("僵尸妈咪", labelstyle);
		momtitle.setPosition(1685f, 360f);
		groupup.addActor(momtitle);
		
		Label mombody=new Label("僵尸妈咪被消灭后\n，它怀里的宝贝会\n飞快的向你扑来！", labelstyle);
		mombody.setPosition(2421.4287f, 57.142857f);
		mombody.setScale(0.7f);
		groupup.addActor(mombody);
		
		Image mompic=new Image(Assets.atlasTexture3.findRegion("motherbaby"));
		mompic.setPosition(1760f, 240f);
		groupup.addActor(mompic);
		
		
		
		Label page2title = new Label("胖僵尸", labelstyle);
		page2title.setPosition(2020f, 370f);
		
		Label page2body=new Label("好吃懒做的胖僵尸\n，一直按着他直到\n捏爆为止。", labelstyle);
		page2body.setPosition(2884.2856f, 114.28571f);
		page2body.setScale(0.7f);
		
		Image help2pic=new Image(Assets.atlasHelp.findRegion("help2pic"));
		help2pic.setPosition(1995f, 225f);
		
		
		groupup.addActor(page2title);
		groupup.addActor(page2body);
		groupup.addActor(help2pic);
		//******************掉落的道具**************************
		Image help4meat=new Image(Assets.atlasTexture2.findRegion("meat"));
		// These pictures sit on page 7 (2330 ≈ 7 × 330 + 20). Their half-scale labels below reach
		// the same band: 4780 × 0.5 = 2390.
		help4meat.setPosition(2330f, 360f);
		Image help4light=new Image(Assets.atlasTexture2.findRegion("lighting"));
		help4light.setPosition(2330f, 280f);
		Image help4bomb=new Image(Assets.atlasTexture2.findRegion("bomb"));
		help4bomb.setPosition(2330f, 200f);
		
		Label help4meatlabel=new Label("女儿红：僵尸都是酒鬼，\n来坛烈酒让他们晕上三秒",labelstyle);
		help4meatlabel.setPosition(4780f, 710f);
		help4meatlabel.setScale(0.5f);
		
		Label help4lightlabel=new Label("铺设电网：碰到电网的僵\n尸们都将被电死",labelstyle);
		help4lightlabel.setPosition(4780f, 560f);
		help4lightlabel.setScale(0.5f);
		
		Label help4bomblabel=new Label("炸弹：大范围消灭僵尸",labelstyle);
		help4bomblabel.setPosition(4780f, 410f);
		help4bomblabel.setScale(0.5f);
		
		Label help4bottleabel=new Label("将道具拖动到屏幕中即可使用，\n道具可以通过金币购买。",labelstyle);
		help4bottleabel.setPosition(4660f, 80f);
		help4bottleabel.setScale(0.5f);
		
		// The two leading line breaks in this title change its height and therefore its drawn
		// offset; the page 9 title gives the same heading without them.
		Label page5title = new Label("\n\n模式介绍", labelstyle);
		page5title.setPosition(2705f, 385f);
		
		Label page5sur=new Label("故事模式：在每个关卡中消\n灭所有僵尸，如果有3个僵\n尸从你手里逃脱，或者不小\n心伤害了难民，任务就失\n败了。\n\n\n\n", labelstyle);
		page5sur.setPosition(4433.333f, 75f);
		page5sur.setScale(0.6f);
		groupup.addActor(page5sur);

		Label page9title = new Label("模式介绍", labelstyle);
		page9title.setPosition(3035f, 370f);
		
		Label page9txt=new Label("生存模式：在生存模式中存\n活下来，当有3个难民从你\n手里逃脱后，游戏结束。\n这个模式里会随机掉落金币\n，别忘了点击捡起它。", labelstyle);
		page9txt.setPosition(4991.6665f, 166.66666f);
		page9txt.setScale(0.6f);
		groupup.addActor(page9txt);
		groupup.addActor(page9title);
		
		
		Label page10title = new Label("    关于", labelstyle);
		page10title.setPosition(3365f, 370f);
		
		Label page10txt=new Label("客服信息：\n示例软件工作室\n\n客服电话：\n00000000000\n\n\n", labelstyle);
		page10txt.setPosition(5533.333f, 150f);
		page10txt.setScale(0.6f);
		groupup.addActor(page10txt);
		groupup.addActor(page10title);
		
		
		
		
		
		groupup.addActor(page5title);//模式介绍
		
		//*****************************掉落道具
		groupup.addActor(help4meat);
		groupup.addActor(help4light);
		groupup.addActor(help4bomb);
		
		groupup.addActor(help4meatlabel);
		groupup.addActor(help4lightlabel);
		groupup.addActor(help4bomblabel);
		groupup.addActor(help4bottleabel);
		
		groupup.addActor(page1title);
		groupup.addActor(help1pic);
		groupup.addActor(page1body);
		
		groupup.addActor(page3title);
		groupup.addActor(page3body);
		groupup.addActor(help3b1);
		groupup.addActor(help3b2);
		groupup.addActor(help3b3);
		groupup.addActor(help3sur);
		
		
		
		
		// Starts at the same point as the background group and uses the same 0.3 s, 480-unit rise,
		// so both rest at y 130 with the pages aligned to the frame.
		groupup.setPosition(73f, -350);
		MoveByAction mbup=new MoveByAction();
		mbup.setDuration(0.3f);
		mbup.setAmountY(480f);
		groupup.addAction(mbup);
	}
	
	private void createGroup(){
		createImage();
		groupbackground=new Group();
		groupbackground.addActor(helpframe);
		groupbackground.addActor(nextBtn);
		// These positions are relative to groupbackground, so the arrows travel with the frame
		// during the slides.
		nextBtn.setPosition(280, -30);
		
		preBtn.setPosition(-24, -15);
		groupbackground.addActor(preBtn);
		groupbackground.setPosition(73f, -350);
		MoveByAction mb=new MoveByAction();
		mb.setDuration(0.3f);
		mb.setAmountY(480f);
		groupbackground.addAction(mb);
		stage.addActor(groupbackground);
	}
	private void createImage(){
		// Loaded only when missing, so an atlas already held by Assets is reused.
		if(Assets.atlasHelp==null)
			Assets.atlasHelp=new TextureAtlas("images/help");
		helptitle=new Image(Assets.atlasHelp.findRegion("help"));
		// Starts at the top edge, y 800, and drops 200 to rest at y 600.
		helptitle.setPosition(175f, 800);
		MoveByAction mbtitle=new MoveByAction();
		mbtitle.setDuration(0.2f);
		mbtitle.setAmountY(-200);
		helptitle.addAction(mbtitle);
		stage.addActor(helptitle);
		
		
		helpframe=new Image(Assets.atlasMenu.findRegion("highscoreframe"));
		nextBtn=new Button(new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow")), new TextureRegionDrawable(Assets.atlasHelp.findRegion("arrow1")));
		nextBtn.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Clamps the index at HELP_PAGE_NUM and hides this arrow at the last page, so the
				// group cannot scroll past page 10.
				if (currPageNum < HELP_PAGE_NUM)
					currPageNum++;
				if (currPageNum > 0)
					preBtn.setVisible(true);
				if (currPageNum == HELP_PAGE_NUM)
					nextBtn.setVisible(false);
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.3f);
				// The moves are relative, so quick repeated clicks run side by side and their
				// offsets add up, keeping x tied to currPageNum.
				mb.setAmountX(-PAGEWIDTH);
				groupup.addAction(mb);
			}
		});
		// the "previous" arrow reuses the "next" arrow regions, flipped
		TextureRegion preup = new TextureRegion(Assets.atlasHelp.findRegion("arrow"));
		// Swapping both the u pair and the v pair flips the region horizontally and vertically, so
		// the arrow points the other way.
		preup.setRegion(preup.getU2(), preup.getV2(), preup.getU(), preup.getV());
		TextureRegion predown = new TextureRegion(Assets.atlasHelp.findRegion("arrow1"));
		predown.setRegion(predown.getU2(), predown.getV2(), predown.getU(), predown.getV());
		preBtn=new Button(new TextureRegionDrawable(preup),new TextureRegionDrawable(predown));
		preBtn.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Mirrors the next listener: the index stops at 0, and this arrow hides there.
				if (currPageNum > 0)
					currPageNum--;
				if (currPageNum < HELP_PAGE_NUM)
					nextBtn.setVisible(true);
				if (currPageNum == 0)
					preBtn.setVisible(false);
				MoveByAction mb=new MoveByAction();
				mb.setDuration(0.3f);
				mb.setAmountX(PAGEWIDTH);
				groupup.addAction(mb);
			}
		});
		// The screen opens on page 0, where there is no previous page.
		preBtn.setVisible(false);
	}
	@Override
	public void hide() {
		// Disposing here means this screen instance cannot be shown again after it is hidden.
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
		Log.w("ZombieSmasher HelpScreen--------------------", "dispose");
	}

}
