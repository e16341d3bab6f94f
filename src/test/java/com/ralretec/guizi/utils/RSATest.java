/*
 * Checks that Base64 round-trips all 256 byte values and that its output has no '/' or newline. It
 * then checks that each sample score, up to Integer.MAX_VALUE, encrypts to different text and
 * decrypts back unchanged.
 */
package com.ralretec.guizi.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.doodlemobile.gamecenter.utils.Base64;

public class RSATest {
	@Test
	public void highScoresGoThroughBase64AndRsaUnchanged() {
		byte[] all = new byte[256];
		for (int i = 0; i < all.length; i++) {
			all[i] = (byte) i;
		}
		String name = new String(Base64.encode(all));
		assertFalse(name.contains("/") || name.contains("\n"));
		assertArrayEquals(all, Base64.decode(name.getBytes()));

		for (String score : new String[] { "0", "7", "1234", "99999", "2147483647" }) {
			String code = RSA.encrypt(score);
			assertFalse(code.equals(score));
			assertEquals(score, RSA.decrypt(code));
		}
	}
}
