/*
 * Turns strings into Base64 text and back with modular exponentiation over the fixed modulus N.
 * With b as N's bit length, encrypt reads the string's bytes as one integer and cuts it into
 * (b-1)-bit chunks. It raises each chunk to E mod N and packs each result into its own b-bit slot.
 * decrypt splits into b-bit slots, raises each to D mod N, and repacks the results at b-1 bits.
 */
package com.ralretec.guizi.utils;

import com.doodlemobile.gamecenter.utils.Base64;

import java.math.BigInteger;

public class RSA {

    private final static BigInteger E=new BigInteger(new String("139"));
    private final static BigInteger N=new BigInteger("4030117739");
    private final static BigInteger D=new BigInteger("550857763");

    public static String encrypt(String text) {
    	BigInteger m=new BigInteger(text.getBytes());
    	BigInteger c=new BigInteger("0");
    	int i=0;
    	
    	// The mask is b-1 bits wide, which keeps every chunk below 2^(b-1) and so below N.
    	BigInteger bitmask=new BigInteger("2")
    		.pow(N.bitLength()-1).subtract(new BigInteger("1"));
    	
    	// Takes low chunks while more than one chunk's worth remains; the i-th result goes into
    	// the slot at bit b·i.
    	while(m.compareTo(bitmask)==1){
    		c=m.and(bitmask).modPow(E, N)
    			.shiftLeft(N.bitLength()*i++).or(c);
    		m=m.shiftRight(N.bitLength()-1);
    	}

		// Whatever is left, up to the mask, becomes the last chunk.
		c=m.modPow(E, N).shiftLeft(N.bitLength()*i++).or(c);
		String result=new String(com.doodlemobile.gamecenter.utils.Base64.encode(c
    			.toByteArray()));
    	return result;
    }
    
    public static String decrypt(String code) {
    	BigInteger c=new BigInteger(com.doodlemobile.gamecenter.utils.Base64.decode(code.getBytes()));
    	BigInteger m=new BigInteger("0");
    	int i=0;
    	
    	BigInteger bitmask=new BigInteger("2")
    		.pow(N.bitLength()).subtract(new BigInteger("1"));
    	
    	// The loop mirrors encrypt: slots are b bits wide, and each result is shifted back by
    	// (b-1)·i.
    	while(c.compareTo(bitmask)==1){
    		m=c.and(bitmask).modPow(D, N)
    			.shiftLeft((N.bitLength()-1)*i++).or(m);
    		c=c.shiftRight(N.bitLength());
    	}

		m=c.modPow(D, N).shiftLeft((N.bitLength()-1)*i++).or(m);
    	String text=new String(m.toByteArray());
    	// Prints the recovered integer to standard output on every call.
    	System.out.println(m);
    	return text;
    }
}
