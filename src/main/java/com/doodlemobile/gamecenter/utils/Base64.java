package com.doodlemobile.gamecenter.utils;

/**
 * URL-safe Base64 without line breaks, so that an encoded string can name a cache file.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		// Uses '-' and '_' instead of '+' and '/', adds '=' padding and no line breaks.
		return java.util.Base64.getUrlEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		// Accepts only the URL-safe alphabet. '+' or '/' throw IllegalArgumentException.
		return java.util.Base64.getUrlDecoder().decode(data);
	}
}
