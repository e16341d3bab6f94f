/*
 * Checks GameCenterPrefences.shouldPopPromoteDialog against calendar days. A call with false does
 * not stop the next call on the same day, but a call with true refuses later times on that day.
 * The next midnight counts as a new day, and so does the same date a year later.
 */
package com.doodlemobile.gamecenter.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCenterPrefencesTest {
	@Test
	public void promoteDialogPopsOnceADay() {
		new GameCenterPrefences(RuntimeEnvironment.getApplication());
		Calendar day = Calendar.getInstance();
		day.set(2024, Calendar.MARCH, 5, 9, 0);
		long morning = day.getTimeInMillis();
		// The false call records nothing, so the true call at the same moment still gets true.
		assertTrue(GameCenterPrefences.shouldPopPromoteDialog(morning, false));
		assertTrue(GameCenterPrefences.shouldPopPromoteDialog(morning, true));
		day.set(Calendar.HOUR_OF_DAY, 23);
		assertFalse(GameCenterPrefences.shouldPopPromoteDialog(day.getTimeInMillis(), true));
		// Midnight of the next day is the earliest time that passes again.
		day.add(Calendar.DAY_OF_YEAR, 1);
		day.set(Calendar.HOUR_OF_DAY, 0);
		assertTrue(GameCenterPrefences.shouldPopPromoteDialog(day.getTimeInMillis(), true));
		// The same day of another year is another day.
		day.add(Calendar.YEAR, 1);
		assertTrue(GameCenterPrefences.shouldPopPromoteDialog(day.getTimeInMillis(), true));
	}
}
