/*
 * Overlays the same promoted-games web page as a full-screen view on top of an existing activity,
 * instead of as a separate screen. showMoreGames keeps one shared instance in gInstance and adds
 * it to the activity's content, ignoring calls that come less than 500 ms apart. The host must
 * forward Back presses to onMoreGamesKeyDown, or call destroy, to remove the overlay. Construction
 * inflates a layout found by name at runtime and configures the WebView: a cache policy kept in
 * GameCenterPrefences, a spinner dialog, a JavaScript bridge named "doodle", and a client that
 * hands every link to an external viewer.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.net.DNetworkStatus;

import java.util.Date;

/**
 * @brief The More Games dialog Layout
 */
public class MoreGamesLayout extends RelativeLayout 
{
	private static final String 		TAG = "MoreGamesLayout";
	private static final String 		SERVER_MOREGAMES_URL = 
		"http://featured.game-studio.example:8080/moregames/";

	/*
	 * Preference's variable for more game web view cache
	 */
	private static final int 			CACHE_DAYS_DEFAULT = 1;

	/**
	 * Only one overlay exists at a time. It is set back to null on close, so the next show builds
	 * a fresh view and loads the page again.
	 */
	private static MoreGamesLayout 		gInstance;
	private static boolean 				mIsShowing = false;
	
	private WebView 					mWebView = null;
	private ProgressDialog 				mProgressDialog = null;
	private Activity 					mActivity;
	
	/**
	 * Starts at 0, so the first call always passes the 500 ms check.
	 */
	private static long					oldClickTime; 	// Using to block time for show MoreGames
	
