/*
 * Turns level classes listed in LevelsList into Level instances by reflection, calling the first
 * public constructor with the ActorStage. Story mode looks levels up by chapter and index.
 * Survival and time modes pick a random index whose upper range widens as ZData.gamescore rises.
 * Reflection failures are printed and returned to the caller as null, except in createLevel, which
 * rethrows them.
 */
package com.ralretec.guizi.level;

import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Random;

public class LevelFactory {
	//随机数产生器
	public static final Random rand = new Random();
	static Random random = new Random();
	//根据剧情模式章节数获得第一关
	public static Level getFirstStoryLevel(int storylevelnum,ActorStage s){
		//剧情模式关卡
		if(storylevelnum>59)
			return null;
		// Chapters above 59 and chapters with no level classes yield null; a negative chapter
		// number would throw on the array access.
		if(LevelsList.storyLevels[storylevelnum].length==0){//该章节还不存在，返回空
			return null;
		}
		Class<?> c=LevelsList.getFirstStoryLevel(storylevelnum);//关卡类型列表里得到该章节第一关的类
		Constructor<?> cons[];
		try {
		
			cons=c.getConstructors();
			// Expects the first constructor from getConstructors to take only the stage. A class
			// whose first constructor has another shape fails with IllegalArgumentException and
			// ends in null.
			return (Level)cons[0].newInstance(s);
		} catch (IllegalArgumentException e) {
		
			e.printStackTrace();
		} catch (InstantiationException e) {
			
			e.printStackTrace();
		} catch (IllegalAccessException e) {
		
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			
			e.printStackTrace();
		}
		
	
		return null;	
	}
	
	public static Level getLevel(int levelnum,ActorStage s){
		Class<?> c=LevelsList.getLevel(levelnum);//关卡类型列表里得到对应下标的类
		Constructor<?> cons[];
		try {
			cons=c.getConstructors();
			return (Level)cons[0].newInstance(s);
		} catch (IllegalArgumentException e) {
		
			e.printStackTrace();
		} catch (InstantiationException e) {
			
			e.printStackTrace();
		} catch (IllegalAccessException e) {
		
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static Level getStoryNextLevel(ActorStage stage,int storylevelnum,int num) {
		Class<?> c=LevelsList.getStoryLevel(storylevelnum,num);
		// A level missing for this chapter and index is returned as null without any reflection.
		if(c==null){
			return null;
		}
		Constructor<?> cons[];
		try {
		
			cons=c.getConstructors();
			return (Level)cons[0].newInstance(stage);
		} catch (IllegalArgumentException e) {
		
			e.printStackTrace();
		} catch (InstantiationException e) {
			
			e.printStackTrace();
		} catch (IllegalAccessException e) {
		
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			
			e.printStackTrace();
		}
		return null;
	}
	


	public static Level getNextLevel(ActorStage stage) {
		// The default range is 1 to numberOfLevels-1, so index 0 is never drawn here; story mode
		// keeps this default.
		int  t=rand.nextInt(LevelsList.numberOfLevels-1)+1;
		if(ZData.gameMode==ZData.SURVIVAL_MODE){
			//免费模式
			if(ZData.gamescore<500){
				// Low scores cap the index: with 20 levels and a score under 500, nextInt(6)+1
				// gives 1 to 6. Every bound passed to nextInt must stay positive, so
				// numberOfLevels has to exceed 15, the largest amount subtracted below.
				t=rand.nextInt(LevelsList.numberOfLevels-14)+1;
				
			}else if(ZData.gamescore<1000){
				
				t=rand.nextInt(LevelsList.numberOfLevels-8)+1;
				
			}else if(ZData.gamescore<2000){
				t=rand.nextInt(LevelsList.numberOfLevels-5)+1;
				
			}else if(ZData.gamescore<3000){
				t=rand.nextInt(LevelsList.numberOfLevels-2)+1;
				
			}else{
				t=rand.nextInt(LevelsList.numberOfLevels-1)+1;
				
			}
			
		}else if(ZData.gameMode==ZData.TIME_MODE){
			//正常模式
			if(ZData.gamescore<500){
				t=rand.nextInt(LevelsList.numberOfLevels-14)+1;
			}else if(ZData.gamescore<1000){
				// Half the time the index comes from the low range, and within that half a second
				// coin flip moves it to 5 or above. The other half draws from 3 upward, so at
				// least three quarters of picks in this band are 3 or more.
				if(random.nextBoolean()){
					t=rand.nextInt(LevelsList.numberOfLevels-8)+1;
					if(random.nextBoolean()) t=rand.nextInt(LevelsList.numberOfLevels-5)+5;
				}else{
					t=rand.nextInt(LevelsList.numberOfLevels-3)+3;
				}
			}else if(ZData.gamescore<2000){
				if(random.nextBoolean()){
					t=rand.nextInt(LevelsList.numberOfLevels-5)+1;
					if(random.nextBoolean()) t=rand.nextInt(LevelsList.numberOfLevels-10)+10;
				}else{
					t=rand.nextInt(LevelsList.numberOfLevels-5)+5;
				}
				
			}else if(ZData.gamescore<3000){
				if(random.nextBoolean()){
					t=rand.nextInt(LevelsList.numberOfLevels-2)+1;
					if(random.nextBoolean()) t=rand.nextInt(LevelsList.numberOfLevels-12)+12;
				}else{
					t=rand.nextInt(LevelsList.numberOfLevels-8)+8;
				}
				
			}else{
				if(random.nextBoolean()){
					t=rand.nextInt(LevelsList.numberOfLevels-1)+1;
					if(random.nextBoolean()) t=rand.nextInt(LevelsList.numberOfLevels-15)+15;
				}else{
					t=rand.nextInt(LevelsList.numberOfLevels-10)+10;
				}
			}
		}else if(ZData.gameMode==ZData.STORY_MODE){
			
		}
		
		Class<?> c=LevelsList.getLevel(t);//关卡类型列表里得到下标为t的类
		Constructor<?> cons[];
		try {
		
			cons=c.getConstructors();
			return (Level)cons[0].newInstance(stage);
		} catch (IllegalArgumentException e) {
		
			e.printStackTrace();
		} catch (InstantiationException e) {
			
			e.printStackTrace();
		} catch (IllegalAccessException e) {
		
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			
			e.printStackTrace();
		}
		
		return null;
	
		
	}

	private static Level createLevel(Class<?> ns) {
		//反射创建关卡类
		Constructor<?> cons[]=ns.getConstructors();
		 try {
	            // Calls the constructor with no arguments, so the first public constructor must
	            // take none; any failure is rethrown as IllegalStateException.
	            return (Level) cons[0].newInstance();
	        } catch (Exception e) {
	            throw new IllegalStateException("Oh, No!", e);
	        }
	}
	
	
	
}
