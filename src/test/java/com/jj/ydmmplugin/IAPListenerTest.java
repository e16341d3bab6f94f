/*
 * Checks IAPListener.onBillingFinish with a listener built on a ZombieSmasherActivity that is
 * constructed but not set up. The first call, code 1214 with its paycode, leaves 200 brains in
 * GameSettings. The call with code 1002, the one with an empty paycode and the one with a null
 * result all leave that count unchanged. setUp saves and replaces the static context and the
 * global cash screen, and tearDown puts both back.
 */
package com.jj.ydmmplugin;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.ralretec.guizi.ZombieSmasherActivity;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.screen.CashScreen;
import com.ralretec.guizi.utils.GameSettings;

/** The MM result: brains of the paycode, on the success codes only. */
@RunWith(RobolectricTestRunner.class)
public class IAPListenerTest {
	/**
	 * These hold the static values found before the test, so tearDown can restore them.
	 */
	private Context context;
	private CashScreen cashScreen;
	private IAPListener listener;

	@Before
	public void setUp() throws Exception {
		// The phone first: it keeps libGDX from loading its native library.
		Phone.setStatic(GameSettings.class, "instance", null);
		context = ZombieSmasherActivity.m_globalcontext;
		cashScreen = ZData.globalCashScreen;
		ZombieSmasherActivity.m_globalcontext = RuntimeEnvironment.getApplication();
		ZData.globalCashScreen = null;
		// Only constructed, not set up, so the activity's lifecycle methods do not run.
		ZombieSmasherActivity activity = Robolectric.buildActivity(ZombieSmasherActivity.class).get();
		listener = new IAPListener(activity, new IAPHandler(activity));
	}

	@After
	public void tearDown() throws Exception {
		ZombieSmasherActivity.m_globalcontext = context;
		ZData.globalCashScreen = cashScreen;
		Phone.setStatic(GameSettings.class, "instance", null);
	}

	private int finish(int code, String paycode) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(code, result);
		// Returns the running total after the call, so each assert checks the total rather than
		// the change.
		return GameSettings.getInstance().getBrainNum();
	}

	@Test
	public void creditsThePaycodesBrainsOnlyOnSuccess() {
		// Every later call must leave the total at the 200 set by this one.
		assertEquals(200, finish(1214, "30000822203405"));
		assertEquals(200, finish(1002, "30000822203401"));
		assertEquals(200, finish(1214, ""));
		listener.onBillingFinish(1214, null);
		assertEquals(200, GameSettings.getInstance().getBrainNum());
	}
}
