/*
 * Stores one FeatureScreenGame in app-private storage with Java serialization and keeps a
 * process-wide flag saying whether its picture needs downloading. setFeatureScreenGame reads the
 * stored object and compares its image and market URIs with the new one. It writes the new object
 * only when either URI differs and both new URIs are non-empty, and sets the flag true only after
 * that write succeeds. getFeatureScreenGame reads the stored object back.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FeatureScreenPrefercence {
	private static final String settingFile = "gamecenter_Featurescreen_settings";
	private static final String TAG = "FeatureScreenPrefercence";
	/**
	 * Starts false; every setFeatureScreenGame call sets it, so it reflects only the latest call.
	 */
	private static boolean NeedToDownloadPic = false;
	
	public static boolean isNeedDownloadPic(){
		return NeedToDownloadPic;
	}
	
	public static void setNeedDownloadPic(boolean b){
		FeatureScreenPrefercence.NeedToDownloadPic = b;
	}

	/**
	 * Example: stored URIs "a" and "m" with new "a" and "m" means no write and the flag is false;
	 * new "b" and "m" means the object is rewritten and the flag is true.
	 */
	public static void setFeatureScreenGame(Context context, FeatureScreenGame sg) {
		FeatureScreenGame fsg = null;
		try{
			File configFile = context.getFileStreamPath(settingFile);
			// With no file, fsg stays null and any valid sg counts as changed.
			if(configFile.exists()){
				FileInputStream inputStream = context.openFileInput(settingFile);
				ObjectInputStream objInputStream = new ObjectInputStream(inputStream);
				fsg = (FeatureScreenGame) objInputStream.readObject();
				if(objInputStream != null){
					objInputStream.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			fsg = null;
		}
		
		if(fsg == null || sg == null || fsg.imageuri == null || !fsg.imageuri.equals(sg.imageuri) || fsg.mMarketUri == null || !fsg.mMarketUri.equals(sg.mMarketUri)){
			// A null or empty URI is never saved, so the previously stored object stays in place.
			if(sg != null && sg.imageuri != null && sg.mMarketUri != null && sg.imageuri.length() != 0 && sg.mMarketUri.length() != 0){
				try{
					FileOutputStream outputStream = context.openFileOutput(settingFile, Context.MODE_PRIVATE);
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
					objectOutputStream.writeObject(sg);
					objectOutputStream.flush();
					if(objectOutputStream != null){
						objectOutputStream.close();
					}
					if(outputStream != null){
						outputStream.close();
					}
					FeatureScreenPrefercence.setNeedDownloadPic(true);
				}catch(Exception e){
					FeatureScreenPrefercence.setNeedDownloadPic(false);
					e.printStackTrace();
				}
			}else{
				FeatureScreenPrefercence.setNeedDownloadPic(false);
			}
		}else{
			FeatureScreenPrefercence.setNeedDownloadPic(false);
		}
		
	}
	
	/**
	 * Returns null when the file is missing, because openFileInput then throws, or when the
	 * content cannot be deserialized.
	 */
	public static FeatureScreenGame getFeatureScreenGame(Context context){
		FeatureScreenGame fsg = null;
		FileInputStream inputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			inputStream = context.openFileInput(settingFile);
			objectInputStream = new ObjectInputStream(inputStream);
			fsg = (FeatureScreenGame) objectInputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			fsg = null;
		}finally{
			try{
				if(objectInputStream != null){
					objectInputStream.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return fsg;
	}
}
