/*
 * Drives the help screen on a simulated phone: it opens the screen from the main menu, turns ten
 * pages forward and one back by tapping stage points, and checks the page strip's x position and
 * which arrow buttons show.
 */
package com.ralretec.guizi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
	@Test
	public void arrowsTurnElevenPages() throws Exception {
		Phone phone = Phone.launch();
		phone.frames(40);
		phone.tapStage(240, 225); // help, on the main menu
		HelpScreen help = phone.playUntil(HelpScreen.class, 60);
		phone.frames(30);
		assertEquals(73, help.groupup.getX(), 0.01f);
		assertFalse(help.preBtn.isVisible());
		for (int page = 1; page <= 10; page++) {
			phone.tapStage(393, 130); // next
			phone.frames(25);
			// Each page moves the strip 330 further left of its start at 73, so after page 3 it
			// sits at 73 - 990 = -917.
			assertEquals(73 - 330 * page, help.groupup.getX(), 0.01f);
			assertTrue(help.preBtn.isVisible());
		}
		assertFalse(help.nextBtn.isVisible()); // the last page
		phone.tapStage(89, 145); // previous
		phone.frames(25);
		// One step back from page 10 lands on page 9, at 73 - 2970 = -2897.
		assertEquals(73 - 330 * 9, help.groupup.getX(), 0.01f);
		assertTrue(help.nextBtn.isVisible());
		phone.back();
		phone.playUntil(MainMenuScreen.class, 60);
	}
}
