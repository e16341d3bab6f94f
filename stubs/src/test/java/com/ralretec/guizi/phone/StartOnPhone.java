// The start on the stand-in phone: launches the game's launcher activity, plays frames until the
// main menu shows, printing each screen it passes through, then what the game read of its
// settings. Run it with the README's start command.
package com.ralretec.guizi.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralretec.guizi.utils.GameSettings;

@RunWith(RobolectricTestRunner.class)
public class StartOnPhone {
	@Test
	public void start() throws Exception {
		Phone.launch();
		GameSettings settings = GameSettings.getInstance();
		System.out.println("brains: " + settings.getBrainNum() + ", sound: " + (GameSettings.soundEnabled ? "on" : "off")
				+ ", music: " + (GameSettings.musicEnabled ? "on" : "off") + ", vibration: "
				+ (settings.getVibrator() ? "on" : "off"));
	}
}
