package com.doodlemobile.gamecenter.api;

import com.doodlemobile.gamecenter.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encoding of the values a request sends.
 */
public class Des {
	/**
	 * Eight bytes, the key length DES requires.
	 */
	private static final byte[] KEY = { 'z', 's', 'm', 'a', 's', 'h', 'e', 'r' };

	/**
	 * DES (ECB, PKCS5 padding) of the UTF-8 bytes of text, as Base64.
	 */
	public static String getEncString(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			// ECB uses no IV, so the same text always gives the same output. The output is the
			// URL-safe Base64 of utils.Base64.
			return new String(Base64.encode(cipher.doFinal(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
