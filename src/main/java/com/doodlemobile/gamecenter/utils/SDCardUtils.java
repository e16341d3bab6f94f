package com.doodlemobile.gamecenter.utils;

import java.io.File;

/**
 * The image cache on the SD card by bare file name: each name is resolved in
 * featuregames.SDCardUtils.SDCARD_DIR and handed on to featuregames.SDCardUtils.
 */
public class SDCardUtils {
	/**
	 * Each name is appended to DIR as is, with no separator added.
	 */
	private static final String DIR = com.doodlemobile.gamecenter.featuregames.SDCardUtils.SDCARD_DIR;

	public static boolean hasSDCard() {
		return com.doodlemobile.gamecenter.featuregames.SDCardUtils.hasSDCard();
	}

	public static boolean createDIR() {
		File dir = new File(DIR);
		// True when the directory already existed or was just made, and false when mkdirs fails.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean checkFileExits(String name) {
		return com.doodlemobile.gamecenter.featuregames.SDCardUtils.isFileExist(DIR + name);
	}

	public static byte[] getFile(String name) {
		return com.doodlemobile.gamecenter.featuregames.SDCardUtils.getFile(DIR + name);
	}

	public static boolean saveFile(String name, byte[] data) {
		return com.doodlemobile.gamecenter.featuregames.SDCardUtils.saveFile(DIR + name, data);
	}
}
