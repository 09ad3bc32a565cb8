package com.lorneto.android.astroloji;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorneto.android.astroloji.model.Banner;
import com.lorneto.android.astroloji.utility.TraceUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * Base of every screen: holds the header, the tab buttons and the banner layout that the screens
 * look up, and fills the banner layout where a screen has set it.
 */
public class BaseActivity extends Activity {

	public static final String TAG = BaseActivity.class.getName();

	protected LinearLayout lyHeader, adAstrolojiSmart;
	protected Button btnBurclar, btnAstroGundem, btnYukselen, btnBurcUyumu, btnSettings;

	/** The last loading dialog made for this screen. */
	CustomizeDialog loadingDialog;

	@Override
	protected void onDestroy() {
		// A fetch still running when the screen goes, e.g. on a rotation, finds its dialog closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Only screens that set adAstrolojiSmart in onCreate show a banner
		if (adAstrolojiSmart != null) {
			new GetBanner().execute();
		}
	}

	/**
	 * Asks the banner source for the screen width, then loads its image. Nothing is shown when
	 * Banner.GetBanner returns false or the image cannot be read.
	 */
	private class GetBanner extends AsyncTask<Void, Void, Bitmap> {

		private Banner mBanner = new Banner();

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				if (mBanner.GetBanner(getApplicationContext(), getWindowManager())) {
					InputStream is = new URL(mBanner.getBannerImageUrl()).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					return bitmap;
				}
			} catch (Exception e) {
				Log.e(TAG, TraceUtil.getStackTrace(e));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result == null) {
				return;
			}
			ImageView imgBanner = new ImageView(BaseActivity.this);
			imgBanner.setImageBitmap(result);
			imgBanner.setAdjustViewBounds(true);
			imgBanner.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A link that no installed app opens is ignored.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mBanner.getBannerLink())));
					} catch (ActivityNotFoundException e) {
					}
				}
			});
			adAstrolojiSmart.removeAllViews();
			adAstrolojiSmart.addView(imgBanner);
		}
	}
}
