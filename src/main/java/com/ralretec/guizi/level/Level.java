/*
 * Base class that turns a level's time-ordered list of spawn records into live actors on an
 * ActorStage, and retires them when they leave the screen. A subclass fills Objects and zactors
 * from startPositions, which the constructor calls. act then advances a clock through
 * needGenActor, which creates at most one actor per call through generateActor and adds it to both
 * zactors and the stage. act removes actors that fall below the bottom boundary, which costs a
 * life for enemies in the scoring modes. It reports true once every record has spawned and the
 * stage's sorted children are empty. The shared game mode, lives and story progress live in ZData.
 */
package com.ralretec.guizi.level;

import com.badlogic.gdx.utils.Array;
import com.ralretec.guizi.actor.DiggerActor;
import com.ralretec.guizi.actor.FatZombieActor;
import com.ralretec.guizi.actor.MomActor;
import com.ralretec.guizi.actor.SurvivorActor;
import com.ralretec.guizi.actor.TeleportActor;
import com.ralretec.guizi.actor.ZActor;
import com.ralretec.guizi.actor.ZombieActor;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;
import com.ralretec.guizi.stages.UIStage;
import com.ralretec.guizi.utils.Assets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

public abstract class Level implements LevelInterface{
	/**
	 * Index of the next record in Objects to spawn; it moves forward only when an actor is
	 * actually created.
	 */
	int actorindex;
	/**
	 * Spawn records are read in index order, so subclasses should add them with non-decreasing
	 * times; an out-of-order later entry spawns as soon as the one before it is due.
	 */
	Array<ZActorInfo> Objects;
	/**
	 * Sum of every delta passed to needGenActor since construction, compared against each record's
	 * time.
	 */
	float beginshowtime;
	ActorStage stage;
	public int numberOfObjects;
	public int objectPadding;


	public int[] survivalIndexs;
	public int[][] antDirection;
	public int[][] antAngle;
	public int numberOfSurvivals = 0;
	public int numberOfFat = 0;
	public int numberOfDigger = 0;
	public int numberOfMom = 0;
	public int numberOfTele = 0;

	/**
	 * Actors this level spawned and still tracks; act drops them once they pass the bottom
	 * boundary.
	 */
	ArrayList<ZActor> zactors;
	int antCounter;

	public int getNumberOfObjects() {
		return numberOfObjects;
	}

	public int getNumberOfSurvivals() {
		return this.numberOfSurvivals;
	}
	public int getNumberOfFat() {
		return this.numberOfFat;
	}
	public int getNumberOfTele() {
		return this.numberOfTele;
	}
	public int getNumberOfDigger() {
		return this.numberOfDigger;
	}
	public int getNumberOfMom() {
		return this.numberOfMom;
	}
	
	/**
	 * Created by a field initializer, which runs before the constructor body, so it is ready when
	 * startPositions calls genActorInfo from the constructor.
	 */
	Random random = new Random();

	/**
	 * Orders spawn records by ascending time and treats equal times as equal.
	 */
	public final Comparator<ZActorInfo> comparator = new Comparator<ZActorInfo>() {
        @Override
        public int compare(ZActorInfo object1, ZActorInfo object2) {
            return object1.getTime() > object2.getTime() ? 1 : object1.getTime() < object2.getTime() ? -1 : 0;
        }
    };

	/**
	 * startPositions runs here, before any subclass field initializer, so subclass setup in it
	 * must not rely on its own initialized fields. Because act dereferences Objects and zactors,
	 * startPositions must create both.
	 */
	public Level(ActorStage stage) {
		this.stage = stage;
		actorindex = 0;
		beginshowtime = 0;
		startPositions();
	}

	@Override
	public void startPositions() {

	}

