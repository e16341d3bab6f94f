package com.doodlemobile.gamecenter.featurescreen;

import java.io.Serializable;

/**
 * The game of the full-screen feature: its market URI ("market://details?id=pkg"), its image URI
 * and the time it was received. Saved by FeatureScreenPrefercence.
 */
public class FeatureScreenGame implements Serializable {
	/**
	 * Fixed, so that saved instances still deserialize after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	public String mMarketUri;
	public String imageuri;
	public long mTime;

	public FeatureScreenGame(String marketUri, String imageUri, long time) {
		mMarketUri = marketUri;
		imageuri = imageUri;
		mTime = time;
	}
}
