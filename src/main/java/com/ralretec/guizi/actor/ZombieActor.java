/*
 * Drives one zombie sprite on the scene2d stage: its walking, its detour while meat is set, its
 * drawing alive and dead, and the rewards for killing it. updatePosition switches between ZActor's
 * move and moveMeat while isMeat is set, and moveMeat asks checkMeatMove, which scans the stage's
 * sorted children, which step is free. changeDeadState sets isDead and bsetDead; the next draw
 * uses bsetDead once to start the blood animation and the dismiss clock, then fades the remains
 * and finally removes the actor. Pan gestures fill bdrag, dragrotation and dragscaley, which draw
 * turns into a stretched blood trail. Score, kill counts and achievements go into the shared ZData
 * and GameSettings state.
 */
package com.ralretec.guizi.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalralio.animation.Fanimation;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.Random;

/**
 * Adds to ZActor's three facing animations a corpse texture, a pressed-corpse texture and a
 * blood-drag texture taken from the shared atlas.
 */
public class ZombieActor extends ZActor {
	
	/**
	 * Chooses the blood splat rotation and rolls the pickup chances at death.
	 */
	private Random random = new Random();
	Random ramdom = new Random();
	
	/**
	 * Meat velocity per frame at 60 fps, set by changeSpeedToward; moveMeat flips the x part when
	 * a step would cross a side bound.
	 */
	float meatspeedx=0,meatspeedy=0;
	float meatx=0,meaty=0;
	
	/**
	 * Set by the pan handler and read by draw: the trail's angle in degrees and its vertical
	 * stretch from 0 to 1.
	 */
	private float dragrotation;
	private float dragscaley;
	
	private float rotation;
	private float blood1w,blood1h;
	private float bloodanitime;
	/**
	 * Time in milliseconds when draw ran the one-time death setup; both fades count from it.
	 */
	private long dismissbegintime;
	
	Image addtime;
	BrainActor addbrain;
	
	/**
	 * Squared pan length that gives a full-length trail: a 100 px drag gives scale 10000/10000 =
	 * 1, a 50 px drag gives 0.25.
	 */
	private final float DRAG_DIS = 10000.0f;
	
	private boolean bdrag = false;
	private boolean hitlight = false;
	
	/**
	 * True until the first pan event of a gesture records the start point in panbeginx and
	 * panbeginy.
	 */
	private boolean bfirstpan = true;
	private float panbeginx,panbeginy;
	private float panx,pany;
	
	private TextureRegion deadtxt;
	private TextureRegion touchdeadtxt;
	private TextureRegion blooddragtxt;
	
	ActorGestureListener gesturelistener;
	
	
	public ZombieActor(Fanimation leftF, Fanimation frontF,
			Fanimation rightF,TextureRegion dtxt,TextureRegion touchdeadtxt) {
		super(leftF, frontF, rightF);
		
		this.deadtxt = dtxt;
		this.touchdeadtxt = touchdeadtxt;
		this.addTouchDownListener();
		this.addGestureListener();
		
		// The atlas is stored in Assets, so only the first zombie loads it and later ones reuse
		// it.
		if (Assets.atlasTexture1 == null) {
			Assets.atlasTexture1 =  new TextureAtlas("images/texture1");
		}
		blooddragtxt = Assets.atlasTexture1.findRegion("blooddrag");
	}

	public float getMeatSpeedX() {
		return meatspeedx;
	}
	
	public float getMeatSpeedY() {
		return meatspeedy;
	}
	
	@Override
	public boolean updatePosition(float mx, float my) {
		if(isMeat){
			// Multiplying by delta*60 keeps the speed per second fixed: at 30 fps (delta 1/30)
			// each step is twice meatspeedx.
			moveMeat(meatspeedx*Gdx.graphics.getDeltaTime()*60, meatspeedy*Gdx.graphics.getDeltaTime()*60);
		}else{
			// Without meat the ordinary walk from ZActor is used with the caller's offsets.
			move(mx, my);
		}	
		// Always reports true, whatever moveMeat returned.
		return true;
	}
	
