/*
 * Draws an enemy that, while alive, either stands with its shadow and front animation or fades out
 * in a glint, jumps to a random x and fades back in. Once killed, it shows a randomly rotated
 * blood splash and corpse that fade in 50 ms steps until the actor removes itself. The live
 * behaviour is driven by telestate, and a teleport starts only when changeTeleState(GlintFrom) is
 * called. changeDeadState, hitLight and hitBomb mark the actor dead, add score, move it to the
 * dead z index and drop its input listener. draw() then does the one-time death setup and all the
 * timing.
 */
package com.ralretec.guizi.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.utils.Assets;

public class TeleportActor extends ZActor
{
	public static final int Normal = 0;
	public static final int GlintFrom = 1;
	public static final int GlintTo = 2;
	/**
	 * Holds Normal, GlintFrom or GlintTo, and picks the live drawing branch in draw().
	 */
	int telestate = 0;
	float bloodanitime = 0.0F;// 血迹动画时间
	long dismissbegintime;// 消失开始时间
	float rotation;
	float blood1w, blood1h;
	FlashElements glintFlash;
	TextureRegion deadtxt, touchdeadtxt;
	/**
	 * Start of the current glint fade, in milliseconds. It is set when entering GlintFrom and
	 * again when switching to GlintTo.
	 */
	long glinttime = 0L;
	boolean bsetDead = true;// 死亡后首次绘制时进行初始化
	
	public TeleportActor(Fanimation frontF, Fanimation aniF)
	{
		// The glint flash is built at the origin and repositioned to px, py on every glint frame.
		super(null, frontF, null);
		glintFlash = new FlashElements(aniF.flashElement, new Vector2(0.0F, 0.0F), true);
		glintFlash.play();
		changeDirection(1.0F);
		addTouchDownListener();
	}
	
	private boolean hitlight = false;
	
