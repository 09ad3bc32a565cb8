package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneto.android.astroloji.thirdpart.HorizontalPagerWithPageControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

	static ActivityController<MainActivity> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorneto.android.astroloji");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	static ViewGroup pages(MainActivity activity) {
		HorizontalPagerWithPageControl pager = activity.findViewById(R.id.mainPager);
		return (ViewGroup) pager.getChildAt(0);
	}

	@Test
	public void appStartsWithTwelveSignPages() {
		MainActivity activity = launch().get();
		assertTrue(activity.getApplication() instanceof AstrolojiApp);
		ViewGroup pages = pages(activity);
		assertEquals(12, pages.getChildCount());
		View first = pages.getChildAt(0), last = pages.getChildAt(11);
		assertEquals("Koç", ((TextView) first.findViewById(R.id.tvHoroscopeName)).getText().toString());
		assertEquals("21 Mart - 19 Nisan", ((TextView) first.findViewById(R.id.tvHoroscopeDate)).getText().toString());
		assertEquals("Balık", ((TextView) last.findViewById(R.id.tvHoroscopeName)).getText().toString());
		assertEquals("19 Şubat - 20 Mart", ((TextView) last.findViewById(R.id.tvHoroscopeDate)).getText().toString());
	}
}
