/*
 * Builds the POST request that asks the feature server which game to promote, and saves the answer
 * as a FeatureScreenGame in preferences. prepareRequest fills the inherited httppost with three
 * form fields: the encrypted API name, the installed-package string and a protocol version.
 * processResponse reads the first element of the JSON array in the "msg" field and switches to the
 * landscape image name when the instance was built for landscape. Any failure sets the inherited
 * errorCode to ERROR and returns false.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.os.SystemClock;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.DResponse;
import com.doodlemobile.gamecenter.api.Des;
import com.doodlemobile.gamecenter.utils.Debug;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DownloadFeatureScreenInfoAPI extends ConnectAPI {

	@Override
	public HttpPost prepareRequest() {
		// The capacity of 1 is only an initial size; the list grows to hold all three pairs.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

		// Only the API name goes through Des.getEncString; the other two values are sent as they
		// are.
		nameValuePairs.add(new BasicNameValuePair("api", Des
				.getEncString("DownloadScreenImageAPI")));

		String mPackageInstalledNames = DoodleMobileAnaylise
				.getInstalledAllDMPkgName() + "=";

		nameValuePairs.add(new BasicNameValuePair("pi", mPackageInstalledNames));
		
		// versionCode is the class constant 4, sent as the string "4".
		nameValuePairs.add(new BasicNameValuePair("ve", versionCode+""));

		Debug.warn("DownloadScreenImageAPI");

		try {
			// If the charset is rejected, the exception is only printed and httppost is returned
			// without this entity.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	public boolean processResponse(DResponse resp) {
		if (resp.getCode() == APICode.SUCCESS) {
			try {
				// A missing "msg", a value that is not a JSON array, an empty array or a wrongly
				// typed field all throw here or below, and the catch turns that into false.
				String content = (String) resp.get("msg");
				JSONArray objArray = (JSONArray) JSONValue.parse(content);
				JSONObject obj = (JSONObject) objArray.get(0);

				String url = (String) obj.get("featureuri");

				// For example, ".../game.jpg" becomes ".../game_l.jpg".
				if(isLandscape) {
					url=url.replaceAll(".jpg", "_l.jpg");
				} 

				String marketUri = (String) obj.get("marketuri");

				// The timestamp is uptime since boot, not wall-clock time.
				FeatureScreenGame fsg = new FeatureScreenGame(marketUri, url,
						SystemClock.uptimeMillis());

				FeatureScreenPrefercence.setFeatureScreenGame(mContext, fsg);

			} catch (Exception e) {
				errorCode = APICode.ERROR;
				e.printStackTrace();
				return false;
			}
		} else {
			errorCode = APICode.ERROR;
			return false;
		}

		return true;
	}

	private Context mContext = null;

	public DownloadFeatureScreenInfoAPI(Context mContext, boolean landscape) {
		super();
		this.mContext = mContext;
		isLandscape = landscape;
		this.setAPIName("DownloadScreenImageAPI");
	}

	/**
	 * Compares the given name against ten fixed package names and does not query the device; a
	 * null pkgName throws NullPointerException.
	 */
	public static boolean isInstalledTheseGames(String pkgName) {
		return pkgName.equals("com.tapglider") || pkgName.equals("x.JewelsDeluxe") || pkgName.equals("com.threed.bowling") || pkgName.equals("com.wordsmobile.RollerBall")
				|| pkgName.equals("com.a1.game.vszombies") || pkgName.equals("com.sniper.activity") ||pkgName.equals("com.shootbubble.bubbledexlue") || pkgName.equals("com.forthblue.pool")
				|| pkgName.equals("com.candydroid.breakblock") || pkgName.equals("com.junerking.ninjia");
	}

	@Override
	public String getUrl() {
		return "http://feature.example:8080/feature_server_v3/featurescreen";
	}
	
	
	/**
	 * Set only by the constructor and read in processResponse.
	 */
	private boolean  isLandscape = false;
	
	private final static int versionCode=4;
}
