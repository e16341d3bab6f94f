/*
 * Dialog that advertises one featured game supplied by a FeatureView in its layout: OK opens that
 * game's intent and Cancel just closes. Layout and view ids are resolved by name through
 * ResourceFileManager against the host package. show displays the dialog, then dismisses it at
 * once if there is no network, no server game list, no local game, or the GameCenterPrefences
 * check refuses. While the dialog is showing, onWindowFocusChanged repeats the first three checks.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.flurry.android.FlurryAgent;

/**
 * @brief The Promote dialog
 */
public class PromoteDialog extends Dialog {
	private static final String TAG = "com.doodlemobile.gamecenter.PromoteDialog";

    private Context 			mContext = null;
	private FeatureView         mFeatureView = null;
	
	public PromoteDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(
			ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "layout", "dm_promote_dialog"));
		
		mFeatureView = (FeatureView)findViewById(
			ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "featureview"));
		// Sets the feature view's refresh time to 30; the unit is defined by FeatureView.
		FeatureView.setRefreshTime(30);
	    if (FeatureGamesFactory.isNetworkAvailable(mContext) == false) {
	    }
	        
		Button btnDialogOK = (Button)findViewById(ResourceFileManager.getResourceId(
    		DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "dm_dialog_ok"));
		btnDialogOK.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				// Feature dialog "OK"
		    	DoodleMobileAnaylise.logEvent(2,
					    	mFeatureView.getFeatureGame().mGameName,
							"Clicks", mFeatureView.mLocation, false);
		    	
		    	FlurryAgent.onEvent(mFeatureView.getFeatureGame().mGameName + " clicks " + mFeatureView.mLocation);

		    	// The intent comes from the feature view. If starting it fails, a centered toast
		    	// is shown and the dialog still closes.
		    	Intent intent = mFeatureView.getIntent();
				try {
					mContext.startActivity(intent);  
				} catch (Exception e) {
					Toast toast = Toast.makeText(mContext, "Market Not Work",   
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);    
					toast.show();  
				}    
				dismiss();
			}
		});
		
		Button btnDialogCancel = (Button)findViewById(ResourceFileManager.getResourceId(
    		DoodleMobileSettings.getInstance(getContext()).mPackageName, "id", "dm_dialog_cancel"));
		btnDialogCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void show() {
	    // super.show runs first so that onCreate has created mFeatureView before the checks below
	    // read it.
	    super.show();
	    Log.w("feature dialog", " size = " + FeatureGamesFactory.getmGameList().size());
	    long time = System.currentTimeMillis();
	    if (FeatureGamesFactory.isNetworkAvailable(getContext()) == false) {  
	    	Log.w(TAG, "no network");
	    	dismiss();
	    }
	    else if (FeatureGamesFactory.getmGameList().size() == 0) {
	    	Log.w(TAG, "no games in game server");
	    	dismiss();
	    }
	    else if (mFeatureView.getFeatureGame() == null) {
	    	Log.w(TAG, "no games in local");
	    	dismiss();
	    }
	    else if (GameCenterPrefences.shouldPopPromoteDialog(time, true) == false) {
	    	Log.w(TAG, "FeatureDialog has already shown today ! ");
	    	dismiss();
	    }
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Rechecks on every focus change, so a dialog whose network or games disappear after it
	    // appears is closed.
	    if (isShowing()) {
	    	if (FeatureGamesFactory.isNetworkAvailable(getContext()) == false
				|| FeatureGamesFactory.getmGameList().size() == 0
				|| mFeatureView.getFeatureGame() == null) {
	    		dismiss();
	    	}
	    }
	}
}
