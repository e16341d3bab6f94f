/*
 * Holds two fixed tables of level classes and hands classes out by index. The flat levelClasses
 * array is read directly through getLevel. storyLevels groups classes into rows, and each row is
 * an ordered run in which the same class may appear several times. getFirstStoryLevel copies a
 * chosen row into the shared classList, shuffles every entry except the last, records the row
 * length in ZData and returns the first entry; getStoryLevel then reads later positions from that
 * same list. Both story methods share the static classList and currentStoryLevelNum, so
 * getFirstStoryLevel must run for a row before getStoryLevel can return anything for it, and each
 * new call replaces the list.
 */
package com.ralretec.guizi.level;

import com.ralretec.guizi.data.ZData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every member is static, so the tables and the current story state are shared by all callers
 * rather than kept per instance.
 */
public class LevelsList {

	/**
	 * The position in this array is the index getLevel expects, and the order does not follow the
	 * numbers in the class names: index 6 is Level41, index 7 is Level11 and index 20 is Level31.
	 * The 21 entries give numberOfLevels its value. This table is separate from storyLevels, which
	 * also uses classes that do not appear here, such as Level7 and Level8.
	 */
	public static final Class<?>[] levelClasses = { Level1.class,
			Level2.class, Level3.class, Level4.class, Level5.class,
			Level6.class, Level41.class, Level11.class,Level51.class,Level52.class,Level61.class,
			Level63.class,Level71.class,Level72.class,Level42.class,Level21.class,Level22.class, Level80.class,
			Level81.class,Level82.class, Level31.class };
//controls和test列表
	public static final int numberOfLevels = levelClasses.length;


/**
 * A jagged table indexed first by the row number passed to getFirstStoryLevel and getStoryLevel.
 * Rows differ in length, from a single entry up to more than twenty, and classes repeat within a
 * row, for example the three Level1 entries in row 0. Only the final entry of each row keeps its
 * place when the row is played, because the other entries are shuffled. Changing the order of
 * entries before the last one therefore has no effect on play order.
 */
public static final Class<?> storyLevels[][]=
		
