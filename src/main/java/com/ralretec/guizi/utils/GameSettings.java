/*
 * Keeps game settings and progress in a private SharedPreferences file named settings, behind one
 * lazily created instance. The constructor caches the sound and music flags and four item counts
 * in static fields; their setters update the field and then commit the preference. Achievements,
 * smash and use counters, level scores and flags are read or written straight from preferences on
 * every call. Two ten-entry score tables, survival and time, are stored as strings encrypted with
 * RSA, and saving a score reloads, inserts and rewrites the whole table.
 */
package com.ralretec.guizi.utils;

import android.content.SharedPreferences;

import com.ralretec.guizi.ZombieSmasherActivity;

public class GameSettings {

	
	private SharedPreferences preferences;
	private static final String mSoundOnString = "SoundOn";
	/**
	 * Static, so code can read the flag without the instance once the constructor has loaded it;
	 * defaults to true.
	 */
	public static boolean soundEnabled ;
	private static final String mMusicOnString = "MusicOn";
	public static boolean musicEnabled ;

	private static final String mMineString = "minestr";
	private static int mineNum;
	private static final String mMeatString = "meatstr";
	private static int meatNum;
	private static final String mLightningString = "lightningstr";
	private static int lightningNum;
	private static final String mBrainString = "brainstr";
	
	private static final String mRateString = "ratestr";
	private static final String mRateDayString = "ratedaystring";
	/**
	 * Unlike the other three items, which start at 3, this count defaults to 0.
	 */
	private static int brainNum;
	private static GameSettings instance=null;
	
	/**
	 * The first call builds the instance, which needs ZombieSmasherActivity.m_globalcontext to be
	 * set already.
	 */
	public static GameSettings getInstance(){
		if(instance==null){
			instance=new GameSettings();
		}
		return instance;
	}
	
	private GameSettings(){
		// Mode 0 is Context.MODE_PRIVATE.
		preferences=ZombieSmasherActivity.m_globalcontext.getSharedPreferences(settingFile, 0);
		getAllSettings();
	}
	
	/**
	 * Table size; both save methods write keys 0 to 9 by hand, so they only match a size of 10.
	 */
	private final int HIGHSCORE_NUM=10;
	private String[] highscore_str;
	private int[] highscore;
	private String[] timehighscore_str;
	private int[] timehighscore;
	
	private boolean[] achieve;
	
	private static final String HIGHSCORE="HIGHSCORE";
	private static final String TIMEHIGHSCORE="TIME";

	private static final String settingFile="settings";  
	
	private void getAllSettings() {
		highscore_str=new String[HIGHSCORE_NUM];
		highscore=new int[HIGHSCORE_NUM];
		timehighscore_str=new String[HIGHSCORE_NUM];
		timehighscore=new int[HIGHSCORE_NUM];
		// One flag slot per achievement index, refilled by getAchieves.
		achieve=new boolean[Assets.ACHI_NUM];

		//---get data in boolean type ---
		soundEnabled = preferences.getBoolean(mSoundOnString, true);
		musicEnabled=preferences.getBoolean(mMusicOnString, true);
		
		mineNum=preferences.getInt(mMineString, 3);
		meatNum=preferences.getInt(mMeatString, 3);
		lightningNum=preferences.getInt(mLightningString, 3);
		brainNum=preferences.getInt(mBrainString, 0);
	}
	
	private final static String settingAdFree = "buysth";
	public boolean getAdFree()
	{
		return  preferences.getBoolean(settingAdFree, false);
	}
	
	public void setAdFree(boolean b){
		preferences.edit().putBoolean(settingAdFree,b).commit();
	}
	
	public int getBrainNum() {
		return brainNum;
	}
	/** 设置拥有脑子的数目 
	 * @param num 脑子的数目*/
	public void setBrainNum(int num) {
		brainNum = num;
		// The cached field changes first; commit then writes the preference synchronously.
		preferences.edit().putInt(mBrainString, num).commit();
	}
	
	public int getMineNum() {
		return mineNum;
	}
	/** 设置拥有炸药桶的数目 
	 * @param num 炸药桶的数目*/
	public void setMineNum(int num) {
		mineNum = num;
		preferences.edit().putInt(mMineString, num).commit();
	}
	
