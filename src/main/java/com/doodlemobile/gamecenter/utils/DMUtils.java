package com.doodlemobile.gamecenter.utils;

public class DMUtils {
	private static final String HEAD_ICON_URL = "http://feature.example:8080/headicon/";

	/**
	 * The URL of the user's head icon on the game-center server.
	 */
	public static String getHeadIconImageUri(String userid) {
		// userid is appended as is, without URL encoding. A null userid gives ".../headicon/null".
		return HEAD_ICON_URL + userid;
	}
}
