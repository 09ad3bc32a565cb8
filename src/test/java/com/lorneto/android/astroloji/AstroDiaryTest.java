/*
 * Robolectric tests, built on ServerTestBase, of the astro diary list and detail screens and of
 * JsonAppManagerImpl's answers for unknown keys. The screen tests build activities and wait with
 * await until the background loads reach the views. They then check texts, visibility and the
 * intents the screens start.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorneto.android.astroloji.manager.JsonAppManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AstroDiaryTest extends ServerTestBase {

	/**
	 * Builds the row view at a position through the list's adapter, as the list itself would, and
	 * reads one text view from it.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listRowsAreCutAndTapOpensTheEntry() {
		AstroDiaryList a = Robolectric.buildActivity(AstroDiaryList.class).setup().get();
		ListView list = a.findViewById(R.id.lvAstroDiaryList);
		await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Long titles and texts are expected to be cut and end with two dots, while the short row
		// 1 is shown whole.
		assertEquals("Aralık Ayında Gökyüzü Hareketler..", rowText(list, 0, R.id.tvContentTitle));
		assertEquals("Aralık ayında Jüpiter ve Satürn gökyüzünde yeni bir döneme giriyor; bu..",
				rowText(list, 0, R.id.tvContentText));
		assertEquals("Dolunay", rowText(list, 1, R.id.tvContentTitle));
		assertEquals("Bu haftaki dolunay duyguları yoğunlaştırıyor.", rowText(list, 1, R.id.tvContentText));

		// Tapping position 2 must start the detail screen with ContentID 13 in a bundle under
		// EXTRA_INTENT. The detail test builds the same form by hand.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(AstroDiaryDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(13, intent.getBundleExtra(Intent.EXTRA_INTENT).getInt("ContentID"));
	}

	@Test
	public void offlineShowsRefreshWhichLoadsAgain() {
		// The Runnable that offline returns is kept as online and run before the refresh tap.
		// Until then, the load must fail with a toast and show the refresh button in place of the
		// list.
		Runnable online = offline();
		AstroDiaryList a = Robolectric.buildActivity(AstroDiaryList.class).setup().get();
		View refresh = a.findViewById(R.id.btnRefreshDiary);
		ListView list = a.findViewById(R.id.lvAstroDiaryList);
		await(() -> refresh.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(a.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

		online.run();
		refresh.performClick();
		await(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, refresh.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void detailShowsTitleAndStyledBodyAndShares() {
		Bundle bundle = new Bundle();
		bundle.putInt("ContentID", 13);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AstroDiaryDetail.class)
				.putExtra(Intent.EXTRA_INTENT, bundle);
		// The detail screen is expected to read ContentID from the bundle under EXTRA_INTENT, the
		// same way the list tap sends it.
		AstroDiaryDetail a = Robolectric.buildActivity(AstroDiaryDetail.class, intent).setup().get();
		TextView title = a.findViewById(R.id.tvContentTitle);
		await(() -> title.getText().length() > 0);
		assertEquals("Merkür Retrosu", title.getText().toString());

		WebView web = a.findViewById(R.id.contentWebView);
		ShadowWebView.LoadData load = shadowOf(web).getLastLoadData();
		// sent as base64, so the "#" of the colours does not cut the page short
		assertEquals("base64", load.encoding);
		String html = new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8);
		// the rules stand inside one <style> element in the head, not as bare text
		assertTrue(html, html.matches("(?s)<HTML><HEAD>\\s*<style type=\"text/css\">[^<]*body \\{ color: #FFFFFF;[^<]*</style>\\s*</HEAD><body .*"));
		assertTrue(html, html.contains("<img src=\"https://www.astroloji.example/merkur.png\">"));

		// links open outside the app
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.astroloji.example/x"));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.astroloji.example/x", view.getDataString());

		// Sharing must send the app and section name, joined to the entry title by a bar, as the
		// subject, and the entry's web link as the text.
		a.findViewById(R.id.btnShare).performClick();
		Intent send = shared(a);
		assertEquals("Astroloji - Astro Gündem|Merkür Retrosu", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.astroloji.example/astro-gundem/13", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emptyAnswersGiveEmptyContainers() {
		// Unknown aliases and an unknown id must still give objects with no items or null fields
		// rather than null, so callers need no null check.
		JsonAppManagerImpl manager = new JsonAppManagerImpl();
		assertEquals(0, manager.getDailyHoroscope("yok").getItemCount());
		assertEquals(null, manager.getHoroscope("yok").getHoroscope_name());
		assertEquals(null, manager.getHarmonyHoroscope("koc", "yok").getHarmony_text());
		assertEquals(null, manager.getAstroDiary(999).getContent_title());
	}
}
