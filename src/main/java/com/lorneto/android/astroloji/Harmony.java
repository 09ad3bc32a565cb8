/*
 * Lets the user pick two signs, fetches the harmony comment of that pair on a background task, and
 * shows both sign names and the comment as plain text. The picker dialogs write the chosen aliases
 * into Horoscope1 and Horoscope2, which GetHarmony reads on its worker thread when the calculate
 * image is tapped. The connection is checked before the task starts and again when it ends, and a
 * loading dialog covers the wait. Each tab button opens a sibling screen and finishes this one.
 */
package com.lorneto.android.astroloji;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.manager.JsonAppManagerImpl;
import com.lorneto.android.astroloji.model.HarmonyHoroscope;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;
import com.lorneto.android.astroloji.utility.AppUtility;

/**
 * Lets the user pick two signs and shows the harmony comment of the pair.
 */
public class Harmony extends BaseActivity {

	private Button btnHoroscope1;
	private Button btnHoroscope2;
	private TextView tvHoroscopeName1;
	private TextView tvHoroscopeName2;
	private TextView tvHarmonyText;
	/**
	 * Both picks start as the alias koc. A calculation before any pick therefore asks for that
	 * sign paired with itself, while the buttons keep their layout text.
	 */
	private String Horoscope1 = "koc";
	private String Horoscope2 = "koc";

	public static final String TAG = Harmony.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.harmony);

		TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
		btnBurclar = (Button) findViewById(R.id.btnBurclar);
		btnYukselen = (Button) findViewById(R.id.btnYukselen);
		btnAstroGundem = (Button) findViewById(R.id.btnAstroGundem);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnHoroscope1 = (Button) findViewById(R.id.btnHoroscope1);
		btnHoroscope2 = (Button) findViewById(R.id.btnHoroscope2);
		ImageView btnCalculateHarmony = (ImageView) findViewById(R.id.btnCalculateHarmony);
		tvHoroscopeName1 = (TextView) findViewById(R.id.tvHoroscopeName1);
		tvHoroscopeName2 = (TextView) findViewById(R.id.tvHoroscopeName2);
		tvHarmonyText = (TextView) findViewById(R.id.tvHarmonyText);
		lyHeader = (LinearLayout) findViewById(R.id.lyHeader);
		tvDescription.setText("Burç Uyumu");

		// Each picker is built once here and shown again on every tap, so its list and listener
		// are reused. The flag chooses which of the two aliases it writes.
		final AlertDialog mAlertHoroscope1 = createPicker("Birinci Burç", btnHoroscope1, true);
		btnHoroscope1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertHoroscope1.show();
			}
		});

		final AlertDialog mAlertHoroscope2 = createPicker("İkinci Burç", btnHoroscope2, false);
		btnHoroscope2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertHoroscope2.show();
			}
		});

		btnCalculateHarmony.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a connection no task starts and only a short toast appears.
				if (AppUtility.CheckConnection(getApplicationContext())) {
					new GetHarmony().execute();
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnBurclar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Harmony.this, MainActivity.class);
				startActivity(intent);
				// Finishing this screen means Back does not return to it from the tab just opened.
				finish();
			}
		});

		btnYukselen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Harmony.this, Rising.class);
				startActivity(intent);
				finish();
			}
		});

		btnAstroGundem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Harmony.this, AstroDiaryList.class);
				startActivity(intent);
				finish();
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Harmony.this, Settings.class);
				startActivity(intent);
				finish();
			}
		});

		FlurryAgent.onEvent("Burç Uyumu");
	}

	/**
	 * The sign list for one of the two buttons: a pick shows its name on the button and keeps its
	 * alias as the first or the second sign.
	 */
	private AlertDialog createPicker(String title, final Button button, final boolean first) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setItems(Settings.HoroscopeNames, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				button.setText(Settings.HoroscopeNames[item]);
				if (first) {
					// The same index is used in HoroscopeNames and HoroscopeAlias, so the two
					// arrays must stay in the same order.
					Horoscope1 = (String) Settings.HoroscopeAlias[item];
				} else {
					Horoscope2 = (String) Settings.HoroscopeAlias[item];
				}
			}
		});
		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
		FlurryAgent.onPageView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.sendScreenView(this, "Burç Uyumu");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Loads the harmony comment of the two picked signs.
	 */
	private class GetHarmony extends AsyncTask<String, Void, Void> {

		private HarmonyHoroscope mHarmony;
		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			// The dialog is made on the UI thread before the worker starts. Creating it with this
			// screen also registers it as the screen's loading dialog, which onDestroy closes.
			csDialog = new CustomizeDialog(Harmony.this);
			csDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Any failure of the request is swallowed and leaves mHarmony null, so the views
				// keep their previous texts.
				mHarmony = new JsonAppManagerImpl().getHarmonyHoroscope(Horoscope1, Horoscope2);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The network can drop between the tap's check and the end of the request, so it is
			// checked again here. Without a connection only the toast is shown, even when a result
			// arrived.
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (mHarmony != null) {
					tvHoroscopeName1.setText(mHarmony.getHoroscope_name1());
					tvHoroscopeName2.setText(mHarmony.getHoroscope_name2());
					// ClearHtml turns the HTML comment into trimmed plain text and gives an empty
					// string for null.
					tvHarmonyText.setText(AppUtility.ClearHtml(mHarmony.getHarmony_text()));
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
			// isShowing guards the dismiss, since the screen's onDestroy may already have closed
			// this dialog.
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}
	}
}
