/*
 * Checks the Banner model and the diary screen's banner against the StubServer that ServerTestBase
 * starts. bannerForWidth changes the Robolectric screen width before each GetBanner call, so the
 * same Banner instance can be fetched again at another width and keep the fields of its last
 * successful answer. The server answers differently for each width, and offline() takes the
 * network away for the rest of a test.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorneto.android.astroloji.model.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends ServerTestBase {

	/**
	 * Builds a qualifier string such as w320dp-h800dp-mdpi for width 320, so the banner request
	 * sees that screen width, and returns GetBanner's success flag.
	 */
	private static boolean bannerForWidth(int width, Banner banner) {
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h800dp-mdpi");
		Context context = RuntimeEnvironment.getApplication();
		return banner.GetBanner(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
	}

	@Test
	public void bannerIsShownOnTheDiaryAndOpensItsLink() {
		AstroDiaryList a = Robolectric.buildActivity(AstroDiaryList.class).setup().get();
		LinearLayout ad = a.findViewById(R.id.adastroloji_smart);
		// The image is added to the layout only after the background fetch, so the looper runs
		// until a child appears.
		await(() -> ad.getChildCount() > 0);
		ImageView image = (ImageView) ad.getChildAt(0);
		assertTrue(image.getDrawable() != null);

		// Drops activities started during setup, so the next started activity is the one from the
		// click.
		shadowOf(a).clearNextStartedActivities();
		image.performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.astroloji.example/kampanya?b=32", view.getDataString());
	}

	@Test
	public void widthPicksTheSourceAndBadAnswersGiveFalse() {
		Banner banner = new Banner();
		assertTrue(bannerForWidth(320, banner));
		assertEquals("http://www.banner-host.example/banner.png", banner.getBannerImageUrl());
		assertTrue(bannerForWidth(720, banner));
		assertEquals("http://www.astroloji.example/kampanya?b=38", banner.getBannerLink());

		// Widths 240, 480 and 500 each get a different bad answer, and each must return false
		// rather than throw.
		assertFalse(bannerForWidth(240, new Banner())); // empty <image>
		assertFalse(bannerForWidth(480, new Banner())); // no <image> tag
		assertFalse(bannerForWidth(500, new Banner())); // no source for this width

		offline();
		assertFalse(bannerForWidth(320, new Banner()));
	}
}
