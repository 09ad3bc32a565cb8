package com.lorneto.android.astroloji.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Log;

import com.lorneto.android.astroloji.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.InputStream;

public class AppUtility {

	public static final String TAG = AppUtility.class.getName();

	/**
	 * True when the device has a connected network.
	 */
	public static boolean CheckConnection(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The body of a GET request as text, or "" when there is no connection or the request fails.
	 */
	public static String getResponseFromUrl(String url, Context ctx) {
		if (!CheckConnection(ctx)) {
			return "";
		}
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				String result = HttpUtil.convertStreamToString(is);
				is.close();
				return result;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return "";
	}

	/**
	 * The drawable of the sign with this alias; 0, no image, for an unknown alias.
	 */
	public static int GetHoroscopeImage(String alias) {
		if ("koc".equals(alias))
			return R.drawable.koc;
		else if ("boga".equals(alias))
			return R.drawable.boga;
		else if ("ikizler".equals(alias))
			return R.drawable.ikizler;
		else if ("yengec".equals(alias))
			return R.drawable.yengec;
		else if ("aslan".equals(alias))
			return R.drawable.aslan;
		else if ("basak".equals(alias))
			return R.drawable.basak;
		else if ("terazi".equals(alias))
			return R.drawable.terazi;
		else if ("akrep".equals(alias))
			return R.drawable.akrep;
		else if ("yay".equals(alias))
			return R.drawable.yay;
		else if ("oglak".equals(alias))
			return R.drawable.oglak;
		else if ("kova".equals(alias))
			return R.drawable.kova;
		else if ("balik".equals(alias))
			return R.drawable.balik;
		return 0;
	}

	/**
	 * The plain text of an HTML fragment, tags removed and entities decoded; "" for null.
	 */
	public static String ClearHtml(String html) {
		if (html == null) {
			return "";
		}
		return Html.fromHtml(html).toString().trim();
	}
}
