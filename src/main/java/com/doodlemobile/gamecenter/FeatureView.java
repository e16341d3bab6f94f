/*
 * Picks one game from FeatureGames when built and draws its name at the top left. While the view
 * is attached, a Runnable posted on the view's own queue picks another game, redraws and reposts
 * itself every gRefreshTime seconds. Attaching starts this cycle and detaching removes the pending
 * post, so a detached view stops refreshing.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.doodlemobile.gamecenter.featuregames.DoodlemobileFeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;

/**
 * Shows the name of one feature game of the catalogue, and takes the next one every refresh time.
 */
public class FeatureView extends View {
	/**
	 * Static, so setRefreshTime changes the interval of every FeatureView, and a changed value
	 * applies from the next post.
	 */
	private static int gRefreshTime = 30;

	public String mLocation = null;
	private DoodlemobileFeatureGame mFeatureGame = null;
	private Paint mPaint = new Paint();

	private Runnable mRefresh = new Runnable() {
		public void run() {
			mFeatureGame = FeatureGames.getOneFeatureGame(getContext());
			invalidate();
			// Reposting itself keeps the cycle going; with 30 seconds the delay is 30000 ms.
			postDelayed(this, gRefreshTime * 1000L);
		}
	};

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFeatureGame = FeatureGames.getOneFeatureGame(context);
	}

	/**
	 * Seconds between two games.
	 */
	public static void setRefreshTime(int seconds) {
		gRefreshTime = seconds;
	}

	public DoodlemobileFeatureGame getFeatureGame() {
		return mFeatureGame;
	}

	/**
	 * The market Intent of the shown game.
	 */
	public Intent getIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(mFeatureGame.mMarketUri));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mRefresh, gRefreshTime * 1000L);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The pending refresh is removed before super, so none runs after the view leaves its
		// window.
		removeCallbacks(mRefresh);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mFeatureGame != null) {
			// The baseline y is the paint's text size, so the glyphs sit inside the top edge
			// instead of above the view.
			canvas.drawText(mFeatureGame.mGameName, 0, mPaint.getTextSize(), mPaint);
		}
	}
}
