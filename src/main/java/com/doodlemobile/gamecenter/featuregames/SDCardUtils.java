/*
 * Static helpers for external storage: checking that it is mounted, and testing for, reading,
 * writing and deleting files by full path. saveFile first makes sure the fixed SDCARD_DIR
 * directory exists. getFile and saveFile report failure by returning null or false instead of
 * throwing.
 */
package com.doodlemobile.gamecenter.featuregames;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SDCardUtils {
	public static final String SDCARD_DIR = "/sdcard/.dmplatform/.dmgames/";
	
	public SDCardUtils() {
	}
	
	public static boolean hasSDCard() {
		boolean ret;
		// This compares against the literal state string for mounted storage, so every other
		// storage state returns false.
		if(Environment.getExternalStorageState().equals("mounted")) {
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}
	
	public static boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}
	
	public static byte[] getFile(String fileName) {
		File file = new File(fileName);
		byte[] buf;
		try {
			// Opening a missing file throws here, outside the inner try, so the outer catch turns
			// it into a null result.
			InputStream reader = new FileInputStream(file);

			try {
				// The buffer is sized from available() and filled by a single read call.
				buf = new byte[reader.available()];
				reader.read(buf);
			} catch (FileNotFoundException notFound) {
				return null;
			} finally {
				reader.close();
			}
		} catch (Exception ex) {
			buf = null;
		}

		return buf;
	}
	
    public static boolean saveFile(String fullName, byte[] b) {
        try {
            File file = new File(fullName);
            // Only the fixed SDCARD_DIR path is created, whatever directory fullName points into.
            if(!isFileExist("/sdcard/.dmplatform/.dmgames/")) {
                File dirFile = new File("/sdcard/.dmplatform/.dmgames/");
                dirFile.mkdirs();
            }
            
            if(!file.exists()) {
            	try {
                    file.createNewFile();
                } catch (Exception createError) {
                    createError.printStackTrace();
                    return false;
                }
            }

            try {
                // Passing false truncates and overwrites an existing file instead of appending to
                // it.
                FileOutputStream writer = new FileOutputStream(file, false);

                try {
                    writer.write(b);
                    writer.flush();
                } catch (FileNotFoundException notFound) {
                    notFound.printStackTrace();
                    return false;
                } finally {
                    writer.close();
                }

                return true;
            } catch (Exception writeError) {
                writeError.printStackTrace();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    } 

	
	public static void delete(String fullname) throws Exception {
		File file = new File(fullname);
		if(file.exists()) {
			file.delete();
		}
		
	}
}
