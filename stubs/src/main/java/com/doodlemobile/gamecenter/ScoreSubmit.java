// Stand-in for the Doodle game-center score server (com.doodlemobile.gamecenter.ScoreSubmit).
// Nothing is uploaded: each score is kept on the phone in the SharedPreferences file
// "gamecenter_scores" (key "scores", comma-separated), and success is reported on the
// UI thread after submit returns.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ScoreSubmit {
	private static final String PREFS = "gamecenter_scores";
	private static final String KEY = "scores";

	public interface onSubmitScoreListener {
		void onSuccess();

		void onFailed(int error_code);
	}

	private onSubmitScoreListener listener;

	public ScoreSubmit() {
	}

	public void setOnSubmitScoreListener(onSubmitScoreListener l) {
		listener = l;
	}

	public void submit(Context context, int score) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
		String scores = prefs.getString(KEY, "");
		prefs.edit().putString(KEY, scores.length() == 0 ? "" + score : scores + "," + score).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onSuccess();
				}
			}
		});
	}

	/** The kept scores, oldest first. */
	public static String[] getScores(Context context) {
		String scores = context.getSharedPreferences(PREFS, 0).getString(KEY, "");
		return scores.length() == 0 ? new String[0] : scores.split(",");
	}
}
