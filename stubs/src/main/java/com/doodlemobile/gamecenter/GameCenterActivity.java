// Stand-in for the Doodle game-center leaderboard screen (com.doodlemobile.gamecenter.GameCenterActivity).
// It lists the scores that ScoreSubmit kept on the phone; the title is the last part of
// the Intent extra "classname".
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameCenterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String classname = getIntent().getStringExtra("classname");
		if (classname != null) {
			setTitle(classname.substring(classname.lastIndexOf('.') + 1));
		}
		StringBuilder text = new StringBuilder();
		for (String score : ScoreSubmit.getScores(this)) {
			text.append(score).append('\n');
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
