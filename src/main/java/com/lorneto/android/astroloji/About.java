/*
 * Fills the about screen with a fixed heading, the app name, the installed version name and the
 * app's web address from string resources. It reports the visit to Flurry and to the analytics
 * helper.
 */
package com.lorneto.android.astroloji;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;

/**
 * Shows the app name, its version and its web address. Opened from Settings.
 */
public class About extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
		TextView tvAppName = (TextView) findViewById(R.id.tvAppName);
		TextView tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
		TextView tvAppUrl = (TextView) findViewById(R.id.tvAppUrl);
		lyHeader = (LinearLayout) findViewById(R.id.lyHeader);

		tvDescription.setText("Hakkında");
		tvAppName.setText(getString(R.string.app_name));
		// The lookup is for this app's own package, so it should find it. If it fails anyway, the
		// version view keeps whatever text the layout gave it.
		try {
			tvAppVersion.setText("Sürüm " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		tvAppUrl.setText(getString(R.string.app_url));

		FlurryAgent.onEvent("Hakkında");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The Flurry session opened here is closed in onStop, so every start is paired with one
		// stop.
		FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
		FlurryAgent.onPageView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.sendScreenView(this, "Hakkında");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
