// The start on the stand-in phone: starts the stand-in game-center and feature server, launches the
// game's launcher activity at a phone's pace until the main menu shows, printing each screen it
// passes through, then whether the feature screen came up over the menu and what the game read of
// its settings. Run it with the README's start command.
package com.ralretec.guizi.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.gamecenter.StandInServer;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.ralretec.guizi.utils.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class StartOnPhone {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		try {
			Phone phone = Phone.launch(16);
			for (int i = 0; i < 120 && !FeatureScreen.getIsShowing(); i++) {
				phone.frame();
				Thread.sleep(16);
			}
			System.out.println("feature screen: " + (FeatureScreen.getIsShowing() ? "up" : "not up"));
		} finally {
			StandInServer.stop();
		}
		GameSettings settings = GameSettings.getInstance();
		System.out.println("brains: " + settings.getBrainNum() + ", sound: " + (GameSettings.soundEnabled ? "on" : "off")
				+ ", music: " + (GameSettings.musicEnabled ? "on" : "off") + ", vibration: "
				+ (settings.getVibrator() ? "on" : "off"));
	}
}