	{//关卡介绍	红色方块


		{
			Level1.class,Level1.class,Level1.class,Level3.class,
		},
	//关卡介绍 绿色方块//2-2-11-11-3-8
		{
			Level2.class,Level2.class,Level11.class,Level11.class,Level3.class,Level8.class
		},
	//关卡介绍 橙色方块	//41-3-11-2-3-2-3-42-45
		{
			Level41.class,Level3.class,Level11.class,Level2.class,Level3.class,Level2.class,
					Level3.class,Level42.class,Level45.class
		},
	//关卡介绍 紫色方块	//4-5-11-11-11-42-3-2-3-9
		{
			Level4.class,Level5.class,Level11.class,Level11.class,Level11.class,
					Level42.class, Level3.class,Level2.class, Level3.class,Level9.class
		},
	//关卡介绍  bug	//7-6-4-5-11-44-3-2-10
		{
			Level7.class,Level6.class,Level4.class,Level5.class,Level11.class,Level44.class
					, Level3.class, Level2.class, Level10.class
		},
	//创建关卡 1	//21-7-6-4-5-11-11-3-2-23
		{
			Level21.class,Level7.class,Level6.class,Level4.class,Level5.class,Level11.class,
					Level11.class, Level3.class,Level2.class, Level23.class
		},
	//创建关卡 2//22-21-7-5-4-5-44-3-2-32
		{
			Level22.class,Level21.class,Level7.class,Level5.class,Level4.class,Level5.class,
					Level44.class, Level3.class,Level2.class, Level32.class
		},
	//BUG 2//9-51-2-21-7-6-4-5-11-44-3-52
		{
			Level9.class,Level51.class,Level2.class,Level21.class,Level7.class,Level6.class,
					Level4.class, Level5.class,Level11.class, Level44.class,Level3.class, Level52.class
		},
	//BUG 3//30-52-51-21-7-6-4-5-11-11-3-8
		{
			Level30.class,Level52.class,Level51.class,Level21.class,Level7.class,
					Level6.class,Level4.class,Level5.class,Level11.class, Level11.class,
					Level3.class,Level8.class
		},
	//BUG 4//30-5-52-21-21-7-5-4-5-11-11-3-12
		{
			Level30.class,Level5.class,Level52.class,Level21.class,Level21.class,
					Level7.class,Level5.class,Level4.class,Level5.class, Level11.class,
					Level11.class,Level3.class,Level12.class
		},
	//BUG 5//30-52-21-21-7-6-4-5-4-42-3-53
		{
			Level30.class,Level52.class,Level21.class,Level21.class,Level7.class,
					Level6.class,Level4.class,Level5.class,Level4.class,Level42.class,
					Level3.class,Level53.class
		},
	//BUG 6//61-61-21-11-7-5-4-5-3-2-63
		{
			Level61.class,Level61.class,Level21.class,Level11.class,Level7.class,
					Level5.class,Level4.class,Level5.class,Level3.class,Level2.class,
					Level63.class
		},
	//BUG 7//63-30-52-21-21-7-5-4-5-11-42-3-31
		{
			Level63.class,Level30.class,Level52.class,Level21.class,Level21.class,
					Level7.class,Level5.class,Level4.class, Level5.class,Level11.class,
					Level42.class,Level3.class,Level31.class
		},
	//创建关卡3 // 2-3-4-5-6-7-11-21-11-3-41-11-11-51-52-22
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level11.class,Level3.class,Level41.class,
					Level11.class,Level11.class, Level51.class,Level52.class,Level22.class
		},
	//创建关卡4 //2-3-4-5-6-7-11-21-22-30-11-5-11-51-52-30
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level22.class,Level30.class,Level11.class,
					Level5.class,Level11.class,Level51.class,Level52.class ,Level30.class
		},
	//创建关卡5 //63-2-3-4-4-6-7-11-21-22-30-11-4-11-51-52 -63-45
		{
			Level63.class,Level2.class,Level3.class,Level4.class,Level4.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level22.class,Level30.class,
					Level11.class,Level4.class,Level11.class, Level51.class,Level52.class,
					Level63.class,Level45.class
		},
	//创建关卡6 //71-4-5-11-21-2-3-4-5-6-7-11-21-72
		{
			Level71.class,Level4.class,Level5.class,Level11.class,Level21.class,Level2.class,
					Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class, Level21.class,Level72.class
		},
	//创建关卡7 //61-11-11-4-6-7-21-8-30-41-4-11-63-24
		{
			Level61.class,Level11.class,Level11.class,Level4.class,Level6.class,Level7.class,
					Level21.class,Level8.class,Level30.class,Level41.class,Level4.class,
					Level11.class, Level63.class,Level24.class
		},
	//创建关卡8 //9-2-3-4-7-11-21-11-2-11-11-11-63-8
		{
			Level9.class,Level2.class,Level3.class,Level4.class,Level7.class,Level11.class,
					Level21.class,Level11.class,Level2.class,Level11.class,Level11.class,
					Level11.class, Level63.class,Level8.class
		},
	//创建关卡9 //2-3-5-6-7-11-24-30-11-4-11-11-52-63-32
		{
			Level2.class,Level3.class,Level5.class,Level6.class,Level7.class,Level11.class,
					Level24.class,Level30.class,Level11.class,Level4.class,Level11.class,
					Level11.class, Level52.class,Level63.class,Level32.class
		},
	//创建关卡10 //11-72-2-3-4-11-21-11-11-11-11-63-45
		{
			Level11.class,Level72.class,Level2.class,Level3.class,Level4.class,Level11.class,
					Level21.class,Level11.class,Level11.class,Level11.class,Level11.class,
					Level63.class, Level45.class
		},
		//创建关卡11 //61-2-3-4-7-11-21-24-11-11-41-11-63-31
		{
			Level61.class,Level2.class,Level3.class,Level4.class,Level7.class,Level11.class,
					Level21.class,Level24.class,Level11.class,Level11.class,Level41.class,
					Level11.class, Level63.class,Level31.class
		},
	//创建关卡12//9-8-82-2-3-4-5-6-7-11-21-24-80
		{
			Level9.class,Level8.class,Level82.class,Level2.class,Level3.class,Level4.class,
					Level5.class,Level6.class,Level7.class,Level11.class,Level21.class,
					Level24.class, Level80.class
		},
	//创建关卡13//72-61-80-2-3-5-6-7-11-21-22-4-51-52-63-23
		{
			Level72.class,Level61.class,Level80.class,Level2.class,Level3.class,Level5.class,
					Level6.class,Level7.class,Level11.class,Level21.class,Level22.class,Level4.class,
					Level51.class, Level52.class,Level63.class,Level23.class
		},
	//创建关卡14//82-2-3-4-5-6-7-11-21-22-11-4-4-51-52-63-8
		{
			Level82.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level22.class,Level11.class,Level4.class,
					Level4.class,Level51.class,Level52.class,Level63.class,Level8.class
		},
	//创建关卡15//2-3-4-5-6-7-11-21-22-11-11-42-5-8-52-63-53
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level22.class,Level11.class,Level11.class,Level42.class,
					Level5.class,Level8.class,Level52.class,Level63.class,Level53.class
		},
	//创建关卡16//72-2-3-4-5-6-7-11-21-24-11-8-5-52-63-31
		{
			Level72.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level24.class,Level11.class,Level8.class,
					Level5.class,Level52.class,Level63.class,Level31.class
		},
	//创建关卡17//2-81-2-3-4-5-7-11-21-11-4-63-63-8
		{
			Level2.class,Level81.class,Level2.class,Level3.class,Level4.class,Level5.class,
					Level7.class,Level11.class,Level21.class,Level11.class,Level4.class,Level63.class,
					Level63.class,Level8.class
		},
	//创建关卡18//30-61-2-3-4-5-6-7-11-21-11-11-11-11-63-32
		{
			Level30.class,Level61.class,Level2.class,Level3.class,Level4.class,Level5.class,
					Level6.class,Level7.class,Level11.class,Level21.class,Level11.class,Level11.class,
					Level11.class, Level11.class,Level63.class,Level32.class
		},
	//创建关卡19//2-3-4-44-7-11-21-24-11-4-4-11-71-63
		{
			Level2.class,Level3.class,Level4.class,Level44.class,Level7.class,Level11.class,
					Level21.class,Level24.class,Level11.class,Level4.class,Level4.class,Level11.class,
					Level71.class, Level63.class
		},
	//创建关卡20//25-2-3-4-6-7-11-21-11-4-42-72-63-23
		{
			Level25.class,Level2.class,Level3.class,Level4.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level11.class,Level4.class,Level42.class,Level72.class,
					Level63.class,Level23.class
		},
	//创建关卡21//82-2-3-4-11-6-7-11-21-24-11-5-71-63-45
		{
			Level82.class,Level2.class,Level3.class,Level4.class,Level11.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level24.class,Level11.class,Level5.class,
					Level71.class,Level63.class,Level45.class
		},
	//创建关卡22//9-81-2-3-4-6-7-11-21-22-8-41-5-52-63-31
		{
			Level9.class,Level81.class,Level2.class,Level3.class,Level4.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level22.class,Level8.class, Level41.class,
					Level5.class,Level52.class,Level63.class,Level31.class
		},
	//创建关卡23//2-2-3-4-11-6-7-11-21-11-71-4-11-82-63-63
		{
			Level2.class,Level2.class,Level3.class,Level4.class,Level11.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level11.class,Level71.class,Level4.class,
					Level11.class,Level82.class,Level63.class,Level63.class
		},
	//创建关卡24//25-2-3-4-11-6-7-30-21-11-11-4-51-52-63-8
		{
			Level25.class,Level2.class,Level3.class,Level4.class,Level11.class,Level6.class,
					Level7.class,Level30.class,Level21.class,Level11.class,Level11.class,Level4.class,
					Level51.class,Level52.class,Level63.class,Level8.class
		},
	//创建关卡25//2-3-4-11-6-7-11-21-22-32-71-42-4-51-52-63-23
		{
			Level2.class,Level3.class,Level4.class,Level11.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level22.class,Level32.class,Level71.class,Level42.class,
					Level4.class,Level51.class, Level52.class,Level63.class,Level23.class
		},
		//创建关卡26//82-2-3-4-5-6-7-11-21-72-11-41-11-5-61-52-63-31
		{
			Level82.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,
					Level7.class,Level11.class,Level21.class,Level72.class,Level11.class,Level41.class,
					Level11.class,Level5.class,Level61.class,Level52.class,Level63.class,Level31.class
		},
		//创建关卡27//9-24-25-30-63-82-81-2-3-4-5-6-7-11-21-22-11-5-11-52-63-53
		{
			Level9.class,Level24.class,Level25.class,Level30.class,Level63.class,Level82.class,Level81.class,
					Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class, Level11.class,
					Level21.class,Level22.class,Level11.class,Level5.class,Level11.class,Level52.class,Level63.class,
					Level53.class
		},
	//创建关卡28//2-3-4-5-6-7-11-21-71-32-11-4-4-8-81-63-8
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,Level11.class,
					Level21.class,Level71.class,Level32.class,Level11.class,Level4.class,Level4.class,Level8.class,
					Level81.class,Level63.class,Level8.class
		},
	//创建关卡29//2-3-4-5-6-7-11-21-63-32-11-11-5-71-8-63-32
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,Level11.class,
					Level21.class,Level63.class,Level32.class,Level11.class,Level11.class,Level5.class,Level71.class,
					Level8.class,Level63.class,Level32.class
		},
	//创建关卡30//2-3-4-5-6-7-11-21-61-32-41-11-5-71-11-63
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,Level11.class,
					Level21.class,Level61.class,Level32.class,Level41.class,Level11.class,Level5.class,Level71.class,
					Level11.class,Level63.class
		},
	//创建关卡31//25-72-82-2-3-4-5-6-7-11-21-22-11-11-42-4-51-52-63-23
		{
			Level25.class,Level72.class,Level82.class,Level2.class,Level3.class,Level4.class,Level5.class,
					Level6.class,Level7.class,Level11.class,Level21.class,Level22.class,Level11.class,Level11.class,
					Level42.class,Level4.class,Level51.class, Level52.class,Level63.class,Level23.class
		},
	//创建关卡32//3-4-5-6-7-11-11-11-21-11-4-51-72-63-28
		{
			Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,Level11.class,Level11.class,
					Level11.class,Level21.class,Level11.class,Level4.class,Level51.class,Level72.class,Level63.class,
					Level28.class
		},
	//创建关卡33//24-30-81-2-3-4-5-6-7-11-21-22-51-52-45
		{
			Level24.class,Level30.class,Level81.class,Level2.class,Level3.class,Level4.class,Level5.class,
					Level6.class,Level7.class,Level11.class,Level21.class,Level22.class,Level51.class, Level52.class,
					Level45.class
		},
	//创建关卡34//2-3-4-5-6-7-11-21-2-32-8-11-5-11-72-63-8
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,Level11.class,
					Level21.class,Level2.class,Level32.class,Level8.class,Level11.class,Level5.class,Level11.class,
					Level72.class,Level63.class,Level8.class
		},
	//创建关卡35//2-3-4-5-6-7-11-21-2-11-71-42-5-51-52-63-81
		{
			Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,Level11.class,
					Level21.class,Level2.class,Level11.class,Level71.class,Level42.class,Level5.class,Level51.class,
					Level52.class,Level63.class,Level81.class
		},
	//创建关卡36//25-2-3-4-5-6-7-11-21-2-32-8-72-5-61-63-8
		{
			Level25.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level2.class,Level32.class,Level8.class,Level72.class,Level5.class,
					Level61.class,Level63.class,Level8.class
		},
	//创建关卡37//82-81-2-3-4-5-6-7-11-21-24-61-71-72-4-61-52-28
		{
				Level82.class,Level81.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,
				Level7.class,Level11.class,Level21.class,Level24.class,Level61.class,Level71.class,Level72.class,
				Level4.class,Level61.class,Level52.class,Level28.class
		},
	//创建关卡38//9-24-30-2-3-4-5-6-7-11-21-22-32-41-42-5-61-52-63-8
		{
			Level9.class,Level24.class,Level30.class,Level2.class,Level3.class,Level4.class,Level5.class,
					Level6.class,Level7.class,Level11.class,Level21.class,Level22.class,Level32.class,Level41.class,
					Level42.class,Level5.class,Level61.class,Level52.class,Level63.class, Level8.class
		},
	//创建关卡39//62-2-3-4-5-6-7-11-21-22-32-11-61-4-51-52-63-32
		{
			Level62.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level22.class,Level32.class,Level11.class,Level61.class,Level4.class,
					Level51.class,Level52.class,Level63.class,Level32.class
		},
	//创建关卡40//24-25-2-3-4-5-6-7-11-21-24-32-4-42-4-51-61-63-45
		{
			Level24.class,Level25.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level24.class,Level32.class,Level4.class,Level42.class,Level4.class,
					Level51.class,Level61.class,Level63.class,Level45.class
		},
	//创建关卡41//9-82-2-3-4-5-6-7-11-21-11-11-71-4-5-61-52-63-81
		{
			Level9.class,Level82.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,
					Level7.class, Level11.class,Level21.class,Level11.class,Level11.class,Level71.class,Level4.class,
					Level5.class,Level61.class,Level52.class,Level63.class,Level81.class
		},
	//创建关卡42//62-30-63-82-80-2-3-4-5-6-7-11-21-22-11-41-51-52-63
		{
			Level62.class,Level30.class,Level63.class,Level82.class,Level80.class,Level2.class,Level3.class,Level4.class,
					Level5.class,Level6.class,Level7.class,Level11.class,Level21.class,Level22.class,Level11.class,
					Level41.class, Level51.class,Level52.class,Level63.class
		},
	//创建关卡43//72-2-3-4-5-6-7-11-21-8-32-11-4-51-52-63-8
		{
			Level72.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level8.class,Level32.class,Level11.class,Level4.class,Level51.class,
					Level52.class,Level63.class,Level8.class
		},
	//创建关卡44//81-2-3-4-5-6-7-11-21-2-11-11-11-51-52-63-28
		{
			Level81.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,Level7.class,
					Level11.class,Level21.class,Level2.class,Level11.class,Level11.class,Level11.class,Level51.class,
					Level52.class,Level63.class,Level28.class
		},
	//创建关卡45//2-3-4-6-7-11-21-3-11-71-42-5-51-52-63-28
		{
			Level2.class,Level3.class,Level4.class,Level6.class,Level7.class, Level11.class,Level21.class,Level3.class,
					Level11.class,Level71.class,Level42.class,Level5.class,Level51.class,Level52.class,Level63.class,
					Level28.class
		},
	//创建关卡46//62-9-25-2-3-4-5-6-7-11-71-12-21-3-11-11-28-42-71-72-63-23
		{
			Level62.class,Level9.class, Level25.class,Level2.class,Level3.class,Level4.class,Level5.class,Level6.class,
					Level7.class,Level11.class,Level71.class,Level12.class, Level21.class,Level3.class,Level11.class,
					Level11.class,Level28.class,Level42.class, Level71.class,Level72.class,Level63.class,Level23.class
		},
	//创建关卡47//62-30-72-82-81-2-3-4-5-6-7-72-11-21-22-11-28-71-42-4-71-63-53
		{
			Level62.class,Level30.class,Level72.class,Level82.class,Level81.class,Level2.class,Level3.class,
					Level4.class,Level5.class,Level6.class,Level7.class,Level72.class,Level11.class,Level21.class,
					Level22.class,Level11.class,Level28.class, Level71.class, Level42.class,Level4.class,Level71.class,
					Level63.class,Level53.class
		},
	//创建关卡48//80-3-4-81-6-7-11-21-2-11-11-72-12-42-5-51-52-63-28
		{
			Level80.class,Level3.class,Level4.class,Level81.class,Level6.class,Level7.class,Level11.class,
					Level21.class,Level2.class,Level11.class,Level11.class,Level72.class,Level12.class,Level42.class,
					Level5.class,Level51.class,Level52.class,Level63.class,Level28.class
		},
	//创建关卡49//24-2-3-4-81-6-7-11-21-22-41-72-12-42-45-51-52-28-63-31
		{	Level24.class, Level2.class,Level3.class,Level4.class,Level81.class,Level6.class,Level7.class,Level11.class,
				Level21.class,Level22.class,Level41.class,Level72.class,Level12.class,Level42.class,Level45.class,
				Level51.class,Level52.class,Level28.class,Level63.class,Level31.class
		},