	/**
	 * Returns true to mark the level finished: every record has spawned and the stage's sorted
	 * child list is empty, which also covers actors this level does not track. Otherwise it spawns
	 * any due actor, then walks zactors and removes each one whose y is below
	 * ZActor.BOTTOM_BOUNDARY from the list, the sort list and its parent.
	 */
	@Override
	public boolean act(float delta) {
		if(actorindex >= Objects.size && stage.getSortChildren().size == 0)
			return true;
		else {
			needGenActor(delta);
			Iterator<ZActor> iterator = zactors.iterator();
			while (iterator.hasNext()) {
				ZActor zactor = iterator.next();
				if (zactor.getPositionY() < ZActor.BOTTOM_BOUNDARY) {
					iterator.remove();
					zactors.remove(zactor);
					stage.getSortChildren().removeValue(zactor, true);
					zactor.remove();
					// an enemy that walked off the bottom costs a life in survival and story mode
					if((zactor instanceof  ZombieActor || zactor instanceof  FatZombieActor || zactor instanceof  DiggerActor  || zactor instanceof  TeleportActor   || zactor instanceof  MomActor)
							&& (ZData.gameMode == ZData.SURVIVAL_MODE || ZData.gameMode == ZData.STORY_MODE))
						ZData.lives--;
				}
			}
			return false;
		}
	}

	public void genActorInfo() {
	}

	/**
	 * Adds delta to the clock and spawns the current record once the clock strictly exceeds its
	 * time. Only one record is handled per call, so two records due in the same frame come out on
	 * consecutive calls. If generateActor returns null, the index stays put and the same record is
	 * tried again on the next call.
	 */
	protected void needGenActor(float delta) {
		if (actorindex < Objects.size) {
			beginshowtime += delta;
			if (beginshowtime > Objects.get(actorindex).getTime()) {
				ZActor actor;
				actor = generateActor(Objects.get(actorindex));
				if(actor != null) {
					zactors.add(actor);
					stage.addActor(actor);
					actor.setZIndex(actorindex+30);
					actorindex++;

					// Progress is the spawned fraction: with 5 records, the third spawn sets 3/5 =
					// 0.6. In story mode the UI stage then moves its lane icon to match.
					ZData.storycurLevelProgress = 1.0f * actorindex / Objects.size;
					if(ZData.gameMode == ZData.STORY_MODE)
						((UIStage) (stage.getGameScreen().getUIStage())).updateLaneIconPos();
				}
			}
		}
	}

