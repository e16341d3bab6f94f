/*
 * Shows a full-screen web page of promoted games in its own activity, with a progress bar in the
 * title. onCreate makes sure the analytics helper is initialized and reads the package name. It
 * then calls initMoreGames, which sets the cache policy, Back-key handling, a JavaScript bridge
 * named "doodle" and the link-routing client, and then loads the page. The page can call
 * getInstalledPackages to get an "="-separated list that starts with the SDK version and this
 * package. ClientWebView sends market links to loadMarket and loads web links in place when the
 * network is up; otherwise it opens the network setup helper. MyPreference stores when the cache
 * was last cleared.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.net.DNetworkStatus;

import java.util.Date;
import java.util.List;

/**
 * @brief The More Games screen
 */
public class MoreGamesActivity extends Activity 
{
	private static final String 		TAG = "MoreGamesActivity";
	private static final String 		URL_MOREGAMES = "http://featured.game-studio.example:8080/moregames/";

	/*
	 * Preference's variable for more game web view cache
	 */
	private static final long 			CACHE_DAYS_DEFAULT = 1;
	
	private StringBuffer 				mInstalledPkgsBuf;
	private String 						mPkgName;

	private RelativeLayout 				mLayout = null;
	private WebView 					mWebView = null;
	private MyPreference 				mPrefer = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);

		// The progress feature has to be requested before setContentView, because requesting a
		// window feature after content is set throws.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);     
        
        mLayout  	= new RelativeLayout(this);	
        this.setContentView(mLayout);
        // Initializes analytics only once, so that getPackageName below has a value.
        if (!DoodleMobileAnaylise.getIsInitialized()) {
        	DoodleMobileAnaylise.onCreate(this);
        }
        
        // The JS bridge and click logging read mPkgName, so it must be set before initMoreGames
        // loads the page.
        mPkgName = DoodleMobileAnaylise.getPackageName();
        initMoreGames();
        DoodleMobileAnaylise.logEvent(1, 
        		"moregames", "Appear", "moregames in " + mPkgName, false);
    }
	
	/*
	 * Init the more games web view
	 */
	private void initMoreGames() 
	{		
		// mPrefer must exist before setWebSettingsCache runs; if it were null, that method would
		// fall back to LOAD_DEFAULT.
		mPrefer = new MyPreference(this);
		mWebView 	= new WebView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mLayout.addView(mWebView, params);

        if (mWebView != null) 
        {
            mWebView		.requestFocus();
            mWebView		.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
            WebSettings webSettings = mWebView.getSettings();
            
            if (webSettings != null) {
            	webSettings.setDefaultTextEncodingName("utf-8");
    			webSettings.setAllowFileAccess(true);
    			webSettings.setJavaScriptEnabled(true);
    			
    			this.setWebSettingsCache(webSettings);
            }
            
        	ClientWebView clientView = new ClientWebView();
            mWebView	.setWebViewClient(clientView);
            mWebView 	.setWebChromeClient(new WebChromeClient() 
            {
    			@Override
                public void onProgressChanged(WebView view, int progress) 
    			{
    				MoreGamesActivity.this.setTitle("Loading...");
                    // WebView reports progress as 0 to 100 while the window progress runs 0 to
                    // 10000, hence the factor of 100; 45 becomes 4500.
                    MoreGamesActivity.this.setProgress(progress * 100);
                    if(progress == 100) {
                    	MoreGamesActivity.this.setTitle("More Games");
                    }
                }
			});
            // Back Button
            mWebView	.setOnKeyListener(new View.OnKeyListener() 
            {
				public boolean onKey(View v, int keyCode, KeyEvent event) 
				{
					// Returns false for every other key, and for Back once history is empty, so
					// the activity handles it and finishes.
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
            final Object insertJSObj = new Object() 
            {
            	public String getInstalledPackages() 
                { 
        	    	try {
        	    		// A fresh buffer per call keeps names from piling up across calls; the
        	    		// field is shared with the catch block below.
        	    		mInstalledPkgsBuf = new StringBuffer();
        				String androidVersion = Build.VERSION.SDK;
        				mInstalledPkgsBuf.append(androidVersion).append("=");
        				
        	    		// The current package self...
        	    		mInstalledPkgsBuf.append(mPkgName).append("=");
        	    		  	    		
        	        	List<PackageInfo> pkgInfoList = getPackageManager().getInstalledPackages(0);
    		
        				for (PackageInfo pkgInfo : pkgInfoList) {           
            		        String pkgName = pkgInfo.packageName;
            		        mInstalledPkgsBuf.append(pkgName).append("=");  
          	    		}
        				
        	    		// Drops the trailing "=" left by the last append, so "8=a.b=c.d=" becomes
        	    		// "8=a.b=c.d".
        	    		int tmpLen = mInstalledPkgsBuf.length();
        	    		mInstalledPkgsBuf.delete(tmpLen - 1, tmpLen);
        	    	} catch (Exception e) {
        	    		e.printStackTrace();
        	    		// If the failure comes after some appends, this fixed package name is
        	    		// added to whatever partial list the buffer already holds.
        	    		mInstalledPkgsBuf.append("com.threed.bowling");
        	    	}
        	    	
        	    	return mInstalledPkgsBuf.toString();
                }
                
            };
            // Exposes the object to page scripts as "doodle". It is registered before loadUrl so
            // that the first page can already call it.
            mWebView.addJavascriptInterface(insertJSObj, "doodle");
        
            mWebView.loadUrl(URL_MOREGAMES);
        }
    }
	
	private void setWebSettingsCache(WebSettings webSettings) {
      // Clear the cache once a day, otherwise prefer cached content
        if(mPrefer == null) {
        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
        	// Get NowDate, use OFFSET (days) determine to use caches
    		Date nowDate =new Date();
    		// Starting at Long.MAX_VALUE means any failure in the date arithmetic falls into the
    		// clear-cache branch.
    		long lDays=Long.MAX_VALUE;
    		try{
    			long lNowDate = nowDate.getTime();
    			long lPreferDate = mPrefer.getPreferDate();
    			long lDiff = lNowDate - lPreferDate;
    			// Milliseconds per day; integer division truncates, so 36 hours counts as 1 day.
    			long lMills = (1000 * 60 * 60 * 24);
    			lDays = lDiff / lMills;
    		}catch (Exception e) {
    			Log.w(TAG, "setWebSettingsCache() error, " + e.getMessage());
    		}

    		// With a limit of 1, the cache is cleared and bypassed once a full day has passed
    		// since the stored date. An unset date reads 0, so the first run always clears.
    		if (lDays >= CACHE_DAYS_DEFAULT) {
    			mWebView.clearCache(true);
    	        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    	        // Stores the current time so that the next one-day window is measured from this
    	        // clear.
    	        mPrefer.setPreferDate(nowDate.getTime());
    		} else {
    			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
		}		
	}

	/*
	 * Open "market://" links with an Intent; if that fails, load the web store page
	 */
	private void loadMarket(WebView webView, String url) {
		try {
			Uri uri = Uri.parse(url);
			DoodleMobileAnaylise.logEvent(1,
				url.split("=")[1], "Clicks", "moregames in " + mPkgName, false);
			Intent intentMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intentMarket);
		} catch (Exception e) {
			e.printStackTrace();
			if (this.isOpenNetwork()) {
				webView.loadUrl(url.replace("market://", "http://play.google.com/store/apps/"));
			} else {
				this.OpenNetWork();
			}
		}
	}

	/*
	 * Test the network whether it is available
	 */
	private boolean isOpenNetwork() 
	{
		return DNetworkStatus.isNetworkAvailable(this);
	}

	/*
	 * No network here, so offer API for setup network
	 */
	private void OpenNetWork() 
	{
		DNetworkStatus.OpenNetWork(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Uses the same initialization check as onCreate before stopping the session.
		if (DoodleMobileAnaylise.getIsInitialized()) {
			DoodleMobileAnaylise.onStop(this);
		}
	}
	
	/**
	 * @brief Preference's class
	 */
	class MyPreference 
	{
	    private SharedPreferences mPrefer;
	    /**
	     * This is the key under which the date is stored; changing it would lose the saved date.
	     */
	    private final String STR_PREFERDATE_KEY="STR_NOWDATE";
	 
	    public MyPreference(Context context) 
	    {
	        mPrefer = PreferenceManager.getDefaultSharedPreferences(context);
	    }
	    
	    public void setPreferDate(long lPreferDate) 
	    {
	    	// commit writes synchronously, so the date is saved before the page starts loading.
	    	mPrefer.edit().putLong(STR_PREFERDATE_KEY, lPreferDate).commit();
	    }
	 
	    public long getPreferDate()
	    {
	    	return mPrefer.getLong(STR_PREFERDATE_KEY, 0);
	    }
	}
	
	/**
	 * @brief The Webview's Client
	 */
	class ClientWebView extends WebViewClient 
	{	
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) 
		{  		
			// URLs are matched by substring and "market:" is tested first; a URL that contains
			// neither marker is ignored.
			if (url.contains("market:")) {
				loadMarket(webView, url);
			} else if (url.contains("http") || url.contains("https")) {
				if (MoreGamesActivity.this.isOpenNetwork()) {		
					webView.loadUrl(url);
				} else {
					OpenNetWork();
				}
			}
			// Always returns true, so the WebView never navigates on its own and every load goes
			// through the branches above.
			return true;
		}

		@Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
	        // After the error toast, steps back in history so the user is not left on the failed
	        // page.
	        Toast.makeText(MoreGamesActivity.this, "Load url error, " + description, Toast.LENGTH_LONG).show();

	        if (view.canGoBack()){
	        	view.goBack();
	        }
	    }
	}
}
