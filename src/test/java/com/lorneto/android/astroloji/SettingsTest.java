/*
 * Drives the Settings and About activities under Robolectric and checks what they show, store and
 * report. The first test seeds a stored sign, picks another from the dialog and saves it, then
 * checks the preference, the toast and the analytics calls through their log lines. The second
 * follows the About click's intent into a new About activity.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

	/**
	 * Holds when any line captured under the tag contains the text, so a longer message also
	 * matches.
	 */
	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void pickAndSaveStoresTheSignAndTracksTheScreen() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("PersonSettings", Context.MODE_PRIVATE);
		// commit writes at once, so setup already reads "boga" and the button shows "Boğa".
		prefs.edit().putString("Horoscope", "boga").commit();
		Settings a = Robolectric.buildActivity(Settings.class).setup().get();
		TextView btnHoroscope = a.findViewById(R.id.btnHoroscope);
		assertEquals("Boğa", btnHoroscope.getText().toString());

		btnHoroscope.performClick();
		// Index 4 is the fifth item; saving stores its lower-case key "aslan".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("Aslan", btnHoroscope.getText().toString());
		a.findViewById(R.id.btnSaveSettings).performClick();
		assertEquals("aslan", prefs.getString("Horoscope", ""));
		assertEquals(a.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());

		// Each expected text follows the message format its logging class writes with Log.i.
		assertTrue(logged("GoogleAnalytics", "screen=Ayarlar"));
		assertTrue(logged("FirebaseAnalytics", "setCurrentScreen Ayarlar Settings"));
		assertTrue(logged("FlurryAgent", "onEvent Ayarlar"));
		assertTrue(logged("FlurryAgent", "onStartSession Settings"));
	}

	@Test
	public void aboutShowsNameVersionAndAddress() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.btnAbout).performClick();
		// The click's intent is only recorded, not launched, so the test builds About from it.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());

		About a = Robolectric.buildActivity(About.class, intent).setup().get();
		assertEquals("Astroloji", text(a, R.id.tvAppName));
		assertEquals("Sürüm 1.0", text(a, R.id.tvAppVersion));
		assertEquals("http://www.astroloji.example", text(a, R.id.tvAppUrl));
		assertTrue(logged("GoogleAnalytics", "screen=Hakkında"));
	}
}
