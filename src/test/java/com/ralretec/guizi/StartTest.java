package com.ralretec.guizi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.MainMenuScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchReachesMainMenu() throws Exception {
		Phone phone = Phone.launch();
		assertTrue(phone.playUntil(MainMenuScreen.class, 5000) != null);
	}
}
