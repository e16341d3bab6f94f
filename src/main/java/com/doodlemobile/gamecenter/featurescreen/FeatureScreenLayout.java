/*
 * A full-screen RelativeLayout that inflates the feature-screen layout by resource name and turns
 * tap releases into close or open-store actions by screen region. Regions are fractions of the
 * DisplayMetrics passed in, with separate close and download zones for landscape and portrait.
 * Either action hides the view and calls the cancel listener. A download tap also starts an
 * ACTION_VIEW intent for the game's market URI and logs a click, so setFeatureGame must be called
 * before one.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.ResourceFileManager;

public class FeatureScreenLayout extends RelativeLayout {

    private static final int MSG = 0x3021;
    private Handler dismissHandler = null;
    /**
     * This is replaced by the constructor's dm, which isLanscape and the tap regions read.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    private FeatureScreenGame mfsGame = null;
    private Context context = null;

    public FeatureScreenLayout(Context context, AttributeSet attrs,
            Handler removeHandler, DisplayMetrics dm) {
        super(context, attrs);

        this.context = context;
        dismissHandler = removeHandler;
        metrics = dm;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated directly into this view, which acts as its root.
        inflater.inflate(
                ResourceFileManager.getResourceId(
                        DoodleMobileSettings.getInstance(getContext()).mPackageName,
                        "layout", "dm_featurescreen_layout")
                , this);

    }

    private FeatureScreen.onCancelListener oncancellistener = null;

    /**
     * Only the first listener is kept; later calls are ignored.
     */
    public void setOnCancelListemer(
            FeatureScreen.onCancelListener oncancellistener) {
        if (this.oncancellistener == null) {
            this.oncancellistener = oncancellistener;
        }
    }

    /**
     * A square display counts as portrait.
     */
    public boolean isLanscape() {
        return metrics.widthPixels > metrics.heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_UP acts, yet every event returns true, so touches never pass to views
        // underneath.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isLanscape()) {
                // The landscape close zone is the right tenth of the width and the top fifth of
                // the height; on 800x480 that means x>720 and y<96.
                if (event.getX() > 9 * metrics.widthPixels / 10f
                        && event.getY() < metrics.heightPixels / 5f) {
                    setVisibility(View.GONE);
                    if (oncancellistener != null) {
                        oncancellistener.onCancel();
                    }
                } else if (event.getX() < (metrics.widthPixels / 2f)
                        && event.getX() > (metrics.widthPixels / 6f)
                        && event.getY() > metrics.heightPixels * 2 / 3f) {
                    // The landscape download zone lies between 1/6 and 1/2 of the width in the
                    // bottom third; on 800x480 that means 133<x<400 and y>320.
                    try {
                        Uri uri = Uri.parse(mfsGame.mMarketUri);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        setVisibility(View.GONE);
    
                        if (oncancellistener != null) {
                            oncancellistener.onCancel();
                        }
                    } catch (Exception e) {
                        // If the activity fails to start, the view stays visible and only a toast
                        // is shown.
                        Toast.makeText(context, "Open Android Market Failed ... ",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // The click is logged even when opening failed, using the package name after
                    // '=' in the market URI.
                    DoodleMobileAnaylise.logEvent(2,
                            mfsGame.mMarketUri.split("=")[1], "Clicks",
                            "FeatureScreen", false);
                }
            }
            else {
                // The portrait close zone is the right fifth of the width and the top tenth of the
                // height; on 480x800 that means x>384 and y<80.
                if (event.getX() > 4 * metrics.widthPixels / 5f
                        && event.getY() < metrics.heightPixels / 10f) {
                    setVisibility(View.GONE);
                    if (oncancellistener != null) {
                        oncancellistener.onCancel();
                    }
                } else if (event.getX() < (metrics.widthPixels / 2f)
                        && event.getY() > metrics.heightPixels * 4 / 5f) {
                    // The portrait download zone is the left half of the width and the bottom
                    // fifth of the height; on 480x800 that means x<240 and y>640.
                    try {
                        Uri uri = Uri.parse(mfsGame.mMarketUri);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        setVisibility(View.GONE);
    
                        if (oncancellistener != null) {
                            oncancellistener.onCancel();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Open Android Market Failed ... ",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    DoodleMobileAnaylise.logEvent(2,
                            mfsGame.mMarketUri.split("=")[1], "Clicks",
                            "FeatureScreen", false);
                }
            }
        }

        return true;
    }

    public void setFeatureGame(FeatureScreenGame fsg) {
        mfsGame = fsg;
    }
}
