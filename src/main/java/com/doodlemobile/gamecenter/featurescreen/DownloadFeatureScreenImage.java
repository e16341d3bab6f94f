package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.doodlemobile.gamecenter.featuregames.FetchManager;
import com.doodlemobile.gamecenter.net.DNetworkStatus;
import com.doodlemobile.gamecenter.utils.Base64;
import com.doodlemobile.gamecenter.utils.InternalStorageUtils;

/**
 * The picture of the full-screen feature, kept in the app's files under the Base64 of its URL.
 */
public class DownloadFeatureScreenImage {
	public Bitmap pic = null;
	private Context mContext = null;
	private String mUrl = null;

	public DownloadFeatureScreenImage(Context context) {
		mContext = context;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void SetURL(String url) {
		mUrl = url;
	}

	public boolean isNetworkAvailable(Context context) {
		return DNetworkStatus.isNetworkAvailable(context);
	}

	/**
	 * Decodes the saved copy of the picture, or downloads it (always when a new picture is
	 * needed) and saves a copy. True when pic is ready.
	 */
	public boolean DownloadingOrJustDecoding() {
		try {
			// URL-safe Base64 has no '/', so the name is a valid file name, and the same URL
			// always maps to the same file.
			String name = new String(Base64.encode(mUrl.getBytes()));
			byte[] b = null;
			// When a new picture is needed, the saved copy is not read, so the download replaces
			// it.
			if (!FeatureScreenPrefercence.isNeedDownloadPic()) {
				b = InternalStorageUtils.getFile(name, mContext);
			}
			if (b != null) {
				pic = BitmapFactory.decodeByteArray(b, 0, b.length);
			} else {
				b = FetchManager.getImageFromNet(mUrl);
				// A failed download returns false and leaves pic as it was.
				if (b == null) {
					return false;
				}
				pic = BitmapFactory.decodeByteArray(b, 0, b.length);
				// Only bytes that decode are saved, so a broken download is not kept and the next
				// call downloads again.
				if (pic != null) {
					InternalStorageUtils.saveFile(name, b, mContext);
				}
			}
		} catch (Exception e) {
			// Any failure counts as not ready, including a failed save after pic was already
			// decoded.
			e.printStackTrace();
			return false;
		}
		return pic != null;
	}
}
