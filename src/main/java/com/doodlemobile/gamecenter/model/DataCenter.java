/*
 * Serves game center data: a user head icon, a feature data file and feature images, each
 * downloaded or read from local storage. For the head icon and the feature file, a "now" timestamp
 * held in a static field is compared with the timestamp saved in GameCenterPrefences. When "now"
 * is newer, the data is fetched, written to a private file and the saved timestamp is advanced;
 * otherwise the file is read. A failure saves -1. Those two requests use the static context set by
 * the constructor, so an instance must be created first. The feature file bytes sit in a static
 * field that is shared by the download thread and the parse task.
 */
package com.doodlemobile.gamecenter.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.doodlemobile.gamecenter.featuregames.DoodlemobileFeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGameFactory;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;
import com.doodlemobile.gamecenter.featuregames.FetchManager;
import com.doodlemobile.gamecenter.utils.Base64;
import com.doodlemobile.gamecenter.utils.DMUtils;
import com.doodlemobile.gamecenter.utils.Debug;
import com.doodlemobile.gamecenter.utils.SDCardUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataCenter {
	private static final String TAG = "DataCenter";
	private static Context mContext = null;
	private static long mNowAllGameTimeStamp = 0;
	private static long mNowHeadIconTimeStamp = 0;
	public static long mNowFeatrueGameTimeStamp = 0;
	static byte[] bytes = null;
	private static DoodlemobileFeatureGame dgame = null;

	/**
	 * Negative saved values, such as the -1 failure marker, are clamped to 0 for the in-memory
	 * timestamps.
	 */
	public DataCenter(Context context) {
		super();
		this.mContext = context;
		//从preferce读取相应的时间戳
		mNowFeatrueGameTimeStamp = GameCenterPrefences.getFetureTimeStamp();
		if (mNowFeatrueGameTimeStamp < 0) {
			mNowFeatrueGameTimeStamp = 0;
		}
		mNowAllGameTimeStamp = GameCenterPrefences.getAllGameTimeStamp();
		if (mNowAllGameTimeStamp < 0) {
			mNowAllGameTimeStamp = 0;
		}
		mNowHeadIconTimeStamp = GameCenterPrefences.getHeadIconTimeStamp();
		if (mNowHeadIconTimeStamp < 0) {
			mNowHeadIconTimeStamp = 0;
		}
	}

	public static void setAllGameTimeStamp(long allgamestimeStamp) {
		mNowAllGameTimeStamp = allgamestimeStamp;
	}

	public static void setFeatureGameTimeStamp(long featuregametimeStamp) {
		mNowFeatrueGameTimeStamp = featuregametimeStamp;
	}

	public static void setHeadIconTimeStamp(long headicontimeStamp) {
		mNowHeadIconTimeStamp = headicontimeStamp;
	}

	/**
	 * 从时间戳来判断是从文件系统读取，还是从网络加载
	 */
	public static byte[] requestHeadIconImage(String userid) {
		long mOldHeadIconTimeStamp = 0;
		byte[] b = null;
		if (userid == null) {
			return null;
		} else {
			//获取之前的数据时间戳
			mOldHeadIconTimeStamp = GameCenterPrefences.getHeadIconTimeStamp();
			String mHeadIconUri = DMUtils.getHeadIconImageUri(userid);
			// A zero current timestamp means no head icon is known, so null is returned without
			// touching the network or the file.
			if (mNowHeadIconTimeStamp == 0) {
				return null;
			}else{
				// Example: saved 100 and now 120 downloads the icon; saved 120 reads the file.
				// After a failure saved -1, so the next call downloads again.
				if(mOldHeadIconTimeStamp < mNowHeadIconTimeStamp){//如果时间戳比上次新，则表示有新的图片数据
					Debug.trace("get head icon image from internet");
					b = FetchManager.getImageFromNet(mHeadIconUri);
					if(null != b){
						try {
							// The timestamp is saved only after the file is written; if the write
							// fails, -1 forces a download on the next call.
							OutputStream os = mContext.openFileOutput(
									"headicon", Context.MODE_PRIVATE);
							os.write(b);
							os.close();
							GameCenterPrefences
									.setHeadIconTimeStamp(mNowHeadIconTimeStamp);
						} catch (Exception e) {
							GameCenterPrefences.setHeadIconTimeStamp(-1);
							e.printStackTrace();
						}
					}else{//表示下载过程异常
						return null;
					}
				}else{//从文件系统读取
					Debug.trace("get head icon image from filesystem");
					try{
						InputStream is = mContext.openFileInput("headicon");
						// The buffer is sized from available() and filled with a single read.
						b = new byte[is.available()];
						is.read(b);
						is.close();
					}catch(Exception e){
						e.printStackTrace();
						GameCenterPrefences.setHeadIconTimeStamp(-1);
						return null;
					}
				}
			}
		}
		return b;
	}

	public static DoodlemobileFeatureGame requestFeatrueFile(Context context) {
		long mOldFeatureGameTimeStamp = 0;
		mOldFeatureGameTimeStamp = GameCenterPrefences.getFetureTimeStamp();
		// Same rule as the head icon: a newer current timestamp means download, otherwise the
		// cached "featureimage" file is read.
		if (mOldFeatureGameTimeStamp < mNowFeatrueGameTimeStamp) {
			Debug.trace("get datacenter file from internet: "+getFeatureImageUrl());
			// The download thread writes the static bytes (null when it fails); the check below
			// waits for it to end.
			Thread down = new Thread(new DownRunnable());//启动一个线程去下载文件
			down.start();
			try {
				down.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
				if(bytes != null){
					try {
						OutputStream os = mContext.openFileOutput("featureimage",
								Context.MODE_PRIVATE);
						os.write(bytes);
						os.close();
						GameCenterPrefences
								.setFetureTimeStamp(mNowFeatrueGameTimeStamp);
					} catch (Exception e) {
						GameCenterPrefences.setFetureTimeStamp(-1);
						e.printStackTrace();
					}
					Debug.trace("start parse feature file");
					// The task parses in the background and sets dgame, but the return below does
					// not wait for it. It returns whatever dgame an earlier parse left, or null
					// before any parse.
					DownAsyncTask task = new DownAsyncTask();
					task.execute(context);
					return dgame;
				}else{
					Debug.warn("down from net fail : "+getFeatureImageUrl());
					return null;
				}
		}else{
			Debug.trace("get feature image from filesystem");
			try {
				InputStream is = mContext.openFileInput("featureimage");
				bytes = new byte[is.available()];
				is.read(bytes);
				is.close();
				DownAsyncTask task = new DownAsyncTask();
				task.execute(context);
				return dgame;
			} catch (Exception e) {
				e.printStackTrace();
				GameCenterPrefences.setFetureTimeStamp(-1);
				return null;
			}
		}
	}

	/**
	 * Runs the download off the calling thread; requestFeatrueFile joins it before reading bytes.
	 */
	private static class DownRunnable implements Runnable {
		@Override
		public void run() {
			downFileFromNet(getFeatureImageUrl());
		}
	}

	/**
	 * Always returns null; only the side effect on dgame matters.
	 */
	static class DownAsyncTask extends AsyncTask<Context, Void, Integer> {

		@Override
		protected Integer doInBackground(Context... arg0) {
			parseDownData(arg0[0]);
			return null;
		}
	}

	/**
	 * Reads the static bytes, so bytes must be set before the task runs.
	 */
	private static void parseDownData(Context context) {
		FeatureGameFactory.parse(bytes,context);
		dgame = FeatureGames.getOneFeatureGame(context);
	}

	/**
	 * Lines are concatenated without separators, so newlines are dropped; the reader uses the
	 * platform default charset, and the result is re-encoded as UTF-8. Any exception leaves bytes
	 * null.
	 */
	private static void downFileFromNet(String fileUrl) {
		String data = "";
		InputStreamReader isr;
		BufferedReader br;
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			isr = new InputStreamReader(conn.getInputStream());
			br = new BufferedReader(isr);

			String inline = "";
			while ((inline = br.readLine()) != null) {
				data += inline;
			}
			bytes = data.getBytes("utf-8");
			Log.i(TAG,"download datacenter file : "+data);
			isr.close();
			conn.disconnect();
		} catch (Exception ex) {
			ex.printStackTrace();
			bytes = null;
		}

	}

	/**
	 * The download address is the feature file name saved in GameCenterPrefences.
	 */
	public static String getFeatureImageUrl() {
		return GameCenterPrefences.getFeatureFileName();
	}

	/**
	 * Caches images on the SD card under a Base64 form of the URI. Without an SD card, or when the
	 * directory cannot be created, it downloads each time without caching. A failed cache read
	 * triggers a download that overwrites the cached file. The result is null when the URI is null
	 * or the download yields nothing.
	 */
	public static byte[] requestFeatrueImage(String featureUri) {
		byte[] b = null;
		if(featureUri == null){
			return null;
		}else{
			if(SDCardUtils.hasSDCard()){
				if(SDCardUtils.createDIR()){
					String filename = new String(Base64.encode((featureUri).getBytes()));
					if(SDCardUtils.checkFileExits(filename)){
						try {
							b = SDCardUtils.getFile(filename);
						} catch (Exception e) {
							e.printStackTrace();
							b = FetchManager.getImageFromNet(featureUri);
							try {
								SDCardUtils.saveFile(filename, b);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}else{
						b = FetchManager.getImageFromNet(featureUri);
						try {
							SDCardUtils.saveFile(filename, b);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					b = FetchManager.getImageFromNet(featureUri);
				}
			}else{
				b = FetchManager.getImageFromNet(featureUri);
			}
		}
		return b;
	}
}
