/*
 * Reads and writes whole files in the app's private storage by bare name. saveFile replaces any
 * older content, because MODE_PRIVATE does not append. getFile reads every byte in 4096-byte
 * chunks and closes the stream even when a read fails.
 */
package com.doodlemobile.gamecenter.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Private files of the app (Context.openFileOutput/openFileInput) by name.
 */
public class InternalStorageUtils {

	public static boolean saveFile(String name, byte[] data, Context context) throws IOException {
		OutputStream os = context.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			os.write(data);
		} finally {
			os.close();
		}
		return true;
	}

	/**
	 * Returns null when the file does not exist.
	 */
	public static byte[] getFile(String name, Context context) throws IOException {
		InputStream is;
		try {
			is = context.openFileInput(name);
		} catch (FileNotFoundException e) {
			// A missing file gives null, so callers can tell "no copy yet" apart from a failed
			// read, which still throws IOException.
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			is.close();
		}
	}
}