	public int getMeatNum() {
		return meatNum;
	}
	
	private static final String mDog="dog";
	private static final String mTotalBrain="totalbrain";

	private static final String mGreenZombie = "green";
	private static final String mPurpleZombie = "purple";
	private static final String mBlueZombie = "blue";
	private static final String mFatZombie = "fat";

	private static final String mUseMeat="meat";
	private static final String mUseMine="usemine";
	private static final String mUseLight="light";
	
	
	public int getRateDay(){
		return preferences.getInt(mRateDayString,0);
	}
	
	public void setRateDay(int d){
		preferences.edit().putInt(mRateDayString, d).commit();
	}
	
	/** 设置拥有肉的数目 
	 * @param num 肉的数目*/
	public void setMeatNum(int num) {
		meatNum = num;
		preferences.edit().putInt(mMeatString, num).commit();
	}

	public int getLightningNum() {
		return lightningNum;
	}

	/***
	 * 得到用户是否已经选过了评分框
	 * @return
	 */
	public boolean getRate(){
		return  preferences.getBoolean(mRateString, false);
	}
	
	public void setRate(boolean b){
		preferences.edit().putBoolean(mRateString, b).commit();
	}	
	
	/** 设置拥有闪电的数目 
	 * @param num 闪电的数目*/
	public void setLightningNum(int num) {
		lightningNum = num;
		preferences.edit().putInt(mLightningString, num).commit();
	}

	/** 设置是否有声音 
	 * @param b 是否有声音*/
	public void setSoundOn(boolean b) {
		soundEnabled = b;
		preferences.edit().putBoolean(mSoundOnString, b).commit();
	}
	
	private static final String vibratorString="vibrator";
	public void setVibrator(boolean b){
		preferences.edit().putBoolean(vibratorString, b).commit();
	}
	public boolean getVibrator(){
		return preferences.getBoolean(vibratorString, true);
	}
	
	public int getGameScreenNum(){
		String name="gamescreen";
		return preferences.getInt(name, 0);
	}
	public void setGameScreenNum(int num){
		String name="gamescreen";
		preferences.edit().putInt(name, num).commit();
	}
	
	public void setMusicOn(boolean b) {
		musicEnabled = b;
		preferences.edit().putBoolean(mMusicOnString, b).commit();
	}

	/**
	 * Reloads from preferences on each call and returns the internal array itself, which the next
	 * load or save overwrites.
	 */
	public int[] getSurvivalHighScore(){
		loadSurvivalHighScore();
		return highscore;
	}
	
	public int[] getTimeHighScore(){
		loadTimeHighScore();
		return timehighscore;
	}

	/**
	 * The table is kept in descending order, so slot 0 holds the best score. A missing key gives
	 * 0, and a decrypted text that is not digits makes parseInt throw. It returns the same value
	 * as getHighestSurvivalScore.
	 */
	public int getSurvivalHighestScore() {
		highscore_str[0]=preferences.getString(HIGHSCORE+0, null);		
		if(highscore_str[0]==null){
			highscore[0]=0;
		}
		else{
			highscore[0]=Integer.parseInt(RSA.decrypt(highscore_str[0]));
		}
		return highscore[0];
	}
	
	public int getTimeHighestScore() {
		timehighscore_str[0]=preferences.getString(TIMEHIGHSCORE+0, null);		
		if(timehighscore_str[0]==null){
			timehighscore[0]=0;
		}
		else{
			timehighscore[0]=Integer.parseInt(RSA.decrypt(timehighscore_str[0]));
		}
		return timehighscore[0];
	}

	/**
	 * Returns the same value as getTimeHighestScore.
	 */
	public int getHighestTimeScore(){
		timehighscore_str[0]=preferences.getString(TIMEHIGHSCORE+0, null);		
		if(timehighscore_str[0]==null){
			timehighscore[0]=0;
		}
		else{
			timehighscore[0]=Integer.parseInt(RSA.decrypt(timehighscore_str[0]));
		}
		return timehighscore[0];
	}
	
	/**
	 * Refills the shared array from preferences each time, so the flags are current when they are
	 * returned.
	 */
	public boolean []getAchieves() {
		for(int i=0;i<Assets.ACHI_NUM;i++){
			achieve[i]=preferences.getBoolean(ACHIEVEMENT+i, false);
		}
		return achieve;
	}
	
