package com.lorneto.android.astroloji.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtilities {

	/**
	 * The push server: registration ids go to /register and /unregister, read reports to /read.
	 */
	public static final String SERVER_URL = "http://push.astroloji.example/gcm";

	/**
	 * The versionCode of the installed app, stored with the registration id.
	 */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
}
