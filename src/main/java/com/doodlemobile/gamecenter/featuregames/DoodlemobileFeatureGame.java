/*
 * Holds one featured game's company name, game name, market URI, image URI and image bytes; the
 * constructor copies each argument into its field as given, including nulls.
 */
package com.doodlemobile.gamecenter.featuregames;

public class DoodlemobileFeatureGame {
	public String mGameName;
	public String mCompanyName;
	public String mMarketUri;
	public String mImageuri;
	public byte[] mImage = null;
	
	
	public DoodlemobileFeatureGame (String CompanyName, String GameName, 
			String MarketUri, String ImageUri, byte[] image) {
		mGameName = GameName;
		mCompanyName = CompanyName;
		mMarketUri = MarketUri;
		mImageuri = ImageUri;
		mImage = image;
	}
}