	public MoreGamesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, or this cast throws.
		mActivity = (Activity)context;
		initMoreGames();
	}

	public static void showMoreGames(Activity activity) 
	{
		long curClickTime = System.currentTimeMillis();
		// Debounce: a call within 500 ms of the last accepted one is ignored and does not move
		// oldClickTime.
		if ((curClickTime - oldClickTime) >= 500) {
			try {
				if (gInstance == null) {
					gInstance = new MoreGamesLayout(activity, null);
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( 
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				// Adding an instance that is still attached throws; the catch then leaves the
				// existing overlay as it is.
				activity.addContentView(gInstance, params);
				gInstance.setVisibility(View.VISIBLE);
				mIsShowing = true;
				DoodleMobileAnaylise.logEvent(2,
					"moregames", "Appear", "MoreGamesLayout", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Updated even when showing fails, so retries are throttled too.
			oldClickTime = curClickTime;
		}
	}

	public static boolean onMoreGamesKeyDown(int keyCode, KeyEvent event) 
	{
		boolean bRet = false;
		// Hide the more games layout on the back key
	    if (keyCode == KeyEvent.KEYCODE_BACK && gInstance != null && gInstance.getVisibility() == View.VISIBLE) {
	    	gInstance.setIsShowing(false);
	    	gInstance.setVisibility(View.GONE);
	    	((ViewGroup) gInstance.getParent()).removeView(gInstance);
	    	// Dropping the shared reference lets the next showMoreGames build a new instance.
	    	gInstance = null;
	    	System.gc();
	    	bRet = true;
	    }
	    return bRet;
	}

	public static void destroy()
	{
		if (gInstance != null) {
			gInstance.setVisibility(View.GONE);
			gInstance.setIsShowing(false);
			((ViewGroup) gInstance.getParent()).removeView(gInstance);
			gInstance = null;
			System.gc();
		}
	}	
	
	public static boolean getIsShowing() {
		return mIsShowing;
	}

	public static void setIsShowing(boolean isShowing) {
		mIsShowing = isShowing;
	}

	/*
	 * Init the more games web view
	 */
	private void initMoreGames() {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String pkgName = mActivity.getPackageName();
		try {
			// Resources are looked up by name in the host package, so the host must provide
			// dm_moregames_layout and dm_moregames_webview. If either lookup fails, mWebView stays
			// null and none of the setup below runs.
			int layoutId = mActivity.getResources().getIdentifier("dm_moregames_layout", "layout", pkgName);
			// Passing this as the root attaches the inflated views to this layout, and the
			// returned view is this layout itself.
			RelativeLayout moregamesLayout = (RelativeLayout) inflater.inflate(layoutId, this);

			int webViewId = mActivity.getResources().getIdentifier("dm_moregames_webview", "id", pkgName);
			mWebView = (WebView)moregamesLayout.findViewById(webViewId);
		} catch (Exception e) {
			e.printStackTrace();
		}

        if (mWebView != null) {
            mWebView		.requestFocus();
            mWebView		.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
            WebSettings webSettings = mWebView.getSettings();
            
            if (webSettings != null) {
            	webSettings.setDefaultTextEncodingName("utf-8");
    			webSettings.setJavaScriptEnabled(true);

    			this.setWebSettingsCache(webSettings);
            }
            
        	MyWebViewClient myWebViewClient = new MyWebViewClient();
            mWebView.setWebViewClient(myWebViewClient);
            
            mProgressDialog = new ProgressDialog(mActivity);
            if (mProgressDialog != null) {
                mProgressDialog.setProgressStyle(
                    		ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage("Loading...");
				// The dialog is a spinner, so the progress value is stored but never drawn; only
				// the dismissal below has a visible effect.
				mProgressDialog.setMax(100);
				mProgressDialog.setCancelable(true);
				mProgressDialog.setCanceledOnTouchOutside(true);
				mProgressDialog.show();

	            mWebView.setWebChromeClient(new WebChromeClient() {
	    			@Override
	                public void onProgressChanged(WebView view, int progress) {
	                	mProgressDialog.setProgress(progress);
	                	// Closes the spinner at 80 percent rather than waiting for a full load.
	                	if (progress >= 80) {
	                		mProgressDialog.dismiss();
	                	}
	                }
				});
            }
      
            // Back Button
            mWebView		.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean bRet = false;
					// Go back in the web view history while there is any
			        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			            if (mWebView.canGoBack()){
			            	mWebView.goBack();
			            	bRet = true;
			            }
			        }
					return bRet;
				}
            });
            
            // Javascript Interface
            Object insertJSObj = this.jsInsertObj();
            // Uses the same bridge name as the activity screen, so one page works in both hosts.
            mWebView.addJavascriptInterface(insertJSObj, "doodle");
        
            mWebView.loadUrl(SERVER_MOREGAMES_URL);
        }
    }
	
	private Object jsInsertObj() 
	{
		return new Object() {
        	public String getInstalledPackages() {
        		StringBuffer mInstalledPkgsBuffer = new StringBuffer();
	    		try {
	    			// Same "="-separated format as the activity screen, but the rest of the list
	    			// comes prebuilt from the analytics helper.
	    			mInstalledPkgsBuffer.append(DoodleMobileAnaylise.getAndroidVersion()).append("=");
	    		  	   
	    			// The current package self...
	    			mInstalledPkgsBuffer.append(DoodleMobileAnaylise.getPackageName()).append("=");
	    			mInstalledPkgsBuffer.append(DoodleMobileAnaylise.getInstalledAllDMPkgName());
	    	    } catch (Exception e) {
	    		    e.printStackTrace();
	    		    // On failure, this fixed package name is appended after whatever partial
	    		    // content the buffer already holds.
	    		    mInstalledPkgsBuffer.append("com.threed.bowling");
	    	    }
	
	    	    return mInstalledPkgsBuffer.toString();
            }
		};
	}

	private void setWebSettingsCache(WebSettings webSettings) {
      // Clear the cache once a day, otherwise prefer cached content
        if(GameCenterPrefences.getIsFirstOpen()) {
        	try {
        		new GameCenterPrefences(mActivity);
    			GameCenterPrefences.setIsFirstOpen(false);
    		} catch (Exception e) {
    			e.printStackTrace();
    			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    		}        		
        }
        // Get NowDate, use OFFSET (days) determine to use caches
		Date date =new Date();
		try {
			long lNowDate = date.getTime();
			long lPreferDate = GameCenterPrefences.getMoreGamesCacheTime();
			long lMills = (1000 * 60 * 60 * 24);
			// Counts whole days since the stored time; a gap of 1.5 days gives 1, which meets the
			// limit and clears the cache.
			long lDays = (lNowDate - lPreferDate) / lMills;

			if (lDays >= CACHE_DAYS_DEFAULT) {
				mWebView.clearCache(true);
		        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		        GameCenterPrefences.setMoreGamesCacheTime(lNowDate);
			} else {
				// Use the cache first, else the network
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		} catch (Exception e) {
			// On failure, the cache mode stays whatever was set earlier, or the WebView default.
			Log.w(TAG, "setWebSettingsCache() error, " + e.getMessage());
		}
	}

	/**
	 * @brief The Webview's client
	 */
	class MyWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) 
		{  		
			// Every link, not only market links, is handed to an ACTION_VIEW intent; returning
			// true keeps the WebView from following it.
			try {
				Uri uri = Uri.parse(url);
				DoodleMobileAnaylise.logEvent(2,
					url.split("=")[1], "Appear", "MoreGamesLayout", false);
				Intent intentMarket = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(intentMarket);
			} catch (Exception e) {
				e.printStackTrace();
				if (DNetworkStatus.isNetworkAvailable(mActivity)) {
					// Only market URLs change under this replace; any other URL is loaded
					// unchanged inside the WebView.
					webView.loadUrl(url.replace("market://", "http://play.google.com/store/apps/"));
				} else {
					DNetworkStatus.OpenNetWork(mActivity);
				}
			}
			return true;
		}		

		@Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        Toast.makeText(mActivity, "Load url error, " + description, Toast.LENGTH_LONG).show();

	        if (view.canGoBack()){
	        	view.goBack();
	        }
	    }
	}	
}
