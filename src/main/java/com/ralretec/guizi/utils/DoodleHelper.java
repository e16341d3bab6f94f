/*
 * Connects the game to a score-submission library through one shared Handler. init creates the
 * instance once and stores the activity, and destory clears it again.
 * submitScoreAndOpenLeaderBoards parks the score in a static field and posts a message.
 * handleMessage shows a progress dialog, submits the score and registers this object as listener.
 * onSuccess or onFailed then closes the dialog and either opens the leaderboards or shows a toast.
 * init must run before the static submit call, because the handler is otherwise null.
 */
package com.ralretec.guizi.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.ScoreSubmit;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.ralretec.guizi.R;
import com.ralretec.guizi.ZombieSmasherActivity;

public class DoodleHelper extends Handler implements ScoreSubmit.onSubmitScoreListener {
	/**
	 * Null until init runs, and null again after destory.
	 */
	static DoodleHelper handler = null;
	Activity activity;
	private static final boolean DISABLED=false;
	/**
	 * Static so the value set by the static submit method is still there when handleMessage runs;
	 * it is narrowed to int on submission.
	 */
	private static long scoreToSubmit;

	private static final int SUBMIT_SCORE_WITHOUT_PROGRESS=5;
	private DoodleHelper() {
	}

	

	/**
	 * @param activity The activity you want to open leader boards.
	 */
	public static void init(Activity activity) {
		// Only the first call builds the instance, so later calls keep the first activity even if
		// another is passed.
		if (handler==null) {
			handler = new DoodleHelper();
			handler.activity = activity;
			
		}
	}
	public static void destory() {
		handler = null;
		System.gc();
	}

	private static final int SUBMIT_SCORE=4;
	/**
	 * Submits the score and opens the leader boards once the submission succeeds.
	 * @param highscore the score to submit
	 */
	public static void submitScoreAndOpenLeaderBoards(long highscore) {
		scoreToSubmit = highscore;
		handler.sendEmptyMessage(SUBMIT_SCORE);
		// Read by onSuccess to pick leaderboards over a toast; nothing in this class resets it to
		// false.
		handler.bShowLeaderboardsAfterSubmit = true;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case SUBMIT_SCORE: {
			// Reuses a dialog that is still open instead of stacking another; it is built on the
			// global activity, not the stored one.
			if (progressDialog==null) {
				progressDialog = new ProgressDialog(ZombieSmasherActivity.m_globalactivity);
				progressDialog.setMessage(ZombieSmasherActivity.m_globalactivity.getText(R.string.submitting));
				progressDialog.show();
			} 
		}
		// falls through: after showing the progress dialog, submit the score
		case SUBMIT_SCORE_WITHOUT_PROGRESS: {
			// A new submitter for each message, with this instance as its listener so that
			// onSuccess or onFailed follows.
			ScoreSubmit s = new ScoreSubmit () ;  
			s.submit(activity.getBaseContext(), (int)scoreToSubmit);
			s.setOnSubmitScoreListener(DoodleHelper.this) ;  
		}
		}
	}
	

	
	private void _openLeaderBoards() {
		Intent intent = new Intent(activity,GameCenterActivity.class);
		// First open routes to the profile screen, otherwise to the leaderboard; the classname
		// extra picks the screen, and the two request codes let results be told apart.
		if(GameCenterPrefences.getIsFirstOpen()){
			Bundle mBundle = new Bundle();
			mBundle.putString("classname", "com.doodlemobile.gamecenter.ProfileActivity");
			intent.putExtras(mBundle);
			activity.startActivityForResult(intent,100002);		
		}
		else {
			Bundle mBundle = new Bundle();
			mBundle.putString("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
			intent.putExtras(mBundle);
			activity.startActivityForResult(intent,100000);
			
		}

	}
	
	ProgressDialog progressDialog;
	boolean bShowLeaderboardsAfterSubmit = false; 
	public void onSuccess() {
		// Nulling the dialog lets the next SUBMIT_SCORE message create a fresh one.
		if (progressDialog!=null) {
			progressDialog.dismiss() ; 
			progressDialog = null;
		}
		if (bShowLeaderboardsAfterSubmit) {
			_openLeaderBoards();
		} else 
			Toast.makeText(activity.getBaseContext(), "Submit Score Success.", Toast.LENGTH_SHORT).show() ; 
	}

	

	public void onFailed(int error_code) {
		if (progressDialog!=null) {
			progressDialog.dismiss() ; 
			progressDialog = null;
		}
		Toast.makeText(activity.getBaseContext(), "Submit Score Failed..", Toast.LENGTH_SHORT).show() ; 
	}
}
