/*
 * Checks that scores passed to ScoreSubmit appear on the leaderboard that GameCenterActivity opens
 * when its "classname" extra names LeaderBoardActivity. Both scores are submitted to the
 * application before the activity is built, and the board lists them in the order given, each
 * followed by a newline.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {
	@Test
	public void listsTheSubmittedScores() {
		new ScoreSubmit().submit(RuntimeEnvironment.getApplication(), 1200);
		new ScoreSubmit().submit(RuntimeEnvironment.getApplication(), 900);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCenterActivity.class)
				.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
		Activity board = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
		// The activity takes its title from the class named in the extra, which here is
		// LeaderBoardActivity.
		assertEquals("LeaderBoardActivity", board.getTitle());
		// The score list is the first child of the content frame.
		TextView scores = (TextView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("1200\n900\n", scores.getText().toString());
	}
}
