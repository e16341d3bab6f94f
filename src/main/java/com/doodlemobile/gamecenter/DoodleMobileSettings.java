/*
 * Lazily builds one process-wide settings object bound to the application context, holding device
 * and version details as JSON plus preference and data-center objects. getInstance must succeed
 * with a non-null context before setDeviceInfo, which reads gInstance directly. The first call's
 * isNeedLeaderBoard decides whether the Wi-Fi and telephony lookup runs, and later calls ignore
 * both arguments. Device info comes from an activity's display metrics and build fields, while
 * version info is computed once and cached.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;

import org.json.JSONObject;

public class DoodleMobileSettings{
	private static final String TAG = "DoodleMobileSettings";
	private static DoodleMobileSettings gInstance = null;
	private JSONObject mDeviceInfo = null;
	private JSONObject mVersionInfo = null;
	
	private GameCenterPrefences gameCenterPrefences = null;
	private DataCenter dataCenter =null;	
	private Context mContext = null;
	public String mPackageName = null;

	boolean mIsDebug = false;
	
	private DoodleMobileSettings(Context context)
	{
		// Holding the application context rather than the caller's keeps the long-lived singleton
		// from referencing a particular activity.
		mContext = context.getApplicationContext();
	}
	
	public static DoodleMobileSettings getInstance(Context context) {		
		return getInstance(context, true);
	}
	
	public static DoodleMobileSettings getInstance(Context context, boolean isNeedLeaderBoard) {
		// Only the first call builds state; every later call returns the same instance whatever
		// context or flag it passes.
		if (gInstance == null) {			
			// A null context yields null only before creation; once built, the instance is
			// returned even for null.
			if (context == null) {
				return null;
			}
			Context applicationContext = context.getApplicationContext();
			try {
				gInstance = new DoodleMobileSettings(applicationContext);
				if (gInstance == null) {
					Log.e(TAG, "new DoodleMobileSettings(context) failed...");
					return null;
				} 			
			} catch(Exception e) {
				Log.w(TAG, "getInstance() failed..." + e.getMessage());
			}
			
			// The Wi-Fi and telephony lookup runs only when leaderboard support is requested.
			if (isNeedLeaderBoard) {
				gInstance.getMacAddress();
			}
			// Fills mVersionInfo now, so later getVersionInfo calls return this cached object.
			gInstance.getVersionInfo();	
			
			gInstance.gameCenterPrefences = new GameCenterPrefences(applicationContext);
			if (gInstance.gameCenterPrefences == null) {
				GameCenterPrefences.setIsFirstOpen(false);
				Log.w(TAG, "new GameCenterPrefences(context) failed...");
			}
			gInstance.dataCenter = new DataCenter(applicationContext);
			
			
			// Stored for the package-name comparisons in isOldGames.
			gInstance.mPackageName = applicationContext.getPackageName();
			gInstance.mIsDebug = false;
		}		
		
		return gInstance;
	}
	
	/**
	 * Returns true only when the host package name equals one of fifteen fixed names; any
	 * exception, such as a null instance or package name, gives false.
	 */
	public static boolean isOldGames(){
		
		try {
			if(gInstance.mPackageName.equals("com.wordsmobile.slot") || 
					gInstance.mPackageName.equals("com.kiwifruitmobile.sudoku") || 
					gInstance.mPackageName.equals("com.candydroid.breakblock") || 
					gInstance.mPackageName.equals("com.forthblue.pool") || 
					gInstance.mPackageName.equals("com.wordsmobile.hunterville") || 
					gInstance.mPackageName.equals("com.shootbubble.bubbledexlue") || 
					gInstance.mPackageName.equals("com.sniper.activity") || 
					gInstance.mPackageName.equals("com.wordsmobile.rugby") ||
					gInstance.mPackageName.equals("com.sword.game.bubble") ||
					gInstance.mPackageName.equals("com.baileyz.bluppypro") ||
					gInstance.mPackageName.equals("com.threed.bowling") ||
					gInstance.mPackageName.equals("com.doodle.restaurant") ||
					gInstance.mPackageName.equals("com.tapglider") ||
					gInstance.mPackageName.equals("com.leagem.chesslive") ||
					gInstance.mPackageName.equals("com.doodlemobile.gamecenter")) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	// device info
	public static void setDeviceInfo(Activity activity) {

		JSONObject toret = null;
		try {
			toret = new JSONObject();
			toret.put("device", Build.DEVICE);

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			toret.put("width", dm.widthPixels);
			toret.put("height", dm.heightPixels);
			toret.put("density", dm.density);
			toret.put("display", Build.DISPLAY);
			toret.put("product", Build.PRODUCT);
			toret.put("id", Build.ID);
			toret.put("brand", Build.BRAND);
		} catch (Exception e) {
			// A failed display lookup or put discards the partial object for an empty one, so
			// mDeviceInfo is non-null after this method runs.
			toret = new JSONObject();
			e.printStackTrace();
		}
		// Requires getInstance to have run first, because it writes the shared instance.
		gInstance.mDeviceInfo = toret;
	}

	public JSONObject getDeviceInfo() {
		return gInstance.mDeviceInfo;
	}

	// get mac address, combined with the device id
	public String getMacAddress() {
		
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		
		WifiInfo info = null; 

		try{
			// Failures here, including a null Wi-Fi manager, are logged and leave info null.
			info = wifi.getConnectionInfo();
		}catch(Exception e){
			Log.d(TAG, "getMacAddress() failed..., " + e.getMessage() );
		}

		String mac = null;
		if (info == null) {
			mac = null;
		} else {
			mac = info.getMacAddress();
		}
		// A missing MAC and a missing device id both become the text "null", so the result always
		// has the form mac--dm--id; with no Wi-Fi info and id "123" it is "null--dm--123".
		if (mac == null || mac.length() == 0) {
			mac = "null";
		}
		
		String imeiAddress = getImeiAddress();
		if (imeiAddress == null ||imeiAddress.length() == 0) {
			imeiAddress = "null";
		}
		
		mac += ("--dm--" + imeiAddress);
		
		return mac;
			
	}

	private String getImeiAddress() {
    	
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if ( tm == null ) {
        	Log.w(TAG, "getSystemService(Context.TELEPHONY_SERVICE) failed...");
        	return "null";
        }
        
        // Stays "null" if getDeviceId throws; a null it returns passes through, and getMacAddress
        // then replaces it with "null".
        String deviceId = "null";
        	
 		try {
 			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			Log.d(TAG, "getImeiAddress() failed..., " + e.getMessage() );

		}
 		
        return deviceId;
		
	}
	
	
	public JSONObject getVersionInfo() {

		
		// Cached after the first computation, which getInstance triggers.
		if (gInstance.mVersionInfo != null) {
			return gInstance.mVersionInfo;	
		}
		
		JSONObject toret = null;

		try {
			toret = new JSONObject();
			// Build.VERSION.SDK is the platform API level as a string; because toret is created
			// before put, a failure leaves an empty object rather than null.
			toret.put("sdk", Build.VERSION.SDK);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		gInstance.mVersionInfo = toret;
		
		return gInstance.mVersionInfo;
	}	
}
