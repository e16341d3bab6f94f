/*
 * Drives the more-games page in two ways: through MoreGamesActivity, reached by a tap on the
 * game's main menu, and through MoreGamesLayout laid over a plain activity. The page comes from
 * StandInServer, which is started once for the class. Both tests check the page the web view loads
 * first. They also check that a tap on that page's first link becomes an ACTION_VIEW intent for
 * the market URI. The first test then checks what happens without a network. The second checks how
 * Back closes the layout.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralretec.guizi.R;
import com.ralretec.guizi.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	/**
	 * Both web views must load this page first, and firstLink reads the same page from the server.
	 */
	private static final String PAGE = "http://featured.game-studio.example:8080/moregames/";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StandInServer.stop();
	}

	/** What a web view shows of the page: its first link. */
	private static String firstLink(String page) throws Exception {
		try (InputStream in = new URL(page).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// indexOf finds where href=" begins, and the 6 skips its six characters, so the link
			// runs from start to the next double quote.
			int start = html.indexOf("href=\"") + 6;
			return html.substring(start, html.indexOf('"', start));
		}
	}

	/**
	 * Robolectric's ShadowLog keeps the messages logged during the test; this returns true if any
	 * of them under the DoodleMobileAnaylise tag contains the text.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DoodleMobileAnaylise")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void moreButtonOpensMoreGames() throws Exception {
		Phone phone = Phone.launch();
		// Fifty frames are played before the tap at stage point (415, 200), which must start
		// MoreGamesActivity.
		phone.frames(50);
		phone.tapStage(415, 200);
		// Robolectric does not start the activity; it records the intent, and that intent is then
		// used to build MoreGamesActivity.
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), intent.getComponent().getClassName());

		MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
		// The web view sits two levels down, as the first child of the group that is the content
		// frame's first child.
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

		String link = firstLink(PAGE);
		// A true result means the client handled the link itself instead of loading it in the
		// view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent market = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(StandInServer.MOREGAMES_MARKET, market.getDataString());
		// The click is also logged for analytics with the game's package, the source and this
		// app's package.
		assertTrue(logged("com.example.moregame Clicks moregames in com.ralretec.guizi"));

		// Without a network, a web link offers the network settings.
		shadowOf((ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "other");
		// ShadowAlertDialog keeps the most recently created alert, so the dialog is fetched after
		// the call rather than held in advance.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No network", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's effect runs on the main looper, so the looper is idled before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(more).getNextStartedActivity().getAction());
		// The other URL was never loaded, so the view still reports the first page.
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void layoutShowsMoreGamesAndHidesOnBack() throws Exception {
		// A bare Activity is enough, because showMoreGames adds its layout as the last child of
		// the content frame.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MoreGamesLayout.showMoreGames(activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		View layout = content.getChildAt(content.getChildCount() - 1);
		assertTrue(layout instanceof MoreGamesLayout);
		assertTrue(MoreGamesLayout.getIsShowing());
		WebView web = layout.findViewById(R.id.dm_moregames_webview);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		// Once progress reaches 80, the latest dialog must already be hidden.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 80);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, firstLink(PAGE));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(StandInServer.MOREGAMES_MARKET, market.getDataString());

		// Back is handled (true) even with a null event. After it, the layout is GONE and no
		// longer a child of the content frame (indexOfChild gives -1), and it is not reported as
		// showing.
		assertTrue(MoreGamesLayout.onMoreGamesKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(-1, content.indexOfChild(layout));
		assertFalse(MoreGamesLayout.getIsShowing());
	}
}
