package com.lorneto.android.astroloji.utility;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorneto.android.astroloji.AstrolojiApp;

public class AnalyticsUtil {

	/**
	 * Reports the screen to Google Analytics through the app's tracker and to Firebase.
	 */
	public static void sendScreenView(Activity activity, String screenName) {
		AstrolojiApp app = AstrolojiApp.sharedApp();

		Tracker tracker = app.getDefaultTracker();
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		app.getSharedFirebaseAnalytics().setCurrentScreen(activity, screenName, null);
	}
}
