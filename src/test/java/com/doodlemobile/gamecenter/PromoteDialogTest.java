/*
 * Checks when PromoteDialog shows, using the static FeatureGames catalogue and the time stored in
 * the gamecenter_prefences preferences. The dialog stays hidden when the catalogue is empty or
 * there is no network; otherwise it shows once. After OK it stays hidden again until
 * promotedialogtime is set back to 0. OK opens the game's market URI, while Cancel only closes the
 * dialog.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.doodlemobile.gamecenter.featuregames.DoodlemobileFeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;
import com.ralretec.guizi.R;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PromoteDialogTest {
	private static final String MARKET = "market://details?id=com.example.bowling";

	/**
	 * The catalogue is a static list, so it is emptied after each test to keep games from carrying
	 * over to others.
	 */
	@After
	public void emptyCatalogue() throws Exception {
		Phone.setStatic(FeatureGames.class, "mFeatureGames", new ArrayList<DoodlemobileFeatureGame>());
	}

	private static PromoteDialog show(Activity activity) {
		PromoteDialog dialog = new PromoteDialog(activity, 0);
		dialog.show();
		return dialog;
	}

	@Test
	public void showsTheFeatureGameOnceADay() throws Exception {
		// The DoodleMobileSettings singleton is cleared so that this test builds it anew.
		Phone.setStatic(DoodleMobileSettings.class, "gInstance", null);
		emptyCatalogue();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With nothing in the catalogue there is nothing to promote, so show() leaves the dialog
		// hidden.
		assertFalse(show(activity).isShowing());

		FeatureGames.addFeatureGame(new DoodlemobileFeatureGame("Example", "Bowling", MARKET, "http://feature.example:8080/b.png", null));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the no-network check.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(show(activity).isShowing());
		shadowOf(cm).setActiveNetworkInfo(network);

		PromoteDialog dialog = show(activity);
		assertTrue(dialog.isShowing());
		// OK opens the game's market URI, logs a click under the DoodleMobileAnaylise tag and
		// closes the dialog.
		dialog.findViewById(R.id.dm_dialog_ok).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(MARKET, market.getDataString());
		assertEquals("event 2 Bowling Clicks null", ShadowLog.getLogsForTag("DoodleMobileAnaylise").get(0).msg);
		assertFalse(dialog.isShowing());
		// A second show right after the first is refused.
		assertFalse(show(activity).isShowing());

		// The next day it shows again, and Cancel closes it.
		activity.getSharedPreferences("gamecenter_prefences", 0).edit().putLong("promotedialogtime", 0).commit();
		// A stored time of 0 makes the last show look long past, so the dialog shows again.
		dialog = show(activity);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dm_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog without starting anything.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
