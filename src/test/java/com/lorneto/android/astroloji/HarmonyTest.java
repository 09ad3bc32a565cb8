/*
 * Tests the Harmony screen. pick() opens it, chooses a sign by index from each of the two list
 * dialogs and taps calculate, and the screen then fetches the pair's text in the background.
 * Indices follow the sign order, so 0 and 4 give Koç and Aslan as the assertions show.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HarmonyTest extends ServerTestBase {

	private static Harmony pick(int first, int second) {
		Harmony a = Robolectric.buildActivity(Harmony.class).setup().get();
		a.findViewById(R.id.btnHoroscope1).performClick();
		// Each button opens a new alert dialog, so the latest one is the list just opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(first);
		a.findViewById(R.id.btnHoroscope2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(second);
		a.findViewById(R.id.btnCalculateHarmony).performClick();
		return a;
	}

	@Test
	public void twoPicksShowBothNamesAndTheHarmonyText() {
		Harmony a = pick(0, 4);
		assertEquals("Aslan", text(a, R.id.btnHoroscope2));
		await(() -> text(a, R.id.tvHarmonyText).length() > 0);
		assertEquals("Koç", text(a, R.id.tvHoroscopeName1));
		assertEquals("Aslan", text(a, R.id.tvHoroscopeName2));
		assertEquals("Koç ile Aslan ateşli ve uyumlu bir çifttir.", text(a, R.id.tvHarmonyText));
		// The loading dialog is expected to close once the fetch ends.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unknownPairLeavesTheTextEmpty() {
		// The pair at indices 11 and 10 has no text on the server, so the harmony text and the
		// first name label stay empty.
		Harmony a = pick(11, 10);
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(a, R.id.tvHarmonyText));
		assertEquals("", text(a, R.id.tvHoroscopeName1));
	}

	@Test
	public void offlineShowsToast() {
		offline();
		Harmony a = pick(0, 4);
		assertEquals(a.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
		// With no network the calculation stops at the toast, so no loading dialog is ever shown.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomizeDialog));
	}
}
