/*
 * Tests the rising-sign calculation. calculate() opens Rising, picks list items for birth date and
 * hour, and returns the activity the calculate button started, or null if none started. The rising
 * sign index is expected to be the sum of the picked indices modulo twelve, with an unpicked list
 * counting as 0, in the same sign order as the start screen. RisingDetail then fetches the sign
 * text in the background behind a CustomizeDialog.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class RisingTest extends ServerTestBase {

	/** Picks the date and hour ranges (-1 leaves one unpicked) and returns the intent for RisingDetail. */
	private static Intent calculate(int birth, int hour) {
		Rising a = Robolectric.buildActivity(Rising.class).setup().get();
		if (birth >= 0) {
			a.findViewById(R.id.btnBirthDay).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Doğum Tarihi", shadowOf(dialog).getTitle().toString());
			shadowOf(dialog).clickOnItem(birth);
		}
		if (hour >= 0) {
			a.findViewById(R.id.btnBirthHour).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(hour);
		}
		a.findViewById(R.id.btnCalculateRising).performClick();
		// Null when the button started nothing, as in the offline test.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String alias(Intent intent) {
		return intent.getBundleExtra(Intent.EXTRA_INTENT).getString("horoscope_alias");
	}

	@Test
	public void risingSignOpensDetailWithNameTextImageAndShare() {
		Intent intent = calculate(9, 5);
		assertEquals(RisingDetail.class.getName(), intent.getComponent().getClassName());
		Bundle bundle = intent.getBundleExtra(Intent.EXTRA_INTENT);
		// The picked indices are passed on as BirthID and HourID, and the share link ends with
		// both.
		assertEquals(9, bundle.getInt("BirthID"));
		assertEquals(5, bundle.getInt("HourID"));
		// 9 plus 5 is 14, and 14 modulo 12 is 2, the index of ikizler.
		assertEquals("ikizler", alias(intent));

		RisingDetail d = Robolectric.buildActivity(RisingDetail.class, intent).setup().get();
		TextView name = d.findViewById(R.id.tv_horoscope_name);
		await(() -> name.getText().length() > 0);
		assertEquals("Yükselen İkizler", name.getText().toString());
		assertEquals("Yükselen İkizler: dış dünyaya hava elementinin yüzüyle görünürsünüz.",
				text(d, R.id.tvHoroscopeDescription));
		ImageView image = d.findViewById(R.id.imgHoroscope);
		assertEquals(R.drawable.ikizler, shadowOf(image.getDrawable()).getCreatedFromResId());

		d.findViewById(R.id.btnShare).performClick();
		Intent send = shared(d);
		assertEquals("Astroloji - Yükselen Burç|Yükselen İkizler", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.astroloji.example/yukselen-burc/ikizler/9/5", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void closingTheDetailDuringTheFetchClosesItsDialog() {
		Intent intent = calculate(9, 5);
		// holds the fetch back until the screen is gone
		CountDownLatch hold = new CountDownLatch(1);
		// AsyncTask.SERIAL_EXECUTOR runs one task at a time, so any later task on it waits behind
		// this blocking one until the latch opens.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<RisingDetail> controller = Robolectric.buildActivity(RisingDetail.class, intent).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		try {
			assertTrue(dialog instanceof CustomizeDialog && dialog.isShowing());
			// Destroying the screen while the fetch is pending must dismiss the loading dialog.
			controller.pause().stop().destroy();
			assertFalse(dialog.isShowing());
		} finally {
			// Opening the latch in finally keeps the serial executor from staying blocked for
			// later tests, even when an assertion fails.
			hold.countDown();
		}
		TextView name = controller.get().findViewById(R.id.tv_horoscope_name);
		// The held fetch still completes after destroy and fills the name label.
		await(() -> name.getText().length() > 0);
	}

	@Test
	public void risingIsTheSumOfThePicksModuloTwelve() {
		// 11 plus 11 is 22, which gives 10 (kova); 7 plus 5 is 12, which gives 0 (koc); an
		// unpicked date with hour 3 gives 3 (yengec); and nothing picked gives 0.
		assertEquals("kova", alias(calculate(11, 11)));
		assertEquals("koc", alias(calculate(7, 5)));
		assertEquals("yengec", alias(calculate(-1, 3)));
		assertEquals("koc", alias(calculate(-1, -1)));
	}

	@Test
	public void offlineCalculationShowsToastOnly() {
		offline();
		assertNull(calculate(2, 2));
		// The offline toast is compared with a literal text rather than through
		// R.string.not_connected.
		assertEquals(ShadowToast.getTextOfLatestToast(), "İnternet bağlantısı bulunamadı.");
	}
}
