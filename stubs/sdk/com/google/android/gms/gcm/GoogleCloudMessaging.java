/*
 * Stand-in for Google Cloud Messaging, a Google service that is not to be had here: register hands
 * out a new random registration id for the sender and logs it under the tag "GCM".
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private GoogleCloudMessaging() {
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		String regId = "APA91-" + UUID.randomUUID().toString().replace("-", "");
		Log.i("GCM", "register " + senderIds[0] + " -> " + regId);
		return regId;
	}
}