	private static final String ACHIEVEMENT="ACHIEVE";

	public boolean getAchieve(int i){
		// Indices at or past ACHI_NUM return false without reading; setAchieve writes any index
		// without this check.
		if(i<Assets.ACHI_NUM){
			return preferences.getBoolean(ACHIEVEMENT+i, false);
		}
		else{
			return false;
		}
	}
	
	public void setAchieve(int i,boolean b){
		preferences.edit().putBoolean(ACHIEVEMENT+i, b).commit();
	}

	/**
	 * The smash and use counters keep no cached copy; each getter and setter goes straight to
	 * preferences with a default of 0.
	 */
	public int getSmashGreenZombie() {
		
		return preferences.getInt(mGreenZombie, 0);
	}

	public void setSmashGreenZombie(int num) {

		
		preferences.edit().putInt(mGreenZombie, num).commit();
	}

	public int getSmashPurpleZombie() {
		
		return preferences.getInt(mPurpleZombie, 0);
	}

	public void setSmashPurpleZombie(int num) {

	
		preferences.edit().putInt(mPurpleZombie, num).commit();
	}

	public int getSmashBlueZombie() {
		
		return preferences.getInt(mBlueZombie, 0);
	}

	public void setSmashBlueZombie(int num) {

		
		preferences.edit().putInt(mBlueZombie, num).commit();
	}

	public int getSmashDog() {
		
		return preferences.getInt(mDog, 0);
	}

	public void setSmashDog(int num) {
	
		preferences.edit().putInt(mDog, num).commit();
	}

	public int getSmashFatZombie() {
		
		return preferences.getInt(mFatZombie, 0);
	}

	public void setSmashFatZombie(int num) {

		
		preferences.edit().putInt(mFatZombie, num).commit();
	}
	
	public int getUseMeat() {
		
		return preferences.getInt(mUseMeat, 0);
	}

	public void setUseMeat(int num) {
		
		preferences.edit().putInt(mUseMeat, num).commit();
	}
	
	public int getUseMine() {
	
		return preferences.getInt(mUseMine, 0);
	}

	public void setUseMine(int num) {
		preferences.edit().putInt(mUseMine, num).commit();
	}
	
	public int getUseLight() {

		
		return preferences.getInt(mUseLight, 0);
	}

	public void setUseLight(int num) {
	
		preferences.edit().putInt(mUseLight, num).commit();
	}
	
	public int getUseTotalBrain() {
		return preferences.getInt(mTotalBrain, 0);
	}

	public void setUseTotalBrain(int num) {
		preferences.edit().putInt(mTotalBrain, num).commit();
	
	}
	
	/**
	 * Slots with no stored key read as 0, which keeps the table at full length for insertion.
	 */
	private void loadTimeHighScore() {
		for(int i=0;i<HIGHSCORE_NUM;i++){
			timehighscore_str[i]=preferences.getString(TIMEHIGHSCORE+i, null);
			if(timehighscore_str[i]==null){
				timehighscore[i]=0;
			}
			else{
				timehighscore[i]=Integer.parseInt(RSA.decrypt(timehighscore_str[i]));
			}
		}
	}
	public int getHighestSurvivalScore(){
		highscore_str[0]=preferences.getString(HIGHSCORE+0, null);
		
		if(highscore_str[0]==null){
			highscore[0]=0;
		}
		else{
			highscore[0]=Integer.parseInt(RSA.decrypt(highscore_str[0]));
		}
		return highscore[0];
	}
	
	public void loadSurvivalHighScore(){
		for(int i=0;i<HIGHSCORE_NUM;i++){
			highscore_str[i]=preferences.getString(HIGHSCORE+i, null);
			if(highscore_str[i]==null){
				highscore[i]=0;
			}
			else{
				highscore[i]=Integer.parseInt(RSA.decrypt(highscore_str[i]));
			}
		}
	}
	
