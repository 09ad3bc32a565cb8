/*
 * Stand-in for Google Analytics (play-services-analytics), which no package registry here serves:
 * it hands out trackers that log what they are given and send nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(int configResId) {
		Log.i(Tracker.TAG, "newTracker " + configResId);
		return new Tracker();
	}
}
