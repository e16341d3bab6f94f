// Stand-in for the game-center session query ("start session / query ID"): posts to the stand-in server's /session on the feature host and keeps what the reply gives (user id, catalogue timestamps).
package com.doodlemobile.gamecenter.api;

import android.content.Context;

import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class OnStartSession extends ConnectAPI {
	private Context mContext = null;

	public OnStartSession(Context context) {
		super();
		mContext = context;
		new GameCenterPrefences(context);
		this.setAPIName("OnStartSession");
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("api", Des.getEncString("OnStartSession")));
		nameValuePairs.add(new BasicNameValuePair("pn", mContext.getPackageName()));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	/**
	 * Keeps "userid" in GameCenterPrefences, and hands "featuretime", "allgametime" and
	 * "headicontime" (when given) to DataCenter as the current timestamps.
	 */
	@Override
	public boolean processResponse(DResponse resp) {
		if (resp.getCode() != APICode.SUCCESS) {
			errorCode = APICode.ERROR;
			return false;
		}
		GameCenterPrefences.setUserId((String) resp.get("userid"));
		if (resp.get("featuretime") != null) {
			DataCenter.setFeatureGameTimeStamp(((Number) resp.get("featuretime")).longValue());
		}
		if (resp.get("allgametime") != null) {
			DataCenter.setAllGameTimeStamp(((Number) resp.get("allgametime")).longValue());
		}
		if (resp.get("headicontime") != null) {
			DataCenter.setHeadIconTimeStamp(((Number) resp.get("headicontime")).longValue());
		}
		return true;
	}

	@Override
	public String getUrl() {
		return "http://feature.example:8080/session";
	}
}