	public void saveTimeScore(int timescore){
		//---get current highscores---
		loadTimeHighScore();
		
		//---determine whether the new score ranks in the top 10 scores---
		for(int i=0;i<HIGHSCORE_NUM;i++){
			// Uses >= so a tie goes ahead of the equal entry. Example with [50,40,30,0,…] and
			// score 35: the scan stops at i=2, j shifts slots 8..2 down by one, slot 2 becomes 35,
			// and the table is [50,40,35,30,0,…]. The old slot 9 falls off.
			if(timescore>=timehighscore[i]){
				for(int j=HIGHSCORE_NUM-2;j>=i;j--){
					timehighscore[j+1]=timehighscore[j];
				}
				timehighscore[i]=timescore;
				break;
			}
		}
		
		//---store the top 10 scores back into the preferences---
		saveTimeHighScore();
	}
	
	private void saveTimeHighScore() {
		for(int i=0;i<HIGHSCORE_NUM;i++){
			// All ten entries are encrypted, zeros included, so every key exists after the first
			// save.
			timehighscore_str[i]=RSA.encrypt(String.valueOf(timehighscore[i]));
		}
		
		// One editor and one commit write all ten keys together.
		preferences.edit().putString(TIMEHIGHSCORE+0, timehighscore_str[0])
			.putString(TIMEHIGHSCORE+1, timehighscore_str[1])
			.putString(TIMEHIGHSCORE+2, timehighscore_str[2])
			.putString(TIMEHIGHSCORE+3, timehighscore_str[3])
			.putString(TIMEHIGHSCORE+4, timehighscore_str[4])
			.putString(TIMEHIGHSCORE+5, timehighscore_str[5])
			.putString(TIMEHIGHSCORE+6, timehighscore_str[6])
			.putString(TIMEHIGHSCORE+7, timehighscore_str[7])
			.putString(TIMEHIGHSCORE+8, timehighscore_str[8])
			.putString(TIMEHIGHSCORE+9, timehighscore_str[9]).commit();
	}
	
	public void saveSurvivalScore(int survivalscore){
		//---get current highscores---
		loadSurvivalHighScore();
		
		//---determine whether the new score ranks in the top 10 scores---
		for(int i=0;i<HIGHSCORE_NUM;i++){
			// Same insertion as the time table: for example, [50,40,30,…] with score 40 gives
			// [50,40,40,30,…].
			if(survivalscore>=highscore[i]){
				for(int j=HIGHSCORE_NUM-2;j>=i;j--){
					highscore[j+1]=highscore[j];
				}
				highscore[i]=survivalscore;
				break;
			}
		}
		
		//---store the top 10 scores back into the preferences---
		saveSurvivalHighScore();
	}
	
	private void saveSurvivalHighScore() {
		for(int i=0;i<HIGHSCORE_NUM;i++){
			highscore_str[i]=RSA.encrypt(String.valueOf(highscore[i]));
		}
		
		preferences.edit().putString(HIGHSCORE+0, highscore_str[0])
			.putString(HIGHSCORE+1, highscore_str[1])
			.putString(HIGHSCORE+2, highscore_str[2])
			.putString(HIGHSCORE+3, highscore_str[3])
			.putString(HIGHSCORE+4, highscore_str[4])
			.putString(HIGHSCORE+5, highscore_str[5])
			.putString(HIGHSCORE+6, highscore_str[6])
			.putString(HIGHSCORE+7, highscore_str[7])
			.putString(HIGHSCORE+8, highscore_str[8])
			.putString(HIGHSCORE+9, highscore_str[9]).commit();
	}
	
	
	public int getLevelScore(int num){
		return preferences.getInt("levelscore"+num, 0);
	}
	
	public int getLevelStar(int num){
		return preferences.getInt("levelstar"+num, 0);
	}
	
	public void setLevelStar(int num, int star){
		preferences.edit().putInt("levelstar"+num, star).commit();
	}
	
	public int getUnlockLevel(){
		
		int levelnum=0;
		// Scans down from level 59 for the highest level with a nonzero score and returns that
		// index plus one. For example, with levelscore4 nonzero and nothing higher it returns 5;
		// with no scores it returns 0.
		for(int i=59;i>=0;i--){
			if(preferences.getInt("levelscore"+i, 0)!=0){
				levelnum=i+1;
				break;
			}
		}
		return levelnum;
	}
	
	public void setLevelScore(int num, int score){
		preferences.edit().putInt("levelscore"+num, score).commit();
	}
}