	public boolean moveMeat(float mx, float my) {
		boolean ismoving = true;
		// Outside RIGHT_BOUNDARY / LEFT_BOUNDARY the actor is nudged back inward by MOVESX per call
		// instead of following the meat.
		if (px > RIGHT_BOUNDARY) {
			setPosition(px - MOVESX, py);
			checkChangeFlash(-MOVESX);
			changeDirection(-MOVESX);
		} else if (px < LEFT_BOUNDARY) {
			setPosition(px + MOVESX, py);
			checkChangeFlash(MOVESX);
			changeDirection(MOVESX);
		} else {
			
			// Both bounds are tested on the next x, so the actor never steps past them while
			// following the meat.
			if (px + mx < RIGHT_BOUNDARY) {
				if (px + mx > LEFT_BOUNDARY) {
					
					// Each move case returns true right away; only NOMOVE falls through to return
					// false.
					switch (checkMeatMove(px, py, mx, my)) {
					case MOVELEFT:
					{
						setPosition(px-Math.abs(mx), py);
						checkChangeFlash(-Math.abs(mx));
						changeDirection(-Math.abs(mx));
						return true;
					}	
					case MOVERIGHT:
					{
						setPosition(px+Math.abs(mx), py);
						checkChangeFlash(Math.abs(mx));
						changeDirection(Math.abs(mx));
						return true;
					}	
					case MOVEFRONT:
					{
						// The vertical step still happens while x holds, and passing 0 to
						// changeDirection selects the front facing.
						setPosition(px+0, py+my);
						checkChangeFlash(0);
						changeDirection(0);
						return true;
					}
					case MOVEXY:
					{
						setPosition(px+mx, py+my);
						checkChangeFlash(mx);
						changeDirection(mx);
						return true;
					}
					case NOMOVE:
					{
						ismoving = false;
					}
					}
				} else {
					// Crossing the left or right bound reverses meatspeedx and steps back by mx.
					meatspeedx = -meatspeedx;
					checkChangeFlash(-mx);
					changeDirection(-mx);
					setPosition(px - mx, py);
				}

			} else {
				meatspeedx = -meatspeedx;
				checkChangeFlash(-mx);
				changeDirection(-mx);
				setPosition(px - mx, py);
			}
		}
		return ismoving;
	}
	
	// MOVELEFT: step left, MOVERIGHT: step right, MOVEFRONT: vertical only, MOVEXY: full move, NOMOVE: blocked
	protected int checkMeatMove(float px, float py, float mx,float my) {
		// The stage's sorted child list gives this actor's index; the overlap checks look at the
		// entries before and after that index.
		sibling = ((ActorStage) getStage()).getSortChildren();
		int index = sibling.indexOf(this, true);
		// The full diagonal step is tried first; if only the earlier siblings are clear, the x
		// part is dropped and MOVEFRONT moves in y only.
		if(checkMeatOverlapBeforeIndex(px+mx, py+my, sibling, index)){
			if(checkOverlapAfterIndex(px+mx, py+my, sibling, index))
				return MOVEXY;
			return MOVEFRONT;
		}
		else if (checkMeatOverlapBeforeIndex(px, py, sibling, index)) {
			if(direction == 1){
				if(!checkMeatOverlapBeforeIndex(px+Math.abs(mx), py, sibling, index)){
					direction = -1;
				}else{
					return MOVERIGHT;
				}
			}else if(direction == -1){
				if(!checkMeatOverlapBeforeIndex(px-Math.abs(mx), py, sibling, index))
					direction = 0;
				else
					{
					return MOVELEFT;
					}
		    }else if(direction == 0){
				if(!checkMeatOverlapBeforeIndex(px, py-Math.abs(my), sibling, index))
					direction = 1;
				else
					return MOVEFRONT;
			}
			return NOMOVE;
		} else
			return NOMOVE;
	}
	
