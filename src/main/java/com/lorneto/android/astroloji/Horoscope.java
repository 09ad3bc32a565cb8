/*
 * Shows one star sign's readings, with the sign alias taken from the launching intent's nested
 * bundle. Separate background tasks each load the daily, monthly or yearly text or the sign's
 * properties through one shared manager. On the UI thread, each task fills the shared labels and
 * highlights its tab. Each task also records the period in horoscope_session and
 * horoscope_session_alias, and the share button uses that to build its link and title. Footer
 * buttons move to the other screens and finish this one.
 */
package com.lorneto.android.astroloji;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.manager.JsonAppManagerImpl;
import com.lorneto.android.astroloji.model.DailyHoroscope;
import com.lorneto.android.astroloji.model.MonthYearHoroscope;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;
import com.lorneto.android.astroloji.utility.AppUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Horoscope extends BaseActivity {
	
	public static final String TAG = Horoscope.class.getName();
	
	/**
	 * Shared by every background task and by the name lookup, so all requests go through one
	 * manager instance.
	 */
	private JsonAppManagerImpl mApp = new JsonAppManagerImpl();

	private TextView tvDaily;
	private TextView tvMonthly;
	private TextView tvYearly;
	private ImageView btnBurcOzellikleri;
	
	private TextView tv_horoscope_name;
	private TextView tvHoroscopeDescription;
	private TextView tvHoroscopeDate;
	private ScrollView svHoroscopeDescription;
	/**
	 * Sign key read from the intent in onCreate; every fetch and every share link is built from
	 * it, so it must be set before any task runs.
	 */
	private String horoscope_alias;
	/**
	 * Display word for the loaded period, or empty while the sign properties are shown; the share
	 * button branches on whether it is empty.
	 */
	private String horoscope_session;
	/**
	 * URL path segment paired with horoscope_session, such as "gunluk" after a daily load,
	 * inserted between "/fal/" and the alias in the shared link.
	 */
	private String horoscope_session_alias;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.horoscope);
		tvDaily = (TextView) findViewById(R.id.tvDaily);
		tvMonthly = (TextView) findViewById(R.id.tvMonhtly);
		tvYearly = (TextView) findViewById(R.id.tvYearly);
		ImageView btnShare = (ImageView) findViewById(R.id.btnShare);
		btnBurcOzellikleri = (ImageView) findViewById(R.id.btnBurcOzellikleri);
		this.lyHeader = (LinearLayout) findViewById(R.id.lyHeader);
        
		// Call module info from intent
		Intent intent = this.getIntent();
		if (intent != null) {
			// The alias lives in a Bundle nested under this extra key rather than as a direct
			// extra, so the sender must wrap it the same way.
			Bundle bundle = intent.getBundleExtra("android.intent.extra.INTENT");
			horoscope_alias = bundle.getString("horoscope_alias");			
					
			TextView tvDescription = (TextView) findViewById(R.id.tvDescription);		
			ImageView imgHoroscope = (ImageView) findViewById(R.id.imgHoroscope);	
			tv_horoscope_name = (TextView) findViewById(R.id.tv_horoscope_name);
			tvHoroscopeDescription = (TextView) findViewById(R.id.tvHoroscopeDescription);
			tvHoroscopeDate = (TextView) findViewById(R.id.tvHoroscopeDate);
			svHoroscopeDescription = (ScrollView) findViewById(R.id.svHoroscopeDescription);			
				
			imgHoroscope.setImageResource(AppUtility.GetHoroscopeImage(horoscope_alias));
			// Both start empty so the share button offers the properties link until a period load
			// succeeds and overwrites them.
			horoscope_session = "";
			horoscope_session_alias = "";
				
			tvDescription.setText("Burçlar");
			
			// Get daily horoscope
			GetDaily oGetDaily = new GetDaily();
			// The daily reading is loaded as soon as the screen opens, so the daily tab is the
			// initial view.
			oGetDaily.execute();
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.horoscope_info_not_found), Toast.LENGTH_SHORT).show();
		}
		
		tvDaily.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Get daily horoscope
				GetDaily oGetDaily = new GetDaily();
				oGetDaily.execute();
			}
		});
		
		tvMonthly.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Get monthly horoscope
				GetMonthly oGetMonthly = new GetMonthly();
				oGetMonthly.execute();
			}
		});
		
		tvYearly.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Get yearly horoscope
				GetYearly oGetYearly = new GetYearly();
				oGetYearly.execute();
			}
		});
		
		btnBurcOzellikleri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The date label is cleared first because the properties view has no date, and
				// GetBurcOzellikleri never writes it.
				tvHoroscopeDate.setText("");
				
				// Get horoscope properties
				GetBurcOzellikleri oGetBurcOzellikleri = new GetBurcOzellikleri();
				oGetBurcOzellikleri.execute();
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The connection check comes before building anything, so offline taps only show a
				// toast.
				if (AppUtility.CheckConnection(getApplicationContext())) {

					String strDescription;
					String strTitle;
					String horoscope_session_text;
					
					String app_url = getString(R.string.app_url);
					String app_name = getString(R.string.app_name);
					
					// When no load has filled the label yet, this starts the name lookup; the title
					// has the sign name once it has arrived.
					CheckHoroscopeTextAndSet();
					
					// A selected period shares its comment, otherwise the sign properties
					if (horoscope_session.length() != 0) {
						// For example, after a daily load this becomes app_url + "/fal/gunluk/" +
						// alias, and the title ends in " Günlük Yorum".
						strDescription = app_url + "/fal/" + horoscope_session_alias + "/" + horoscope_alias;
						horoscope_session_text = " " + horoscope_session + " Yorum";
					}
					else {
						strDescription = app_url + "/burc/" + horoscope_alias;
						horoscope_session_text = " Özellikleri";
					}
					
					// The label text is read at tap time, so if the name lookup started above has
					// not returned, the title carries whatever the label holds now.
					strTitle = app_name + " - " + tv_horoscope_name.getText().toString() + horoscope_session_text;															
									
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
					sendIntent.putExtra(Intent.EXTRA_TEXT, strDescription);
					startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
				}
				else {
					Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		this.btnBurclar = (Button) this.findViewById(R.id.btnBurclar);
		this.btnBurcUyumu = (Button) this.findViewById(R.id.btnBurcUyumu);
		this.btnYukselen = (Button) this.findViewById(R.id.btnYukselen);
		this.btnAstroGundem = (Button) this.findViewById(R.id.btnAstroGundem);
		this.btnSettings = (Button) this.findViewById(R.id.btnSettings);
		
		// Home button click event
		btnBurclar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Horoscope.this, MainActivity.class);
				// Starting MainActivity
				startActivity(i);
				// Each footer button finishes this activity after starting the target, so this
				// screen does not stay on the back stack.
				finish();
			}
		});
		
		// Horoscope harmony button click event
		btnBurcUyumu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Horoscope.this, Harmony.class);
				// Starting Harmony
				startActivity(i);
				finish();
			}
		});

		// Rising button click event
		btnYukselen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Horoscope.this, Rising.class);
				// Starting Rising
				startActivity(i);
				finish();

			}
		});

		// AstroDiary button click event
		btnAstroGundem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Horoscope.this, AstroDiaryList.class);
				// Starting AstroDiaryList
				startActivity(i);
				finish();
			}
		});
		
		// Settings button click event
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Horoscope.this, Settings.class);
				// Starting Settings
				startActivity(i);
				finish();
			}
		});
		
		// Flurry Event
		FlurryAgent.onEvent("Burç Detay");
	}
		
	@Override
	public void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop so each visible period forms one analytics session.
		FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
		FlurryAgent.onPageView();
	}		
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.sendScreenView(this, "Burç Detay");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private class GetDaily extends AsyncTask<String, Void, Void> {

		private DailyHoroscope mDaily;
		/**
		 * Created and shown in onPreExecute and dismissed in onPostExecute, both on the UI thread,
		 * so the spinner covers the whole fetch.
		 */
		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			csDialog = new CustomizeDialog(Horoscope.this);
			csDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {				
				// Any exception leaves mDaily null, so onPostExecute then changes no text and only
				// dismisses the dialog.
				mDaily = mApp.getDailyHoroscope(horoscope_alias);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Connectivity is checked after the fetch, so an offline result shows the toast even
			// if some data arrived.
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (mDaily != null) {
					SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

					// The date is right-aligned for daily text, while monthly and yearly titles
					// use left alignment in the same label.
					tvHoroscopeDate.setGravity(Gravity.RIGHT);

					if (!TextUtils.isEmpty(mDaily.getHoroscope_date())) {
						// Dashes are turned into slashes so Date.parse reads the numeric date,
						// which is then reformatted as day/month/year.
						tvHoroscopeDate.setText(outputFormat.format(Date.parse(mDaily.getHoroscope_date().replace("-", "/"))));
					}
					tvHoroscopeDescription.setText(AppUtility.ClearHtml(mDaily.getHoroscope_text()));
					
					if (!TextUtils.isEmpty(mDaily.getHoroscope_name())) {
						// Daily data carries the sign name, so the label is set here with the "
						// Burcu" suffix instead of through CheckHoroscopeTextAndSet.
						tv_horoscope_name.setText(mDaily.getHoroscope_name() + " Burcu");
					}
					// All tabs are reset to the normal style first, then only the daily tab is
					// marked active.
					ResetLinkStyles();
					tvDaily.setTextAppearance(getApplicationContext(), R.style.SubActivyTextButtons_Active);
					// Scrolls back to the top so new text is not shown from the previous scroll
					// position.
					svHoroscopeDescription.fullScroll(ScrollView.FOCUS_UP);
					
					horoscope_session = "Günlük";
					horoscope_session_alias = "gunluk";
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}
	}
	
	private class GetMonthly extends AsyncTask<String, Void, Void> {

		private MonthYearHoroscope mMonthYear;
		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			csDialog = new CustomizeDialog(Horoscope.this);
			csDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {

			try {
				// A failed request leaves mMonthYear null, which skips every UI update below.
				mMonthYear = mApp.getMonthlyHoroscope(horoscope_alias);
			} catch (Exception e) {

			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (mMonthYear != null) {
					tvHoroscopeDate.setGravity(Gravity.LEFT);

					// The monthly response has no date field, so its title goes into the date
					// label instead.
					tvHoroscopeDate.setText(mMonthYear.getContent_title());
					tvHoroscopeDescription.setText(AppUtility.ClearHtml(mMonthYear.getContent_text()));

					// Monthly data has no sign name, so the label is filled by the separate lookup
					// if it is still empty.
					CheckHoroscopeTextAndSet();
					ResetLinkStyles();
					tvMonthly.setTextAppearance(getApplicationContext(), R.style.SubActivyTextButtons_Active);
					svHoroscopeDescription.fullScroll(ScrollView.FOCUS_UP);
					
					horoscope_session = "Aylık";
					horoscope_session_alias = "aylik";
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}
	}

	private class GetYearly extends AsyncTask<String, Void, Void> {

		private MonthYearHoroscope mMonthYear;
		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			csDialog = new CustomizeDialog(Horoscope.this);
			csDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				// Same flow as GetMonthly, only through the yearly request; the result shares the
				// MonthYearHoroscope model.
				mMonthYear = mApp.getYearlyHoroscope(horoscope_alias);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (mMonthYear != null) {
					tvHoroscopeDate.setGravity(Gravity.LEFT);

					tvHoroscopeDate.setText(mMonthYear.getContent_title());
					tvHoroscopeDescription.setText(AppUtility.ClearHtml(mMonthYear.getContent_text()));

					CheckHoroscopeTextAndSet();
					ResetLinkStyles();
					tvYearly.setTextAppearance(getApplicationContext(), R.style.SubActivyTextButtons_Active);
					svHoroscopeDescription.fullScroll(ScrollView.FOCUS_UP);
					
					horoscope_session = "Yıllık";
					horoscope_session_alias = "yillik";
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}
	}

	private class GetBurcOzellikleri extends AsyncTask<String, Void, Void> {

		/**
		 * Fully qualified because the activity class itself is also named Horoscope.
		 */
		private com.lorneto.android.astroloji.model.Horoscope mHoroscope;
		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			csDialog = new CustomizeDialog(Horoscope.this);
			csDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {

			// Unlike the period tasks there is no try/catch here, so this call's failures are not
			// turned into a null result.
			mHoroscope = mApp.getHoroscope(horoscope_alias);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (mHoroscope != null) {
					// The name lookup starts here, so the label is filled even when this is the
					// first load.
					CheckHoroscopeTextAndSet();
					// Clearing both session fields switches the share button to the "/burc/"
					// properties link.
					horoscope_session = "";
					horoscope_session_alias = "";
					tvHoroscopeDescription.setText(AppUtility.ClearHtml(mHoroscope.getHoroscope_properties()));
					
					ResetLinkStyles();
					// Must follow ResetLinkStyles, which sets this icon back to its normal image.
					btnBurcOzellikleri.setImageResource(R.drawable.icon_burc_ozellikler_h);
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}
	}
	
	private void CheckHoroscopeTextAndSet() {
		// Fetches the name only while the label is empty, so once it is set, later calls do
		// nothing. The fetch runs in the background and the label is set when it returns.
		if (tv_horoscope_name.getText().length() == 0 && AppUtility.CheckConnection(getApplicationContext())) {
			// Runs a second getHoroscope request only for the name; until it returns the label
			// stays empty, so another call in that time starts another request.
			new AsyncTask<String, Void, com.lorneto.android.astroloji.model.Horoscope>() {
				@Override
				protected com.lorneto.android.astroloji.model.Horoscope doInBackground(String... arg0) {
					return mApp.getHoroscope(horoscope_alias);
				}

				@Override
				protected void onPostExecute(com.lorneto.android.astroloji.model.Horoscope result) {
					if (result != null) {
						// This sets the bare name without the " Burcu" suffix that GetDaily adds,
						// so the label text depends on which load filled it first.
						tv_horoscope_name.setText(result.getHoroscope_name());
					}
				}
			}.execute();
		}
	}
	
	/**
	 * Puts the three period tabs and the properties icon back in their inactive look; each load
	 * calls this before marking its own control active.
	 */
	private void ResetLinkStyles() {
		tvDaily.setTextAppearance(getApplicationContext(), R.style.SubActivyTextButtons);
		tvMonthly.setTextAppearance(getApplicationContext(), R.style.SubActivyTextButtons);
		tvYearly.setTextAppearance(getApplicationContext(), R.style.SubActivyTextButtons);
		btnBurcOzellikleri.setImageResource(R.drawable.btn_burc_ozellikleri);
	}
}
