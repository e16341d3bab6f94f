/*
 * Handler on the main thread's Looper; the given Activity is not stored.
 */
package com.jj.ydmmplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IAPHandler extends Handler {

	public IAPHandler(Activity context) {
		super(Looper.getMainLooper());
	}
}