	protected boolean checkMeatOverlapBeforeIndex(float px, float py, SnapshotArray<Actor> sibling, int index) {
		// Any point below ZData.meatPosY counts as blocked, which keeps the actor from moving
		// beneath that line.
		if(py < ZData.meatPosY) return false;
		for (int i = index-1 ; i >= 0; i--) {
			Actor actor = sibling.get(i);
			
			// Stops at the first actor whose top is below py; this assumes earlier entries are
			// sorted so none further down can overlap.
			if(actor.getY()+actor.getHeight() < py)
				break;
			// Returns false when px falls inside an earlier sibling's width, or when this actor's
			// right edge reaches past that sibling's left edge; true means no such sibling was
			// found.
			if (px > actor.getX()) {
				if(px<actor.getX()+actor.getWidth())
					return false;
			} else {
				if(px+getWidth()>actor.getX())
					return false;
			}
		}
		return true;
	}
	
	protected boolean checkMeatOverlapAfterIndex(float px, float py, SnapshotArray<Actor> sibling, int index) {
		int size = sibling.size;
		for (int i = index + 1; i < size; i++) {
			Actor actor = sibling.get(i);
			// Later siblings are scanned until one starts above this actor's top at py.
			if(actor.getY() > py + getHeight())
				break;
			if (px > actor.getX()) {
				// A px inside a later sibling's span makes the result false.
				if(px< actor.getX()+ actor.getWidth())
					return false;
			}else{
				if(px+ getWidth()< actor.getX())
					return false;
			}
		}
		return true;
	}
	
	
	@Override
	public void draw(SpriteBatch batcher, float parentAlpha) {
		
		
		// Each frame starts the batch at full alpha, so a fade left by the last frame does not
		// carry over.
		Color color = batcher.getColor();
		color.a = 1.0f;
		batcher.setColor(color);
		if(bdrag){
			if(System.currentTimeMillis() - dismissbegintime > corpse_EXIST_TIME){
				color = batcher.getColor();
				float oldAlpha = color.a;
				// The fade factor drops by 0.1 for every 50 ms past corpse_EXIST_TIME and is held
				// at 0 from 500 ms on; 200 ms past gives 1-0.4 = 0.6.
				float corpsescale = 1-(System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f;
				if(corpsescale <= 0) 
					{
					corpsescale = 0;
					}
				color.a = oldAlpha*corpsescale;
				batcher.setColor(color);
				
				// The origin sits at the bottom middle of the region, so dragscaley stretches the
				// trail out from the zombie's centre and dragrotation turns it about that point.
				batcher.draw(blooddragtxt, px+(maxx-minx)*0.5f, py+(maxy-miny)*0.5f, 
						blooddragtxt.getRegionWidth()*0.5f, 
						blooddragtxt.getRegionHeight()*0.0f,
						blooddragtxt.getRegionWidth(), 
						blooddragtxt.getRegionHeight(),
						1.0f, dragscaley, dragrotation);
				
				// The old alpha is put back so later draws with this batch are not faded.
				color.a = oldAlpha;
				batcher.setColor(color);
			}else{
			batcher.draw(blooddragtxt, px+(maxx-minx)*0.5f, py+(maxy-miny)*0.5f, 
					blooddragtxt.getRegionWidth()*0.5f, 
					blooddragtxt.getRegionHeight()*0.0f,
					blooddragtxt.getRegionWidth(), 
					blooddragtxt.getRegionHeight(),
					1.0f, dragscaley, dragrotation);
			}
		}
		
		if(isDead)
		{
			// After hitLight(true) this branch draws nothing, so such a zombie shows neither blood
			// nor corpse.
			if(!hitlight){
			// Runs once per death: bsetDead is cleared here, after the hit sound, a fresh
			// animation clock, a random rotation, the size of the last blood frame and the dismiss
			// clock are set.
			if(bsetDead) {
				Assets.playHitZombieSound();	
				bsetDead = false;
				bloodanitime = 0;
				rotation = random.nextFloat()*360;
				
				blood1w = Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionWidth();
				blood1h = Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionHeight();

				// The "dead" name marks the actor for other code that reads actor names.
				setName("dead");
				
				dismissbegintime = System.currentTimeMillis();
			}
			bloodanitime+= Gdx.graphics.getDeltaTime();
			// While the blood animation runs, its current frame is drawn under the corpse; once it
			// ends, the last frame stays.
			if(Assets.blood1Anim.isAnimationFinished(bloodanitime)){
			if(System.currentTimeMillis() - dismissbegintime > corpse_EXIST_TIME)
			{
				
				color = batcher.getColor();
				float oldAlpha = color.a;
				float corpsescale = 1-(System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f;
				if(corpsescale <= 0) 
					{
					corpsescale = 0;
					}
				color.a = oldAlpha*corpsescale;
				batcher.setColor(color);
				// The last blood frame fades with the same 0.1 per 50 ms factor as the drag trail.
				batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), this.px-10, this.py-10, blood1w*0.5f, blood1h*0.5f, blood1w, blood1h, 1.0f, 1.0f, rotation);
				
				color.a = oldAlpha;
				batcher.setColor(color);
				
				// The corpse stays fully drawn until blood_EXIST_TIME has passed since death;
				// after that it fades too.
				if(System.currentTimeMillis() - dismissbegintime > blood_EXIST_TIME){
				Color bloodcolor = batcher.getColor();
				float oldAlpha2 = color.a;
				float  bloodscale= 1-(System.currentTimeMillis()-dismissbegintime-corpse_EXIST_TIME)/50*0.1f;
				// When the factor reaches zero the actor leaves the stage and ZData.deadindex
				// drops by one, undoing the slot that setZIndex used at death.
				if(bloodscale <= 0) 
					{
					remove();
					ZData.deadindex--;
					}else
					{
					bloodcolor.a = oldAlpha2*bloodscale;
					batcher.setColor(bloodcolor);
					batcher.draw(deadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f, deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1.0f, 1.0f, rotation);
					bloodcolor.a = oldAlpha2;
					batcher.setColor(bloodcolor);
					}
				}
			}else{
				batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), this.px-10, this.py-10, blood1w*0.5f, blood1h*0.5f, blood1w, blood1h, 1.0f, 1.0f, rotation);
				
				// The pressed texture is drawn with the normal corpse's size and origin.
				if(istouch)
					batcher.draw(touchdeadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f, deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1.0f, 1.0f, rotation);
				else
					batcher.draw(deadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f, deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1.0f, 1.0f, rotation);
			}
			}else
				{	
				batcher.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), this.px-10, this.py-10, blood1w*0.5f, blood1h*0.5f, 
						Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(), 
						Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(), 1.0f, 1.0f, rotation);
				if(istouch)
					batcher.draw(touchdeadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f, deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1.0f, 1.0f, rotation);
				else
					batcher.draw(deadtxt, this.px, this.py, deadtxt.getRegionWidth()*0.5f, deadtxt.getRegionHeight()*0.5f, deadtxt.getRegionWidth(), deadtxt.getRegionHeight(),
							1.0f, 1.0f, rotation);
				}
			}
		}
		else
		{
			// Living zombies draw a widened, flattened shadow under the animation.
			batcher.draw(shadowtxt, this.px, this.py, shadowtxt.getRegionWidth() + 15, shadowtxt.getRegionHeight() - 20);
		if (currentFlash != null) {
			// The animation plays only while the game runs and pauses on game over or pause, so
			// dead time does not advance it.
			if(!ZData.isGameOver() && !ZData.isGamePause())
				currentFlash.play();
			else
				currentFlash.pause();
			
			currentFlash.drawFlash(batcher);	
			
		}
		// While meat is set an exclamation mark is drawn 80 px above the actor.
		if(isMeat){
			batcher.draw(Assets.atlasTexture2.findRegion("exclamation"), this.px, this.py+80, Assets.atlasTexture2.findRegion("exclamation").getRegionWidth(),
					Assets.atlasTexture2.findRegion("exclamation").getRegionHeight());
			
			}
		}
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	private void checkAchieve()
	{
		// Kill counters in ZData grow per colour group; the three variants of each colour share
		// one counter, and dogs have their own.
		switch(this.getZType())
		{
		case ZOMBIE_1:
		case ZOMBIE_2:
		case ZOMBIE_MONOEYE:
			ZData.smashBlueZombie ++;
			break;
		case ZOMBIE_GREEN:
		case ZOMBIE_GREEN_2:
		case ZOMBIE_GREEN_MONOEYE:
			ZData.smashGreenZombie ++;
			break;
		case ZOMBIE_PURPLE:
		case ZOMBIE_PURPLE_2:
		case ZOMBIE_PURPLE_MONOEYE:
			ZData.smashPurpleZombie ++;
			break;
		case DOG:
			ZData.smashDog ++;
			break;
		}
		
		boolean showAchieve = false;
		int achieveIndex = 0;
		// Scans the 13 achievement slots in order and stops at the first one that is not yet
		// unlocked and whose kill total from GameSettings has reached 50, 200 or 1000; slot 0
		// needs no total.
		for(int i = 0; i < 13; i++)
		{
			achieveIndex = i;
			if(!GameSettings.getInstance().getAchieve(i))
			{
				switch(i)
				{
				case 0:
					showAchieve = true;
					break;
				case 1:
					if(GameSettings.getInstance().getSmashGreenZombie() >= 50)
					{
						showAchieve = true;
					}
					break;
				case 2:
					if(GameSettings.getInstance().getSmashGreenZombie() >= 200)
					{
						showAchieve = true;
					}
					break;
				case 3:
					if(GameSettings.getInstance().getSmashGreenZombie() >= 1000)
					{
						showAchieve = true;
					}
					break;
				case 4:
					if(GameSettings.getInstance().getSmashBlueZombie() >= 50)
					{
						showAchieve = true;
					}
					break;
				case 5:
					if(GameSettings.getInstance().getSmashBlueZombie() >= 200)
					{
						showAchieve = true;
					}
					break;
				case 6:
					if(GameSettings.getInstance().getSmashBlueZombie() >= 1000)
					{
						showAchieve = true;
					}
					break;
				case 7:
					if(GameSettings.getInstance().getSmashPurpleZombie() >= 50)
					{
						showAchieve = true;
					}
					break;
				case 8:
					if(GameSettings.getInstance().getSmashPurpleZombie() >= 200)
					{
						showAchieve = true;
					}
					break;
				case 9:
					if(GameSettings.getInstance().getSmashPurpleZombie() >= 1000)
					{
						showAchieve = true;
					}
					break;
				case 10:
					if(GameSettings.getInstance().getSmashDog() >= 50)
					{
						showAchieve = true;
					}
					break;
				case 11:
					if(GameSettings.getInstance().getSmashDog() >= 200)
					{
						showAchieve = true;
					}
					break;
				case 12:
					if(GameSettings.getInstance().getSmashDog() >= 1000)
					{
						showAchieve = true;
					}
					break;
				}
				// At most one achievement is unlocked per kill, even if several thresholds are
				// reached at once.
				if(showAchieve) break;
			}
		}
		
		if(showAchieve)
		{
			// The unlock is saved, ZData.Achieve_Brain_Num brains are added and the UI stage shows
			// the achievement.
			GameSettings.getInstance().setAchieve(achieveIndex, true);
			GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + ZData.Achieve_Brain_Num);
			ZData.globalUIStage.addAchieveGroup(achieveIndex);
		}
	}
	public void hitLight(boolean b)
	{
		// Only the touch listener goes; the gesture listener stays, unlike in changeDeadState.
		removeListener(inputlistener);
		hitlight = b;
		isDead = true;
		setZIndex(ZData.deadindex);
		// The score adds a tenth of ZOMBIE_SCORE per combo step past the first: with 100 and
		// ComboCount 3, 100*2/10+100 = 120.
		ZData.gamescore += (ZData.ZOMBIE_SCORE*(ZData.ComboCount-1)/10+ZData.ZOMBIE_SCORE);
		setName("dead");
	}
	
	@Override
	public void changeDeadState(boolean bstate) {
		super.changeDeadState(bstate);
		// Only the change to dead does the work below; passing false just goes to the superclass.
		if (bstate) {
			// Removing both listeners stops any later tap or drag from reaching a corpse.
			removeListener(inputlistener);
			removeListener(gesturelistener);
			proCombo(false);
			// Dead zombies share ZData.deadindex as their z index; draw lowers that value again
			// when the actor is removed.
			setZIndex(ZData.deadindex);	
			
			ZData.gamescore += (ZData.ZOMBIE_SCORE*(ZData.ComboCount-1)/10+ZData.ZOMBIE_SCORE);
			
			isDead = bstate;
			// bsetDead lets the next draw run the one-time death setup.
			bsetDead = bstate;
			
			checkAchieve();
			checkAchieveScore();
			
			if(ZData.gameMode == ZData.TIME_MODE){
			// In time mode a clock appears with a chance of 1 in ZData.Probability_Time; tapping
			// it removes it, plays the sound and adds 5 to the remaining time.
			if(random.nextInt(ZData.Probability_Time) == 0)
			{
				addtime = new Image(Assets.atlasTexture1.findRegion("clock"));
				getParent().addActor(addtime);
				addtime.setPosition(getX(), getY());
				addtime.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
						addtime.remove();
						Assets.playSound(Assets.getTimeSound);
						addTimeAnimation();
						ZData.remaintime += 5;
						return true;
					}		
				});
				
				// No amount is set, so the move leaves the clock in place for 1.2 s; then it fades
				// in 0.2 s and is removed if not tapped.
				MoveByAction mb = new MoveByAction();
				mb.setDuration(1.2f);
				
				AlphaAction aa = new AlphaAction();
				aa.setAlpha(0.0f);
				aa.setDuration(0.2f);
				
				// Alpha is set to 1 before the fade so the clock starts fully visible.
				Color color = addtime.getColor();
				color.a = 1;
				addtime.setColor(color);
				
				RunnableAction runaction = new RunnableAction();
				runaction .setRunnable(new Runnable(){
					@Override
					public void run() {
						addtime.remove();
					}
				});
				
				
				SequenceAction seqAction = new SequenceAction();
				seqAction.addAction(mb);
				seqAction.addAction(aa);
				seqAction.addAction(runaction);
				
				addtime.addAction(seqAction);
			}
			
			}else if(ZData.gameMode == ZData.SURVIVAL_MODE){
			// In survival mode a brain appears with a chance of 1 in ZData.Probability_Brain;
			// tapping it adds one brain to the saved count.
			if(random.nextInt(ZData.Probability_Brain) == 0){
				addbrain = new BrainActor(Assets.brainFanimation, getX(), getY());
				addbrain.setPosition(getX(), getY());
				getParent().addActor(addbrain);
				addbrain.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
						addbrain.remove();
						addBrainAnimation();
						GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + 1);
						return true;
					}		
				});
				
				// As with the clock, the move only waits, here 1.7 s, before the 0.2 s fade and
				// removal.
				MoveByAction mb = new MoveByAction();
				mb.setDuration(1.7f);
				
				AlphaAction aa = new AlphaAction();
				aa.setAlpha(0.0f);
				aa.setDuration(0.2f);
				
				Color color = addbrain.getColor();
				color.a = 1;
				addbrain.setColor(color);
				
				RunnableAction runaction = new RunnableAction();
				runaction .setRunnable(new Runnable(){
					@Override
					public void run() {
						addbrain.remove();
					}
				});
				
				SequenceAction seqAction = new SequenceAction();
				seqAction.addAction(mb);
				seqAction.addAction(aa);
				seqAction.addAction(runaction);
				
				addbrain.addAction(seqAction);
			}
			}
		}
	}
	
	public void changeSpeedToward(float tx, float ty){ 
		// Keeps the length of the walk speed and only changes its direction: cp is the x-to-y
		// ratio of the offset to the target, so newspeedy = sqrt(s²/(cp²+1)) and newspeedx =
		// cp*newspeedy.
		float newspeedsquare = speedx*speedx+speedy*speedy;
		float cp = (tx-px)/(ty-py);
		float newspeedy = (float)Math.sqrt(newspeedsquare/(cp*cp+1));
		
	     
		float newspeedx = cp*newspeedy;
		
		// Both parts are negated: speed (3,4) with a target 6 right and 8 up gives cp 0.75,
		// newspeedy sqrt(25/1.5625) = 4, newspeedx 3, so meat speed (-3,-4).
		meatspeedy = -newspeedy;
		
		meatspeedx =-newspeedx;
		Log.w("changeSpeedToward--------------", "tx: "+tx+"  ty:"+ty +"  px:" + px + "  py:" + py+"  meatspeedx:"+meatspeedx);
		meatx = tx;
		meaty = ty;
		// Setting isMeat makes updatePosition use moveMeat and makes draw show the exclamation
		// mark.
		isMeat = true;
	}
	
	public void setUnMeat()
	{
		isMeat = false;
	}
	
	public void addGestureListener()
	{
		 gesturelistener= new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Each new gesture measures its drag from its own first pan event.
				bfirstpan = true;
			}

			@Override
			public void fling(InputEvent event, float velocityX,float velocityY, int button) {
				// Flings are only logged and do not change the drag state.
				super.fling(event, velocityX, velocityY, button);		
				
				Log.w("addGestureListener-----------fling", "velocityX:"+velocityX+" velocityY:"+velocityY);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				
				if(bfirstpan){
					bfirstpan = false;
					panbeginx = x;
					panbeginy = y;
				}
else{
					// The offset is measured from the first pan point, not from the last event.
					panx = x - panbeginx;
					pany = y - panbeginy;
					
					// Drags shorter than sqrt(1000), about 31.6 px, are ignored.
					if(panx*panx+pany*pany > 1000){
						// bdrag is never cleared in this class, so after the first long drag only
						// the stretch is updated and the angle stays fixed.
						if(bdrag){
							dragscaley = (panx*panx+pany*pany)/DRAG_DIS;
							if(dragscaley > 1)
								dragscaley = 1;
							Log.w("addGestureListener-----------panelse", "panx:"+panx+" pany:"+pany+" dragscaley:"+dragscaley);
							return;
						}else{
							bdrag = true;
							
							// atan2 takes x first here, so the angle is measured from the up axis:
							// a pan of (30,40) gives 36.87°, stored as rotation -36.87, and
							// stretch 2500/10000 = 0.25.
							double angle = (Math.atan2(panx, pany)/Math.PI)*180;
								dragrotation = -(float)angle;
							
							dragscaley = (panx*panx+pany*pany)/DRAG_DIS;
							if(dragscaley > 1)
								dragscaley = 1;
							Log.w("addGestureListener--------", "angel: "+angle);
							
							Log.w("addGestureListener-----------pan", "panx:"+panx+" pany:"+pany+" dragscaley"+dragscaley);		
						}
					}
				}
				Log.w("addGestureListener-----------pan", "X:"+x+" Y:"+y+" deltaX:"+deltaX+" deltaY:"+deltaY);
			}
			
			 			
		 };
		 addListener(gesturelistener);
	}
	
}
