/*
 * Stand-in for Firebase Analytics, which no package registry here serves: it logs each screen it
 * is told of under the tag "FirebaseAnalytics" and sends nothing anywhere.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {

	private static final String TAG = "FirebaseAnalytics";

	private FirebaseAnalytics() {
	}

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		Log.i(TAG, "setCurrentScreen " + screenName + " " + activity.getClass().getSimpleName());
	}
}