//创建关卡
		{
			Level1.class
		},
//创建关卡
		{
			Level2.class,
			Level3.class
		},

//创建关卡
		{
				Level2.class,
				Level3.class
		},

//创建关卡
		{
				Level2.class,
				Level3.class
		},
//创建关卡
		{
				Level2.class,
				Level3.class
		},

//创建关卡
		{
				Level2.class,
				Level3.class
		},

//创建关卡
		{
				Level2.class,
				Level3.class
		},

//创建关卡
		{
				Level2.class,
				Level3.class
		},
//创建关卡
		{
				Level2.class,
				Level3.class
		},

//创建关卡
		{
				Level2.class,
				Level3.class
		},

	};

	/**
	 * Plain array lookup with no range check: the index must be between 0 and numberOfLevels - 1,
	 * so getLevel(6) returns Level41.class. An index of 21 or a negative index throws
	 * ArrayIndexOutOfBoundsException instead of returning null, unlike the story methods.
	 */
	public static Class<?> getLevel(int levelIndex) {

		return levelClasses[levelIndex];
	}

	// Shuffles every level of the story except the last one, which always stays at the end
	public static Class<?>  getFirstStoryLevel(int storylevelnum)
	{
		// Stored so that getStoryLevel can check that later requests refer to the row whose
		// shuffled copy is held in classList.
		currentStoryLevelNum = storylevelnum;
		// A row index at or past the end of storyLevels produces null rather than an exception. In
		// that case classList and ZData are left as they were.
		if(storylevelnum>=storyLevels.length)
		{
			return null;
		}
		// A fresh list is built on every call, which throws away the previous shuffle. Starting
		// the same row again therefore gives it a new order.
		classList = new ArrayList<Class<?>>();
		// The count includes the fixed final entry. Row 1 has six classes (Level2, Level2,
		// Level11, Level11, Level3, Level8), so the total becomes 6, not the 5 that are shuffled.
		ZData.storycurLevelTotalNums=storyLevels[storylevelnum].length;
		// The loop stops one short of the row length so that the last entry stays out of the
		// shuffle. For row 1 it copies indices 0 to 4, which are Level2, Level2, Level11, Level11
		// and Level3.
		for(int i=0;i<storyLevels[storylevelnum].length-1;i++)
		{
			classList.add(storyLevels[storylevelnum][i]);
		}
		// Collections.shuffle uses its default random source, so the order can differ from call to
		// call. Equal classes can trade places without any visible change, which is why row 0,
		// with three copies of Level1 ahead of Level3, always plays in the same order.
		Collections.shuffle(classList);
		// This guards the append against a row with no entries. For the one-entry row {Level1},
		// the loop copies nothing and this append makes Level1 the whole list, which
		// getFirstStoryLevel then returns.
		if(storyLevels[storylevelnum].length>0)
		{
			// The last entry is appended after the shuffle, so it always sits at index length - 1.
			// For row 1, Level8 lands at index 5 whatever order the first five entries took.
			classList.add(storyLevels[storylevelnum][storyLevels[storylevelnum].length-1]);
		}
		// Index 0 of the shuffled list. It is the same class that getStoryLevel(storylevelnum, 0)
		// returns afterwards, so callers can start at position 1 for the next level.
		return classList.get(0);
	}

	/**
	 * The shuffled copy of the most recently started row, shared by both story methods. It stays
	 * null until getFirstStoryLevel reaches the list-building step, and each later successful call
	 * replaces it.
	 */
	static ArrayList<Class<?>> classList=null;
	/**
	 * Row number from the latest getFirstStoryLevel call, starting at 0. getStoryLevel compares
	 * against it to decide whether classList belongs to the requested row.
	 */
	public static  int currentStoryLevelNum =0;

	/**
	 * Reads position num from the list built by getFirstStoryLevel without shuffling again, so
	 * repeated calls with the same arguments return the same class. After getFirstStoryLevel(1),
	 * num values 0 to 5 return classes, with 5 always Level8, and num 6 returns null.
	 */
	public static Class<?>  getStoryLevel(int storylevelnum,int num)
	{
		// A request for a different row gets null instead of a class from another row's list. For
		// example, asking for row 2 after starting row 1 returns null until getFirstStoryLevel(2)
		// has been called.
		if(storylevelnum!=currentStoryLevelNum)
		{
			return null;
		}
		// A position equal to or beyond the list size means the row is finished. For row 0, which
		// has four entries, num 4 returns null.
		if(num>=classList.size())
			return null;
		// The entry is read but not removed, so the list and its size stay the same for later
		// calls.
		return classList.get(num);
	}

}
