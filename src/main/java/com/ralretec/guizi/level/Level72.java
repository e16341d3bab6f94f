/*
 * Builds and runs a four-column wave of falling actors. genActorInfo picks a fall speed, a spacing
 * delay and rightgentime from the game mode and the story or passed level number. For each of four
 * columns it then queues either a chain of actors spaced by that delay or a single actor at a
 * random multiple of it, and sorts the result. startPositions runs the base setup first, and act
 * moves every live actor once the base class has had its turn.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.util.ArrayList;
import java.util.Iterator;

public class Level72 extends Level
{
	float leftgentime;

	/**
	 * genActorInfo assigns it from the mode and level tier; until then it is 0.1.
	 */
	float rightgentime = 0.1F;

	public Level72(ActorStage stage)
	{
		super(stage);
	}

	public void startPositions()
	{
		super.startPositions();
		genActorInfo();
	}

	/**
	 * Returns true as soon as the base class does, which skips movement for that frame. Otherwise
	 * each live actor moves by its per-frame speed times deltaTime*60, so at 60 fps a speedY of -3
	 * changes y by about -3 per frame. The scaling reads Gdx.graphics.getDeltaTime(), not the
	 * delta argument.
	 */
	public boolean act(float delta)
	{
		if (super.act(delta))
		{
			return true;
		}
		Iterator iterator = this.zactors.iterator();
		while (iterator.hasNext())
		{
			ZActor actor = (ZActor) iterator.next();
			if (!actor.isDead())
			{
				actor.updatePosition(actor.getSpeedX() * Gdx.graphics
						.getDeltaTime() * 60.0F, actor.getSpeedY() * Gdx.graphics
						.getDeltaTime() * 60.0F);
			}
		}
		return false;
	}

	public void genActorInfo()
	{
		float speedx = 0.0F;
		this.numberOfObjects = 16;
		float speedy = 0.0F;
		int length = ZActorInfo.ActorType.values().length;
		float leftspantime = 1.0F;
		int index = 0;
		if (ZData.gameMode == ZData.STORY_MODE)
		{
			this.numberOfObjects = ZData.storycurLevelNum / 20 * 4 + 6;
			this.numberOfObjects = 6;
			if (this.numberOfObjects > 16)
			{
				this.numberOfObjects = 16;
			}
			// Levels 0 to 9 scale with the level number: level 5 gives speedy -3.5, leftspantime
			// 0.7 and rightgentime 2.72.
			if (ZData.storycurLevelNum < 10)
			{
				speedy = -3.0F - ZData.storycurLevelNum * 0.1F;

				leftspantime = 0.8F - ZData.storycurLevelNum * 0.02F;

				this.rightgentime = (3.22F - ZData.storycurLevelNum * 0.1F);
			}
			else if (ZData.storycurLevelNum < 20)
			{
				speedy = -4.0F - (ZData.storycurLevelNum - 10) * 0.1F;

				leftspantime = 0.6F - (ZData.storycurLevelNum - 10) * 0.01F;
				rightgentime = 2.22F;
			}
			else if (ZData.storycurLevelNum < 30)
			{
				speedy = -4.5F;
				leftspantime = 0.45F;
				rightgentime = 1.3F;
			}
			else if (ZData.storycurLevelNum < 40)
			{
				speedy = -4.75F;
				leftspantime = 0.5F;
				rightgentime = 1.0F;
				this.numberOfObjects = 10;
			}
			else if (ZData.storycurLevelNum < 50)
			{
				speedy = -5.0F;
				leftspantime = 0.45F;
				rightgentime = 0.9F;
				this.numberOfObjects = 11;
			}
			else if (ZData.storycurLevelNum < 60)
			{
				speedy = -6.0F;
				leftspantime = 0.3F;
				rightgentime = 0.6F;
				this.numberOfObjects = 15;
			}
		}
		else if (ZData.gameMode == ZData.SURVIVAL_MODE)
		{
			if (ZData.passLevelNum < 10)
			{
				speedy = -3.0F;
				leftspantime = 0.8F;
				this.rightgentime = 3.22F;
			}
			else if (ZData.passLevelNum < 20)
			{
				speedy = -4.0F;
				leftspantime = 0.6F;
				this.rightgentime = 2.22F;
			}
			else if (ZData.passLevelNum < 40)
			{
				speedy = -5.0F;
				leftspantime = 0.5F;
				this.rightgentime = 1.7F;
			}
			else
			{
				speedy = -7.0F;
				leftspantime = 0.3F;
				this.rightgentime = 1.22F;
			}
			// Survival adds a per-pass term on top of the tier. passLevelNum 12 gives speedy -6.4
			// and leftspantime 0.36; at 30 the spacing would be 0.5 - 0.6, so the floor holds it
			// at 0.08.
			speedy -= ZData.passLevelNum * 0.2F;
			leftspantime -= ZData.passLevelNum * 0.02F;
			if (leftspantime < 0.08F)
			{
				leftspantime = 0.08F;
			}
		}
		else if (ZData.passLevelNum < 5)
		{
			// Modes other than story and survival use these fixed tiers, with thresholds 5, 10 and
			// 20 and no per-pass term.
			speedy = -3.0F;
			leftspantime = 0.8F;
			this.rightgentime = 3.22F;
		}
		else if (ZData.passLevelNum < 10)
		{
			speedy = -4.0F;
			leftspantime = 0.6F;
			this.rightgentime = 2.22F;
		}
		else if (ZData.passLevelNum < 20)
		{
			speedy = -5.0F;
			leftspantime = 0.5F;
			this.rightgentime = 1.7F;
		}
		else
		{
			speedy = -7.0F;
			leftspantime = 0.3F;
			this.rightgentime = 1.22F;
		}
		this.Objects = new Array();
		this.zactors = new ArrayList();
		this.Objects.clear();
		speedx = 0.0F;
		// 每列要么生成一串僵尸，要么生成一个随机延时出现的单体
		for (int col = 0; col < 4; col++)
		{
			// 经过下面一步，px为30或130或230或330
			float px = col * 100 + 30;
			if (!random.nextBoolean())
			{
				// Chain length is 1 to storycurLevelNum/10 + 5, so level 23 allows 1 to 7 slots.
				// Each slot is kept on a coin flip, and kept slot i spawns at leftspantime*i, so
				// skipped slots leave gaps.
				int zombienum = random.nextInt(ZData.storycurLevelNum / 10 + 5) + 1;
				int zcount = 0;
				for (int i = 0; i < zombienum; i++)
				{
					if (!random.nextBoolean())
					{
						continue;
					}
					zcount++;
					index = random.nextInt(9);
					if ((ZData.gameMode != ZData.TIME_MODE) && (random.nextInt(6) == 1))
					{
						index = ZActorInfo.ActorType.SURVIVOR.ordinal();
						this.numberOfSurvivals += 1;
					}
					this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, leftspantime * i));
					if (zcount >= zombienum)
					{
						break;
					}
				}
				// If any slot was skipped, one extra random actor is queued in the same column at
				// 5*leftspantime.
				if (zcount < zombienum)
				{
					index = random.nextInt(9);
					this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, 5.0F * leftspantime));
				}
			}
			else
			{
				if (ZData.gameMode == ZData.STORY_MODE)
				{
					// Story levels above 10 always place MOM here. Survival and time modes pick
					// MOM when nextInt(5) is 3 or 4, which is two chances in five.
					if (ZData.storycurLevelNum > 10)
					{
						index = ZActorInfo.ActorType.MOM.ordinal();
						this.numberOfMom += 1;
					}
					else
					{
						index = random.nextInt(9);
					}
				}
				else if (ZData.gameMode == ZData.SURVIVAL_MODE)
				{
					if (random.nextInt(5) > 2)
					{
						index = ZActorInfo.ActorType.MOM.ordinal();
						this.numberOfMom += 1;
					}
					else
					{
						index = ZActorInfo.ActorType.SURVIVOR.ordinal();
						this.numberOfSurvivals += 1;
					}
				}
				else if (ZData.gameMode == ZData.TIME_MODE)
				{
					if (random.nextInt(5) > 2)
					{
						index = ZActorInfo.ActorType.MOM.ordinal();
						this.numberOfMom += 1;
					}
					else
					{
						index = random.nextInt(9);
					}
				}
				int randomtime = random.nextInt(ZData.storycurLevelNum / 10 + 6);
				this.Objects.add(new ZActorInfo(ZActorInfo.ActorType.values()[index], speedx, speedy, px, leftspantime * randomtime));
			}
		}
		// Columns are appended one after another; after this call the order is whatever the
		// inherited comparator defines.
		this.Objects.sort(comparator);
	}
}