	/**
	 * Builds the actor for one record: every type starts at the record's x and y 810, with the
	 * record's speeds and type. The plain zombies and the dog also get a bounding box from ZData,
	 * 85 by 110 for zombies and 65 by 105 for the dog. FAT, MOM, SURVIVOR, DIGGER and
	 * TELEPORT_ZOMBIE get no bounding box here. A null record returns null.
	 */
	protected ZActor generateActor(ZActorInfo zactorinfo) {
	      if(zactorinfo != null)
          switch (zactorinfo.getType()) {
              case ZOMBIE_1: {
                  ZombieActor zombie = new ZombieActor(Assets.zombieLeftFA, Assets.zombieFrontFA, Assets.zombieRightFA, Assets.zombiedead3, Assets.pushzombiedead3);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_2: {
                  ZombieActor zombie = new ZombieActor(Assets.zombie2LeftFA, Assets.zombie2FrontFA, Assets.zombie2RightFA, Assets.zombiedead2, Assets.pushzombiedead2);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }

              case ZOMBIE_MONOEYE: {
                  ZombieActor zombie = new ZombieActor(Assets.monoeyezombieLeftFA, Assets.monoeyezombieFrontFA, Assets.monoeyezombieRightFA, Assets.zombiedead1, Assets.pushzombiedead1);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_GREEN_2: {
                  ZombieActor zombie = new ZombieActor(Assets.greenzombie2LeftFA, Assets.greenzombie2FrontFA, Assets.greenzombie2RightFA, Assets.zombiedead2green, Assets.pushzombiedead2green);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_GREEN: {
                  ZombieActor zombie = new ZombieActor(Assets.greenzombieLeftFA, Assets.greenzombieFrontFA, Assets.greenzombieRightFA, Assets.zombiedead3green, Assets.pushzombiedead3green);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_GREEN_MONOEYE: {
                  ZombieActor zombie = new ZombieActor(Assets.monoeyegreenzombieLeftFA, Assets.monoeyegreenzombieFrontFA, Assets.monoeyegreenzombieRightFA, Assets.zombiedead1green, Assets.pushzombiedead1green);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_PURPLE_2: {
                  ZombieActor zombie = new ZombieActor(Assets.purplezombie2LeftFA, Assets.purplezombie2FrontFA, Assets.purplezombie2RightFA, Assets.zombiedead2purple, Assets.pushzombiedead2purple);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_PURPLE: {
                  ZombieActor zombie = new ZombieActor(Assets.purplezombieLeftFA, Assets.purplezombieFrontFA, Assets.purplezombieRightFA, Assets.zombiedead3purple, Assets.pushzombiedead3purple);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case ZOMBIE_PURPLE_MONOEYE: {
                  ZombieActor zombie = new ZombieActor(Assets.monoeyepurplezombieLeftFA, Assets.monoeyepurplezombieFrontFA, Assets.monoeyepurplezombieRightFA, Assets.zombiedead1purple, Assets.pushzombiedead1purple);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.ZOMBIE_BOUND_X, ZData.ZOMBIE_BOUND_Y);
                  return zombie;
              }
              case FAT: {
                  FatZombieActor zombie = new FatZombieActor(Assets.fatzombieFA, Assets.fatlargenFA, Assets.fatexploFA);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  return zombie;
              }
              // MOM looks up its four corpse regions in the atlas by name at spawn time, so each
              // name must exist in that atlas.
              case MOM: {
                  MomActor zombie = new MomActor(Assets.momFA, Assets.babyFA,
                          Assets.atlasTexture4.findRegion("momdead"), Assets.atlasTexture4.findRegion("momdeadpush"),
                          Assets.atlasTexture4.findRegion("babydead"), Assets.atlasTexture4.findRegion("babydeadpush")
                  );
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  return zombie;
              }
              // SURVIVOR is not in act's enemy list, so one walking off the bottom costs no life.
              case SURVIVOR: {
                  SurvivorActor survivor = new SurvivorActor(Assets.survivorLeftFA, Assets.survivorFrontFA, Assets.survivorRightFA, Assets.surdeadtr);
                  survivor.setPosition(zactorinfo.getPositionX(), 810f);
                  survivor.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  survivor.setZType(zactorinfo.getType());
                  return survivor;
              }
              // The dog reuses ZombieActor, so act counts it as an enemy that costs a life. Its
              // box uses DOG_BOUND_X, not DOG_LEFT_BOUND_X.
              case DOG: {
                  ZombieActor zombie = new ZombieActor(Assets.dogLeftFA, Assets.dogFrontFA, Assets.dogRightFA, Assets.deaddogtr, Assets.pushdeaddogtr);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  zombie.setBounding(0f, 0f, ZData.DOG_BOUND_X, ZData.DOG_BOUND_Y);
                  return zombie;
              }
              case DIGGER: {
                  DiggerActor zombie = new DiggerActor(Assets.diggerWalkFA, Assets.diggerDigFA, Assets.diggerUpFA, Assets.diggerHatFA);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  return zombie;
              }
              case TELEPORT_ZOMBIE: {
                  TeleportActor zombie = new TeleportActor(Assets.teleportFA, Assets.teleAniFA);
                  zombie.setPosition(zactorinfo.getPositionX(), 810f);
                  zombie.setSpeed(zactorinfo.getSpeedX(), zactorinfo.getSpeedY());
                  zombie.setZType(zactorinfo.getType());
                  return zombie;
              }


          }
        // Reached only for a null record, since every ActorType value has a case above.
        return  null;
    }



}
