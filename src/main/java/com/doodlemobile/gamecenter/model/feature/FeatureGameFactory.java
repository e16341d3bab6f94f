/*
 * Turns a downloaded JSON array of feature-game entries into games registered with FeatureGames,
 * caching each promo image on the device. For each entry, ImageNotExist looks for the image on the
 * SD card and then in internal storage, leaving any bytes it finds in the shared static mImage.
 * parse downloads and saves the image only when that lookup finds nothing, then hands whatever
 * mImage holds to the new game object.
 */
package com.doodlemobile.gamecenter.model.feature;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.featuregames.DoodlemobileFeatureGame;
import com.doodlemobile.gamecenter.featuregames.SDCardUtils;
import com.doodlemobile.gamecenter.featuregames.FetchManager;
import com.doodlemobile.gamecenter.utils.Base64;
import com.doodlemobile.gamecenter.utils.InternalStorageUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FeatureGameFactory {

	private final static String TAG = "model.feature.FeatureGameFactory";

	private static byte[] mImage = null;

	public static void parse(byte[] source, Context mContext) {

		// The input must be a JSON array at the top level; if parsing returns null, no games are
		// added.
		JSONArray json = (JSONArray) JSONValue.parse(new String(source));

		if (json != null) {				
			JSONObject obj;
			for (int i = 0; i < json.size(); ++i) {
				obj = (JSONObject) json.get(i);
				String gameName = (String) obj.get("gamename");
				String companyName = (String) obj.get("companyname");
				String gameUri = (String) obj.get("marketuri");
				String imageUri = (String) obj.get("featureuri");

				// Besides answering, this call loads any cached bytes into mImage, which the
				// addFeatureGame call below relies on.
				if(ImageNotExist(imageUri,mContext)){
					try {	
						mImage = FetchManager.getImageFromNet(imageUri);				
					} catch (Exception e) {
						mImage = null;
						Log.w(TAG, "IamgeNotExist FetchManager.getImageFromNet(imageUri) failed... imageUri = " + imageUri + "; " + e.getMessage());
					}
					if(mImage != null && mImage.length != 0){
						try {			
							// The file name is the Base64 of the image URI, the same key
							// ImageNotExist looks up.
							String imageName = new String(Base64.encode(imageUri.getBytes()));
							// Saves to the SD card first, and falls back to internal storage when
							// there is no card or that save fails.
							if(!SDCardUtils.hasSDCard() || !(SDCardUtils.saveFile("/sdcard/.dmplatform/.dmgames/" + imageName, mImage))){
								InternalStorageUtils.saveFile(imageName, mImage, mContext);
							}
						} catch (Exception e) {
							Log.w(TAG, " save image file fail !");
							e.printStackTrace();				
						}					
					}
				} 
				
				FeatureGames.addFeatureGame(new DoodlemobileFeatureGame(companyName, gameName, gameUri, imageUri,mImage));
			}
		}
	}
	public static boolean ImageNotExist(String imageUri,Context mContext){
		try {
			mImage = null;
			String imageName = new String(Base64.encode(imageUri.getBytes()));		    
		    if(SDCardUtils.hasSDCard()){
		    	mImage = SDCardUtils.getFile("/sdcard/.dmplatform/.dmgames/" + imageName);
		    	// A zero-length file on the card counts as missing, so it is deleted and internal
		    	// storage is tried instead.
		    	if(mImage != null && mImage.length ==0){
		    		try{
		    			SDCardUtils.delete("/sdcard/.dmplatform/.dmgames/" + imageName);
		    		}
		    		catch(Exception e){
		    			Log.w(TAG, "delete not work" + e);
		    		}
		    		finally{
		    			mImage = null;
		    		}
		    	}

		    }
		    if(mImage == null )
		    	mImage = InternalStorageUtils.getFile(imageName, mContext);
		    if(mImage != null && mImage.length > 0)
		    	return false;
		    else
		    	return true;

		} catch (Exception e) {
			Log.w(TAG, "3");
			e.printStackTrace();
			// Any failure counts as a missing image, so parse will try a download.
			return true;
		}	
	}


}
