/*
 * Tests the start screen. launch() takes the launcher intent from the package manager, checks that
 * it targets MainActivity and runs the activity through setup; PushTest reuses it. The pager's
 * first child holds the twelve sign pages side by side and its second holds one dot per page, so
 * scroll position and the selected dot together show the current page. Touches go through
 * dispatchTouchEvent, so the pager's own gesture handling decides between a swipe and a tap on a
 * sign image. The saved sign lives under the Horoscope key of the PersonSettings preferences.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

	static ActivityController<MainActivity> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorneto.android.astroloji");
		// Fails early if the manifest's launcher entry points at another activity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	static ViewGroup pages(MainActivity activity) {
		HorizontalPagerWithPageControl pager = activity.findViewById(R.id.mainPager);
		// Child 0 of the pager is the row of twelve pages; child 1 is the dot row that currentDot
		// reads.
		return (ViewGroup) pager.getChildAt(0);
	}

	@Test
	public void appStartsWithTwelveSignPages() {
		MainActivity activity = launch().get();
		assertSame(activity.getApplication(), AstrolojiApp.sharedApp());
		assertNotNull(AstrolojiApp.sharedApp().getSharedFirebaseAnalytics());
		assertNotNull(AstrolojiApp.sharedApp().getDefaultTracker());
		ViewGroup pages = pages(activity);
		assertEquals(12, pages.getChildCount());
		View first = pages.getChildAt(0), last = pages.getChildAt(11);
		assertEquals("Koç", ((TextView) first.findViewById(R.id.tvHoroscopeName)).getText().toString());
		assertEquals("21 Mart - 19 Nisan", ((TextView) first.findViewById(R.id.tvHoroscopeDate)).getText().toString());
		assertEquals("Balık", ((TextView) last.findViewById(R.id.tvHoroscopeName)).getText().toString());
		assertEquals("19 Şubat - 20 Mart", ((TextView) last.findViewById(R.id.tvHoroscopeDate)).getText().toString());
	}

	/** The index of the selected dot under the pages. */
	static int currentDot(MainActivity activity) {
		HorizontalPagerWithPageControl pager = activity.findViewById(R.id.mainPager);
		ViewGroup dots = (ViewGroup) pager.getChildAt(1);
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (dots.getChildAt(i).isSelected()) {
				// A second selected dot fails here, so a result of -1 means no dot is selected.
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	/** A finger moved from fromX to toX at the height of the sign images. */
	static void swipe(MainActivity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = 250;
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Splits the path into four equal steps 20 ms apart; for a swipe from 200 to 10 the
			// moves reach 152.5, 105, 57.5 and 10.
			float x = fromX + (toX - fromX) * i / 4;
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		// Half a second of looper time lets the pager's scroll settle before positions are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void swipeMovesOnePageAndStopsAtTheEnds() {
		MainActivity activity = launch().get();
		HorizontalPagerWithPageControl pager = activity.findViewById(R.id.mainPager);
		View pages = pages(activity);
		assertEquals(0, currentDot(activity));

		// A leftward swipe moves forward one page, leaving the pages scrolled by exactly one page
		// width.
		swipe(activity, 200, 10);
		assertEquals(1, currentDot(activity));
		assertEquals(pages.getWidth(), pages.getScrollX());

		// Two rightward swipes from page 1 end on page 0, so the second shows the pager does not
		// scroll past the start.
		swipe(activity, 20, 300);
		swipe(activity, 20, 300);
		assertEquals(0, currentDot(activity));
		assertEquals(0, pages.getScrollX());

		// Jumps to the last page without animation, where the scroll is 11 page widths; a further
		// leftward swipe must not move past it.
		pager.setCurrentScreen(11, false);
		assertEquals(11 * pages.getWidth(), pages.getScrollX());
		swipe(activity, 200, 10);
		assertEquals(11, currentDot(activity));
		assertEquals(11 * pages.getWidth(), pages.getScrollX());
		// the swipes began on the sign images, yet opened nothing
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tappingASignOpensItAndTheFirstIsSaved() {
		MainActivity activity = launch().get();
		shadowOf(activity).clearNextStartedActivities();
		View image = pages(activity).getChildAt(0).findViewById(R.id.imgHoroscope);
		int[] at = new int[2];
		image.getLocationInWindow(at);
		// Taps the centre of the first sign image in window coordinates, so the touch takes the
		// same dispatch path as a swipe but does not move.
		float x = at[0] + image.getWidth() / 2f, y = at[1] + image.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Horoscope.class.getName(), intent.getComponent().getClassName());
		assertEquals("koc", intent.getBundleExtra("android.intent.extra.INTENT").getString("horoscope_alias"));
		SharedPreferences prefs = activity.getSharedPreferences("PersonSettings", Context.MODE_PRIVATE);
		// The first tapped sign is stored under Horoscope in PersonSettings.
		assertEquals("koc", prefs.getString("Horoscope", ""));

		// A later tap opens yengec but leaves the stored sign as koc.
		pages(activity).getChildAt(3).findViewById(R.id.imgHoroscope).performClick();
		assertEquals("yengec", shadowOf(activity).getNextStartedActivity()
				.getBundleExtra("android.intent.extra.INTENT").getString("horoscope_alias"));
		assertEquals("koc", prefs.getString("Horoscope", ""));
	}

	@Test
	public void savedSignIsShownShortlyAfterStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PersonSettings", Context.MODE_PRIVATE)
				.edit().putString("Horoscope", "terazi").commit();
		MainActivity activity = launch().get();
		// Right after setup the pager still shows page 0; 200 ms later it has moved to the saved
		// sign, terazi at index 6.
		assertEquals(0, currentDot(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(6, currentDot(activity));
	}

	@Test
	public void offlineStartShowsToast() {
		offline();
		MainActivity activity = launch().get();
		assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabButtonsOpenTheirScreens() {
		MainActivity activity = launch().get();
		// tabs and screens are parallel arrays: the button at index i must start the activity
		// class at the same index.
		int[] tabs = { R.id.btnAstroGundem, R.id.btnBurcUyumu, R.id.btnYukselen, R.id.btnSettings };
		Class<?>[] screens = { AstroDiaryList.class, Harmony.class, Rising.class, Settings.class };
		shadowOf(activity).clearNextStartedActivities();
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