	public void draw(SpriteBatch batcher, float parentAlpha)
	{
		Color batchColor = batcher.getColor();
		// Alpha is reset to full on each frame because the fade branches below change the batch
		// colour.
		batchColor.a = 1.0F;
		batcher.setColor(batchColor);
		if (isDead)
		{
			// If hitLight(true) was called, the dead branch draws nothing.
			if (!hitlight)
			{
				if (bsetDead)
				{
					Assets.playHitZombieSound();
					bsetDead = false;
					bloodanitime = 0.0F;
					rotation = random.nextFloat() * 360.0F;
					blood1w = Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionWidth();
					blood1h = Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration).getRegionHeight();
					setName("dead");
					dismissbegintime = System.currentTimeMillis();
					deadtxt = Assets.atlasTexture4.findRegion("teleportdead");
					touchdeadtxt = Assets.atlasTexture4.findRegion("teleportdeadpush");
				}
				bloodanitime += Gdx.graphics.getDeltaTime();
				if (Assets.blood1Anim.isAnimationFinished(bloodanitime))
				{
					// The corpse stays fully visible until corpse_EXIST_TIME has passed since
					// death. After that it fades.
					if (System.currentTimeMillis() - dismissbegintime > corpse_EXIST_TIME)
					{
						
						if (System.currentTimeMillis() - dismissbegintime > blood_EXIST_TIME)
						{
							Color bloodcolor = batcher.getColor();
							float bloodoldAlpha = 1;
							// The elapsed time is divided as a long before scaling, so alpha drops
							// in 0.1 steps every 50 ms. For example, 230 ms past corpse_EXIST_TIME
							// gives 230/50 = 4 steps, so the scale is 0.6.
							float bloodscale = 1.0F - (System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME) / 50L * 0.1F;
							if (bloodscale <= 0)
							{
								// The actor is removed only here, once the blood fade reaches
								// zero. deadindex is decremented to give back the layer taken in
								// setZIndex.
								remove();
								ZData.deadindex--;
								return;
							}
							bloodcolor.a = bloodoldAlpha * bloodscale;
							batcher.setColor(bloodcolor);
							batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), px - 10f, py - 10, 0.5f * blood1w, 0.5f * blood1h, blood1w, blood1h, 1, 1, rotation);
							bloodcolor.a = bloodoldAlpha;
							batcher.setColor(bloodcolor);
						}
						else
						{
							batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), px - 10f, py - 10, 0.5f * blood1w, 0.5f * blood1h, blood1w, blood1h, 1, 1, rotation);
						}
						Color color = batcher.getColor();
						float oldAlpha = 1;
						float corpsescale = 1.0F - (System.currentTimeMillis() - dismissbegintime - corpse_EXIST_TIME) / 50L * 0.1F;
						// Corpse alpha is clamped at zero rather than removing the actor. Removal
						// waits for the blood fade above.
						if (corpsescale <= 0)
						{
							corpsescale = 0;
						}
						color.a = oldAlpha * corpsescale;
						batcher.setColor(color);
						batcher.draw(deadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
						color.a = oldAlpha;
						batcher.setColor(color);
					}
					else
					{
						batcher.draw(Assets.blood1Anim.getKeyFrame(Assets.blood1Anim.animationDuration), px - 10f, py - 10, 0.5f * blood1w, 0.5f * blood1h, blood1w, blood1h, 1, 1, rotation);
						if (istouch)
						{
							// The pressed corpse region is sized with deadtxt's dimensions.
							batcher.draw(touchdeadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
						}
						else
						{
							batcher.draw(deadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
						}
					}
				}
				else
				{
					batcher.draw(Assets.blood1Anim.getKeyFrame(bloodanitime), px - 10, py - 10, 0.5f * blood1w, 0.5f * blood1h, Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionWidth(),
							Assets.blood1Anim.getKeyFrame(bloodanitime).getRegionHeight(), 1, 1, rotation);
					if (istouch)
					{
						batcher.draw(touchdeadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					}
					else
					{
						batcher.draw(deadtxt, px, py, 0.5f * deadtxt.getRegionWidth(), 0.5f * deadtxt.getRegionHeight(), deadtxt.getRegionWidth(), deadtxt.getRegionHeight(), 1, 1, rotation);
					}
				}
			}
		}
		else
		{
			switch (telestate)
			{
			case Normal:
				// The shadow is stretched 15 px wider and 20 px shorter, and drawn 10 px below the
				// actor.
				batcher.draw(shadowtxt, px, py - 10f, shadowtxt.getRegionWidth() + 15, shadowtxt.getRegionHeight() - 20);
				if (currentFlash != null)
				{
					
					// Animations freeze while the game is over or paused, but they are still
					// drawn.
					if (ZData.isGameOver() || ZData.isGamePause())
					{
						currentFlash.pause();
					}
					else
					{
						currentFlash.play();
					}
					currentFlash.drawFlash(batcher);
				}
				break;
			case GlintFrom:
				glintFlash.setPosition(px, py);
				if (ZData.isGameOver() || ZData.isGamePause())
				{
					glintFlash.pause();
				}
				else
				{
					glintFlash.play();
				}
				{
					Color color = batcher.getColor();
					float oldAlpha = 1;
					// This fades out in the same 50 ms, 0.1 steps. For example, 120 ms gives 2
					// steps and alpha 0.8, and alpha is 0 from about 500 ms.
					float corpsescale = 1.0F - (System.currentTimeMillis() - glinttime) / 50L * 0.1F;
					if (corpsescale <= 0)
					{
						corpsescale = 0;
					}
					color.a = oldAlpha * corpsescale;
					batcher.setColor(color);
					glintFlash.drawFlash(batcher);
					color.a = oldAlpha;
					batcher.setColor(color);
				}
				
				if (glintFlash.isStop())
				{
					changeTeleState(GlintTo);
					// When the outgoing glint ends, the actor jumps to a random x in [0, 350) on
					// the same y. The glint then replays there as a fade-in.
					setPosition(350 * random.nextFloat(), py);
					Assets.playSound(Assets.teleportSound);
					glintFlash.begin();
					glinttime = System.currentTimeMillis();
				}
				break;
			case GlintTo:
				glintFlash.setPosition(px, py);
				if (ZData.isGameOver() || ZData.isGamePause())
				{
					glintFlash.pause();
				}
				else
				{
					glintFlash.play();
				}
				{
					Color color = batcher.getColor();
					float oldAlpha = 1;
					// This fades in stepwise and is capped at 1. For example, 120 ms gives 0.2.
					float corpsescale = (System.currentTimeMillis() - glinttime) / 50L * 0.1F;
					if (corpsescale > 1)
					{
						corpsescale = 1;
					}
					color.a = oldAlpha * corpsescale;
					batcher.setColor(color);
					glintFlash.drawFlash(batcher);
					color.a = oldAlpha;
					batcher.setColor(color);
				}
				if (glintFlash.isStop())
				{
					changeTeleState(Normal);
				}
				break;
			}
		}
	}
	
	/**
	 * Only GlintFrom stamps glinttime here. GlintTo is stamped inside draw() when the switch
	 * happens.
	 */
	public void changeTeleState(int state)
	{
		telestate = state;
		if (state == GlintFrom)
			glinttime = System.currentTimeMillis();
	}
	
	@Override
	public void changeDeadState(boolean bstate)
	{
		// Passing false does nothing, so this cannot revive the actor.
		if (bstate)
		{
			isDead = true;
			proCombo(false);
			setZIndex(ZData.deadindex);
			// The score gains a tenth of TELE_SCORE per combo beyond the first. With TELE_SCORE
			// 100 and ComboCount 3, that adds 100 + 2*100/10 = 120.
			ZData.gamescore += ZData.TELE_SCORE + (ZData.ComboCount - 1) * ZData.TELE_SCORE / 10;
			removeListener(inputlistener);
		}
	}
	
	// 激光勾中
	public void hitLight(boolean b)
	{
		// Unlike changeDeadState, this does not call proCombo.
		this.hitlight = b;
		isDead = true;
		setZIndex(ZData.deadindex);
		ZData.gamescore += ZData.TELE_SCORE + (ZData.ComboCount - 1) * ZData.TELE_SCORE / 10;
		removeListener(inputlistener);
		setName("dead");
	}
	
	// 炸弹爆炸
	public void hitBomb()
	{
		// This applies the same death scoring and layering as hitLight, but leaves hitlight
		// unchanged, so the blood and corpse animation still plays.
		isDead = true;
		setZIndex(ZData.deadindex);
		ZData.gamescore += ZData.TELE_SCORE + (ZData.ComboCount - 1) * ZData.TELE_SCORE / 10;
		removeListener(inputlistener);
		setName("dead");
	}
}
