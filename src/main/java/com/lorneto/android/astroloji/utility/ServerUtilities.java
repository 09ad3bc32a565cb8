package com.lorneto.android.astroloji.utility;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the push server of CommonUtilities.SERVER_URL.
 */
public final class ServerUtilities {

	public static final String TAG = ServerUtilities.class.getName();

	/**
	 * Registers this device's GCM registration id with the push server.
	 */
	public static void register(Context context, String regId) {
		post(CommonUtilities.SERVER_URL + "/register", "regId", regId);
	}

	/**
	 * Removes the registration id from the push server.
	 */
	public static void unregister(Context context, String regId) {
		post(CommonUtilities.SERVER_URL + "/unregister", "regId", regId);
	}

	/**
	 * Posts one form value; true when the server answers 200.
	 */
	static boolean post(String url, String name, String value) {
		try {
			HttpPost post = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(name, value));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			HttpResponse response = new DefaultHttpClient().execute(post);
			EntityUtils.consume(response.getEntity());
			int status = response.getStatusLine().getStatusCode();
			Log.i(TAG, url + " " + name + "=" + value + " -> " + status);
			return status == 200;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return false;
		}
	}
}
