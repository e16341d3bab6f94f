/*
 * Handles a click on the menu's more-games button: it plays the click sound and starts
 * MoreGamesActivity through the global activity, leaving the menu screen as it is.
 */
package com.ralretec.guizi.screen;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.gamecenter.MoreGamesActivity;
import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.utils.Assets;

class MoreGamesClickListener extends ClickListener {
	final MainMenuScreen mainMenuScreen;

	MoreGamesClickListener(MainMenuScreen screen) {
		this.mainMenuScreen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Assets.playSound(Assets.clickSound);
		// The intent names the activity class directly instead of an action, so no market or
		// browser app has to resolve it.
		Intent moreGamesIntent = new Intent(ZombieSmasherActivity.m_globalactivity,
				MoreGamesActivity.class);
		ZombieSmasherActivity.m_globalactivity.startActivity(moreGamesIntent);
	}
}
