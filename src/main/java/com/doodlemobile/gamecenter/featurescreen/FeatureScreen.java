/*
 * Shows a full-screen overlay promoting another game on top of the caller's Activity, driven by
 * one static instance, gInstance. SetOnFeatureScreen creates or refreshes that instance and starts
 * a DownloadingScreen task. On a background thread, the task requests the game info (guarded by
 * gIsRequest), loads it from preferences, checks the package with FeatureGamesFactory and
 * downloads or decodes the image. On the UI thread, onPostExecute shows the overlay at once or
 * hands off to FeatureScreenReadyHandler, which waits for setActiveFromDelay. The overlay goes
 * away after gShowTime seconds, on Back, or on taps handled by FeatureScreenLayout, and
 * setInactiveThisTime suppresses showing.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.ResourceFileManager;
import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;
import com.doodlemobile.gamecenter.net.Client;

public class FeatureScreen {

    private static final String TAG = "com.doodlemobile.gamecenter.featurescreen";
    /**
     * Used only as the message code of dismissHandler, for both the timed dismissal and Back.
     */
    private static final int MSG = 0x3021;
    /**
     * In seconds; showFeatureScreen multiplies the value by 1000.
     */
    private static final int defaultAutoDismissTime = 10;
    
    /**
     * Package-private so that FeatureScreenReadyHandler can read and update the instance.
     */
    static FeatureScreen gInstance = null;
    private static int gShowTime = defaultAutoDismissTime;
    private static boolean mIsShowing = false;
    private static boolean gIsLandscape = false;

    public static boolean getIsShowing() {
    	return mIsShowing;
    }
    
    public static void setIsShowing(boolean showing) {
    	mIsShowing = showing;
    }
    
    private void setReady(boolean isDelayReady) {
		this.isReady = isDelayReady;
	}

	/**
	 * removeFeatureScreen clears gInstance only when the overlay is visible, so the explicit null
	 * also covers a hidden or never-shown overlay.
	 */
	public static void destroy() {
        removeFeatureScreen();
        gInstance = null;
    }

    public static void SetOnFeatureScreen(Context c, int autoDismissTime) {
        SetOnFeatureScreen(c, autoDismissTime, false);
    }

    /**
     * The argument c must be an Activity, because the casts below throw ClassCastException
     * otherwise. Resetting gIsFeatureScreenActive means a suppression from setInactiveThisTime
     * lasts only until the next call.
     */
    public static void SetOnFeatureScreen(Context c, int autoDismissTime,
            boolean isDelayShow) {
        gIsFeatureScreenActive = false;
        gShowTime = autoDismissTime;

        // The application context is used for background work and resources, while the Activity
        // itself is kept separately for adding the view.
        final Context mContext = c.getApplicationContext();

        // isDelayForReady is taken only when the instance is created; later calls with a different
        // isDelayShow do not change it.
        if (gInstance == null) {
            gInstance = new FeatureScreen(mContext);
            gInstance.isDelayForReady = isDelayShow;
        }
        else {
            gInstance.setContext(mContext);
            gInstance.downloadImage.setContext(mContext);
        }

        DisplayMetrics mMetrics = new DisplayMetrics();
        ((Activity) c).getWindowManager().getDefaultDisplay()
                .getMetrics(mMetrics);
        // For example, 800x480 gives landscape, while equal width and height count as portrait.
        gIsLandscape = mMetrics.widthPixels > mMetrics.heightPixels;
        gInstance.mMetrics = mMetrics;
        gInstance.mActivity = (Activity) c;
        // doInBackground uses only the first argument, the application context.
        new DownloadingScreen().execute(mContext, c);

    }

    private Activity mActivity = null;
    private Context mContext = null;
    public DownloadFeatureScreenImage downloadImage = null;
    private FeatureScreenGame fsGame = null;
    private FeatureScreenLayout fsLayout = null;
    /**
     * Set by setActiveFromDelay and cleared by FeatureScreenReadyHandler after it shows the
     * overlay.
     */
    boolean isReady = false;
    private boolean isDelayForReady = false;

    private DisplayMetrics mMetrics = null;
    private Handler delayShowHandler = null;

    private FeatureScreen(Context c) {
        mContext = c;
        downloadImage = new DownloadFeatureScreenImage(mContext);
    }

    private void setContext(Context c) {
        mContext = c;
    }

    /**
     * The new Handler binds to the calling thread's Looper; here that is the UI thread, because
     * the call comes from onPostExecute.
     */
    private static void showFeatureScreenForDelay() {
        gInstance.delayShowHandler = new FeatureScreenReadyHandler();
        gInstance.delayShowHandler.sendEmptyMessage(0);
    }

    public static void setActiveFromDelay() {
        if (gInstance != null) {
            gInstance.setReady(true);
        }
    }

    private void setAutoDismissTime(int showTime) {
        autoFadeTime = showTime;
    }

    /**
     * In seconds, copied from gShowTime just before the dismissal is scheduled.
     */
    private int autoFadeTime = 0;

    /**
     * While this is true, neither onPostExecute nor the ready handler shows the overlay.
     */
    static boolean gIsFeatureScreenActive = false;

    /**
     * Once this is true, later tasks skip the network request and reuse the game stored in
     * preferences; it is cleared only when no game is stored.
     */
    private static boolean gIsRequest = false;

    static class DownloadingScreen extends AsyncTask<Context, Void, Integer> {

        /**
         * The static lock makes tasks run doInBackground one at a time, so two tasks never request
         * at once.
         */
        private static Object lock = new Object();

        @Override
        protected Integer doInBackground(Context... c) {

            synchronized (lock) {
                try {
                    if (!gIsRequest) {
                        gIsRequest = true;
                        final DownloadFeatureScreenInfoAPI download = new DownloadFeatureScreenInfoAPI(
                                c[0], gIsLandscape);

                        int responseCode = Client.connect(c[0], download);
                        // Any result other than SUCCESS ends the task, with network loss reported
                        // separately from other errors.
                        if (responseCode != APICode.SUCCESS) {
                            if (APICode.NETWORK_UNREACHABLE == responseCode) {
                                Log.w("fsdebug",
                                        "NETWORK_UNREACHABLE while download image message !");
                                return APICode.NETWORK_UNREACHABLE;
                            }
                            return APICode.ERROR;
                        }
                    }
                    if (gInstance == null) {
                        Log.e(TAG, "gInstance is null...");
                        return APICode.ERROR;
                    }
                    gInstance.fsGame = FeatureScreenPrefercence
                            .getFeatureScreenGame(c[0]);
                    
                    // Clearing the flag lets the next SetOnFeatureScreen call request again.
                    if(gInstance.fsGame==null) {
                    	gIsRequest=false;
                    	return APICode.ERROR;
                    }
                    if (!FeatureGamesFactory.isPackageUnInstall(
                            gInstance.mContext,
                            gInstance.fsGame.mMarketUri.split("=")[1])) {
                        return APICode.ERROR;

                    }

                    // An image already decoded in memory is reused unless preferences mark a new
                    // download as needed.
                    if (FeatureScreenPrefercence.isNeedDownloadPic()
                            || gInstance.downloadImage.pic == null) {
                        gInstance.downloadImage.SetURL(gInstance.fsGame.imageuri);
                        if (!gInstance.downloadImage
                                .isNetworkAvailable(c[0])) {
                            Log.w(TAG, "no network !");
                            return APICode.ERROR;
                        }
                        if (gInstance.downloadImage.DownloadingOrJustDecoding()) {
                            // downloaded current image file...
                            FeatureScreenPrefercence.setNeedDownloadPic(false);
                            return APICode.SUCCESS;
                        } else {
                            Log.w(TAG, "FeatureScreen image is fail !");
                            return APICode.ERROR;
                        }
                    } else {
                        Log.w(TAG, "FeatureScreen is ready !");
                        return APICode.SUCCESS;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when an exception was caught above.
            return APICode.ERROR;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // All three checks must pass; a failed result, a cleared instance or a suppression
            // leaves the screen hidden.
            if (result.equals(APICode.SUCCESS) && gInstance != null
                    && !gIsFeatureScreenActive) {
                if (gInstance.isDelayForReady) {
                    showFeatureScreenForDelay();
                } else {
                    showFeatureScreen();
                }
            }
        }
    }

    /**
     * This runs on the UI thread and expects gInstance, mActivity and fsGame to be set. It adds
     * the layout as a full-size content view and then schedules dismissal; for example, gShowTime
     * 10 posts MSG after 10000 ms.
     */
    static void showFeatureScreen() {
        gInstance.fsLayout = new FeatureScreenLayout(gInstance.mActivity, null,
                gInstance.dismissHandler, gInstance.mMetrics);
        gInstance.fsLayout.setFeatureGame(gInstance.fsGame);
        // The layout keeps the listener present at this moment, so a listener set later reaches
        // removeFeatureScreen but not the taps inside the layout.
        gInstance.fsLayout.setOnCancelListemer(gInstance.oncancellistener);
        ((ImageView) gInstance.fsLayout.findViewById(ResourceFileManager.getResourceId(
                gInstance.mContext.getPackageName(), "id", "featurescreen_image")))
                .setImageBitmap(gInstance.downloadImage.pic);
        gInstance.mActivity.addContentView(gInstance.fsLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        mIsShowing = true;
        if (gInstance.onstartshowlistener != null) {
            gInstance.onstartshowlistener.onStartShow();
        }
        gInstance.setAutoDismissTime(gShowTime);
        gInstance.dismissHandler.sendEmptyMessageDelayed(MSG, gInstance.autoFadeTime * 1000L);
    }

    /**
     * This has no effect without an instance, and SetOnFeatureScreen resets it.
     */
    public static void setInactiveThisTime() {
        if (gInstance != null) {
            gIsFeatureScreenActive = true;
        }
    }

    /**
     * Back is consumed only while the overlay is visible, and the dismissal goes through the
     * handler like the timeout does.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && gInstance != null
                && gInstance.fsLayout != null
                && gInstance.fsLayout.getVisibility() == View.VISIBLE) {
            gInstance.dismissHandler.sendEmptyMessage(MSG);
            return true;
        }
        return false;
    }

    /**
     * The layout is only hidden and stays in the Activity's view tree. Dropping gInstance means
     * the next SetOnFeatureScreen builds a fresh instance whose pic is null, so the image is
     * downloaded or decoded again.
     */
    public static void removeFeatureScreen() {
        if (gInstance != null && gInstance.fsLayout != null
                && gInstance.fsLayout.getVisibility() == View.VISIBLE) {
            gInstance.fsLayout.setVisibility(View.GONE);
            mIsShowing = false;
            if (gInstance.oncancellistener != null) {
                gInstance.oncancellistener.onCancel();
            }
            gInstance = null;
            System.gc();
        }
    }

    /**
     * This handler is bound to the thread that constructs the instance.
     */
    Handler dismissHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Pending messages are cleared so that Back and the timeout do not both run the
            // removal.
            this.removeMessages(MSG);
            removeFeatureScreen();
        }
    };

    public interface onCancelListener {
        public void onCancel();
    }

    public onCancelListener oncancellistener = null;

    /**
     * The first listener wins; later calls are ignored while one is set, and the call does nothing
     * without an instance.
     */
    public static void setOnCancelListener(onCancelListener oncancellistener) {
        if (gInstance != null && gInstance.oncancellistener == null) {
            gInstance.oncancellistener = oncancellistener;
        }
    }

    public interface onStartShowListener {
        public void onStartShow();
    }

    public onStartShowListener onstartshowlistener = null;

    public static void setOnStartShowListener(
            onStartShowListener onstartshowlistener) {
        // As with the cancel listener, only the first listener is kept, and only when an instance
        // exists.
        if (gInstance != null && gInstance.onstartshowlistener == null) {
            gInstance.onstartshowlistener = onstartshowlistener;
        }
    }

}
