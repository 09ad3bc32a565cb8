/*
 * Stand-in for the Google Analytics tracker: it keeps the screen name and logs each hit it is
 * sent, with that screen name, under the tag "GoogleAnalytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	static final String TAG = "GoogleAnalytics";

	private String screenName;

	Tracker() {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i(TAG, "send " + params + " screen=" + screenName);
	}
}
