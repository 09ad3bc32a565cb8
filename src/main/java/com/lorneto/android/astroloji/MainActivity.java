/*
 * Builds the main screen as a horizontal pager of twelve horoscope pages, each opening a detail
 * screen when its image is tapped. About 100 ms after creation it scrolls the pager to the sign
 * saved in "PersonSettings". On creation it also registers with Google Cloud Messaging in the
 * background, unless a registration id for the current app version is already stored. Push data
 * arrives three ways: launch extras handled once in onStart, new intents handled in onNewIntent,
 * and broadcasts received between onStart and onStop, which show a dialog first. handlePush opens
 * the in-app link or the outside link, then runs ReadPostTask for any post id.
 */
package com.lorneto.android.astroloji;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.thirdpart.HorizontalPagerWithPageControl;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;
import com.lorneto.android.astroloji.utility.AppUtility;
import com.lorneto.android.astroloji.utility.CommonUtilities;
import com.lorneto.android.astroloji.utility.ReadPostTask;
import com.lorneto.android.astroloji.utility.ServerUtilities;
import com.lorneto.android.astroloji.utility.TraceUtil;

import java.io.IOException;

public class MainActivity extends BaseActivity {
	public static final String TAG = MainActivity.class.getName();
	private HorizontalPagerWithPageControl mPager;
	/**
	 * Serves as the loop index while initActivity builds the pages and is reset to 0 afterwards.
	 */
	private Integer mCount = 0;
	/**
	 * A 100 ms timer with 50 ms ticks; only its onFinish does any work.
	 */
	private AppCounter mCounter;
	/**
	 * Holds the launch push bundle from onCreate until the first onStart, which handles it and
	 * sets it to null.
	 */
	protected Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// The background GCM task and storeRegistrationId read this field, so it must be set
			// before checkAndRegisterGCMIfNeeds runs.
			context = MainActivity.this;

			setContentView(R.layout.main);

			// A screen made again, e.g. after a rotation, has already handled its launch push.
			extras = savedInstanceState == null ? this.getIntent().getExtras() : null;

			lyHeader = (LinearLayout) findViewById(R.id.lyHeader);

			// initialize page values
			initActivity();

			// Returns at once when a registration id saved for the current app version exists;
			// otherwise it starts a background task.
			checkAndRegisterGCMIfNeeds();

			// show toast message warning connectivity is not found
			if (!AppUtility.CheckConnection(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.not_connected), Toast.LENGTH_LONG)
						.show();
			}

			// set counter for picking right page on activity loading
			mCounter = new AppCounter(100, 50);
			// The pager jump does not happen here but in AppCounter.onFinish, about 100 ms later,
			// once the pages exist.
			mCounter.start();

			FlurryAgent.onEvent("Astroloji Anasayfa");
		} catch (Exception e) {
			// Any exception during setup is logged and the activity stays open, possibly with some
			// views not set up.
			Log.e(TAG, TraceUtil.getStackTrace(e));
		}
	}

	/**
	 * A one-shot delay whose onFinish moves the pager to the user's saved sign.
	 */
	public class AppCounter extends CountDownTimer {
		public AppCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long l) {
		}

		@Override
		public void onFinish() {
			try {
				SharedPreferences prefs = getSharedPreferences("PersonSettings",
						MODE_PRIVATE);
				// The empty default means no sign is saved yet; no branch below matches and the
				// pager stays on its first page.
				String horoscopeAlias = prefs.getString("Horoscope", "");

				// Each index must match the order in which initActivity adds the signs; for
				// example, "aslan" is added fifth, so it maps to page 4.
				if (horoscopeAlias.equals("koc"))
					mPager.setCurrentScreen(0, true);
				else if (horoscopeAlias.equals("boga"))
					mPager.setCurrentScreen(1, true);
				else if (horoscopeAlias.equals("ikizler"))
					mPager.setCurrentScreen(2, true);
				else if (horoscopeAlias.equals("yengec"))
					mPager.setCurrentScreen(3, true);
				else if (horoscopeAlias.equals("aslan"))
					mPager.setCurrentScreen(4, true);
				else if (horoscopeAlias.equals("basak"))
					mPager.setCurrentScreen(5, true);
				else if (horoscopeAlias.equals("terazi"))
					mPager.setCurrentScreen(6, true);
				else if (horoscopeAlias.equals("akrep"))
					mPager.setCurrentScreen(7, true);
				else if (horoscopeAlias.equals("yay"))
					mPager.setCurrentScreen(8, true);
				else if (horoscopeAlias.equals("oglak"))
					mPager.setCurrentScreen(9, true);
				else if (horoscopeAlias.equals("kova"))
					mPager.setCurrentScreen(10, true);
				else if (horoscopeAlias.equals("balik"))
					mPager.setCurrentScreen(11, true);

				// The timer has already finished by this point, so cancel only guards against a
				// further callback.
				mCounter.cancel();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Starts an analytics session on each start; onStop ends it.
		FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);

		FlurryAgent.onPageView();

		try {
			// The receiver only gets broadcasts while the activity is between onStart and onStop,
			// and only for this exact action string. A failed registration is ignored.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.lorneto.android.astroloji.DISPLAY_MESSAGE"));
		} catch (Exception e) {
		}

		// Passing true acts on the launch bundle's links and post id even when it carries no
		// message text.
		handlePush(extras, true);

		// Cleared so that a later onStart, for example after returning from another screen, does
		// not open the same link again.
		extras = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsUtil.sendScreenView(this, "Burçlar");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);

		try {
			// Pairs with the registration in onStart; an exception, such as the receiver not being
			// registered, is ignored.
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Pushes that arrive at an already running instance are acted on directly, without a
		// dialog, but only when their message text is non-empty.
		handlePush(intent.getExtras(), false);
	}

	/**
	 * Wires the four buttons to their screens, then builds one Horoscope object per sign plus one
	 * that holds them as a list, and inflates one pager page per sign.
	 */
	private void initActivity() {
		mPager = (HorizontalPagerWithPageControl) findViewById(R.id.mainPager);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnAstroGundem = (Button) findViewById(R.id.btnAstroGundem);
		btnYukselen = (Button) findViewById(R.id.btnYukselen);
		btnBurcUyumu = (Button) findViewById(R.id.btnBurcUyumu);

		btnAstroGundem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						AstroDiaryList.class);
				startActivity(intent);
			}
		});

		btnBurcUyumu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Harmony.class);
				startActivity(intent);
			}
		});

		btnYukselen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Rising.class);
				startActivity(intent);
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Settings.class);
				startActivity(intent);
			}
		});

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		com.lorneto.android.astroloji.model.Horoscope _burcKoc = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcBoga = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcIkizler = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcYengec = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcAslan = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcBasak = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcTerazi = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcAkrep = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcYay = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcOglak = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcKova = new com.lorneto.android.astroloji.model.Horoscope();
		com.lorneto.android.astroloji.model.Horoscope _burcBalik = new com.lorneto.android.astroloji.model.Horoscope();
		// Acts as the container: the order of addItem calls sets each sign's page index, which
		// onFinish relies on.
		com.lorneto.android.astroloji.model.Horoscope _burclar = new com.lorneto.android.astroloji.model.Horoscope();

		// group_id holds a drawable resource id, which the page loop later loads as the sign's
		// image.
		_burcKoc.setGroup_id(R.drawable.koc);
		_burcKoc.setHoroscope_alias("koc");
		_burcKoc.setHoroscope_name("Koç");
		_burcKoc.setHoroscope_day("21 Mart" + " - " + "19 Nisan");
		_burclar.addItem(_burcKoc);

		_burcBoga.setGroup_id(R.drawable.boga);
		_burcBoga.setHoroscope_alias("boga");
		_burcBoga.setHoroscope_name("Boğa");
		_burcBoga.setHoroscope_day("20 Nisan" + " - " + "20 Mayıs");
		_burclar.addItem(_burcBoga);

		_burcIkizler.setGroup_id(R.drawable.ikizler);
		_burcIkizler.setHoroscope_alias("ikizler");
		_burcIkizler.setHoroscope_name("İkizler");
		_burcIkizler.setHoroscope_day("21 Mayıs" + " - " + "21 Haziran");
		_burclar.addItem(_burcIkizler);

		_burcYengec.setGroup_id(R.drawable.yengec);
		_burcYengec.setHoroscope_alias("yengec");
		_burcYengec.setHoroscope_name("Yengeç");
		_burcYengec.setHoroscope_day("22 Haziran" + " - " + "22 Temmuz");
		_burclar.addItem(_burcYengec);

		_burcAslan.setGroup_id(R.drawable.aslan);
		_burcAslan.setHoroscope_alias("aslan");
		_burcAslan.setHoroscope_name("Aslan");
		_burcAslan.setHoroscope_day("23 Temmuz" + " - " + "22 Ağustos");
		_burclar.addItem(_burcAslan);

		_burcBasak.setGroup_id(R.drawable.basak);
		_burcBasak.setHoroscope_alias("basak");
		_burcBasak.setHoroscope_name("Başak");
		_burcBasak.setHoroscope_day("23 Ağustos" + " - " + "22 Eylül");
		_burclar.addItem(_burcBasak);

		_burcTerazi.setGroup_id(R.drawable.terazi);
		_burcTerazi.setHoroscope_alias("terazi");
		_burcTerazi.setHoroscope_name("Terazi");
		_burcTerazi.setHoroscope_day("23 Eylül" + " - " + "22 Ekim");
		_burclar.addItem(_burcTerazi);

		_burcAkrep.setGroup_id(R.drawable.akrep);
		_burcAkrep.setHoroscope_alias("akrep");
		_burcAkrep.setHoroscope_name("Akrep");
		_burcAkrep.setHoroscope_day("23 Ekim" + " - " + "21 Kasım");
		_burclar.addItem(_burcAkrep);

		_burcYay.setGroup_id(R.drawable.yay);
		_burcYay.setHoroscope_alias("yay");
		_burcYay.setHoroscope_name("Yay");
		_burcYay.setHoroscope_day("22 Kasım" + " - " + "21 Aralık ");
		_burclar.addItem(_burcYay);

		_burcOglak.setGroup_id(R.drawable.oglak);
		_burcOglak.setHoroscope_alias("oglak");
		_burcOglak.setHoroscope_name("Oğlak");
		_burcOglak.setHoroscope_day("22 Aralık" + " - " + "19 Ocak");
		_burclar.addItem(_burcOglak);

		_burcKova.setGroup_id(R.drawable.kova);
		_burcKova.setHoroscope_alias("kova");
		_burcKova.setHoroscope_name("Kova");
		_burcKova.setHoroscope_day("20 Ocak" + " - " + "18 Şubat");
		_burclar.addItem(_burcKova);

		_burcBalik.setGroup_id(R.drawable.balik);
		_burcBalik.setHoroscope_alias("balik");
		_burcBalik.setHoroscope_name("Balık");
		_burcBalik.setHoroscope_day("19 Şubat" + " - " + "20 Mart");
		_burclar.addItem(_burcBalik);

		mCount = 0;

		// Runs once per item added, so with twelve signs mCount goes from 0 to 11.
		while (mCount <= _burclar.getAllItems().size() - 1) {
			// Inflated with no parent; the page is attached to the pager by addView below.
			View viewLayout = mInflater.inflate(R.layout.main_horoscope_layout,
					null);

			ImageView imgHoroscope = (ImageView) viewLayout
					.findViewById(R.id.imgHoroscope);
			TextView tvHoroscopeName = (TextView) viewLayout
					.findViewById(R.id.tvHoroscopeName);
			TextView tvHoroscopeDate = (TextView) viewLayout
					.findViewById(R.id.tvHoroscopeDate);

			String horoscopeName = _burclar.getHoroscope(mCount)
					.getHoroscope_name();
			String horoscopeDate = _burclar.getHoroscope(mCount)
					.getHoroscope_day();

			tvHoroscopeName.setText(horoscopeName);
			tvHoroscopeDate.setText(horoscopeDate);

			// The cast requires each sign drawable to be a bitmap; any other drawable type throws
			// here.
			BitmapDrawable horoscopeGroupImage = (BitmapDrawable) getResources()
					.getDrawable(
							_burclar.getHoroscope(mCount).getGroup_id()
									.intValue());

			imgHoroscope.setImageDrawable(horoscopeGroupImage);
			// The tag carries the sign alias so that each page's click listener knows which sign
			// was tapped.
			imgHoroscope.setTag(_burclar.getHoroscope(mCount)
					.getHoroscope_alias());
			imgHoroscope.setMaxWidth(120);

			imgHoroscope.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ImageView img = (ImageView) v;
					String horoscopeAlias = img.getTag().toString();

					StartHoroscopeActivity(horoscopeAlias);
				}
			});

			// Pages are appended in list order, so page n shows the item at index n.
			mPager.addView(viewLayout);
			mCount++;
		}

		// Added only after every page exists.
		mPager.addPagerControl();

		mCount = 0;
	}

	/**
	 * Opens the detail screen for a sign. Only the very first tap saves the sign: FirstUse
	 * defaults to true, so the first call stores the alias and sets FirstUse to false, and later
	 * taps leave the saved sign unchanged.
	 */
	private void StartHoroscopeActivity(String horoscopeAlias) {
		SharedPreferences prefs = getSharedPreferences("PersonSettings",
				MODE_PRIVATE);
		if (prefs.getBoolean("FirstUse", true)) {
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean("FirstUse", false);
			editor.putString("Horoscope", horoscopeAlias);

			// commit writes synchronously, so the saved sign is on disk before the next screen
			// starts.
			editor.commit();
		}

		Intent intent = new Intent(getApplicationContext(), Horoscope.class);
		Bundle bundle = new Bundle();
		bundle.putString("horoscope_alias", horoscopeAlias);
		// The alias is nested inside a bundle under this extra key, so the receiving screen must
		// read that bundle first.
		intent.putExtra("android.intent.extra.INTENT", bundle);

		startActivity(intent);
	}

	// Google Cloud Messaging

	GoogleCloudMessaging gcm;
	/**
	 * Non-null while a registration task is running; onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	String regid;
	Context context;

	private void checkAndRegisterGCMIfNeeds() {

		// getRegistrationId returns "" rather than null when there is no usable id, so the empty
		// check is the one that decides.
		String registrationId = getRegistrationId(this);

		if (registrationId != null && !registrationId.isEmpty()) {
			return;
		}

		mRegisterTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Created lazily on the background thread the first time it is needed.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					// register blocks on the network, which is why it runs in doInBackground. An
					// IOException skips both the server call and the local save, so the next
					// onCreate tries again.
					regid = gcm.register("YOUR_GCM_SENDER_ID");

					// The id is sent to the server before it is saved locally, so a failure here
					// leaves nothing stored.
					ServerUtilities.register(context, regid);

					// Store the registration id to the app's preferences
					storeRegistrationId(context, regid);
				} catch (IOException ex) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mRegisterTask = null;
			}
		};
		mRegisterTask.execute(null, null, null);

	}

	/**
	 * Writes to the activity's own preferences file, not "PersonSettings", storing the id together
	 * with the app version it was obtained under.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		int appVersion = CommonUtilities.getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("MynetAstrolojiGCMRegistrationId", regId);
		editor.putInt("MynetAstrolojiAppVersion", appVersion);
		editor.apply();
	}

	/**
	 * Returns the saved id only if it was stored under the current app version; otherwise it
	 * returns "", which triggers a new registration. Integer.MIN_VALUE as the default makes a
	 * missing version count as a mismatch.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		String registrationId = prefs.getString(
				"MynetAstrolojiGCMRegistrationId", "");
		if (registrationId.isEmpty()) {
			return "";
		}
		int registeredVersion = prefs.getInt(
				"MynetAstrolojiAppVersion", Integer.MIN_VALUE);
		int currentVersion = CommonUtilities.getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	// Notification
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			checkPush(intent.getExtras());
		}
	};

	/**
	 * Shows a push broadcast as a non-cancelable dialog. Pushes without message text are dropped,
	 * and only message, pid, ol and il are copied for the later open action.
	 */
	private void checkPush(Bundle extras) {
		if (extras == null) {
			return;
		}

		final String message = extras.getString("message");

		if (message == null || message.length() == 0) {
			return;
		}

		final Bundle nb = new Bundle();

		String pid = extras.getString("pid");
		String ol = extras.getString("ol");
		String il = extras.getString("il");
		String title = extras.getString("title");
		nb.clear();
		nb.putString("message", message);
		nb.putString("pid", pid);
		nb.putString("ol", ol);
		nb.putString("il", il);

		try {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			// A missing or empty title falls back to the app name.
			if (title == null || title.isEmpty()) {
				title = getString(R.string.app_name);
			}
			dialog.setTitle(title);
			// The dialog cannot be dismissed with back or an outside touch; the user must press a
			// button.
			dialog.setCancelable(false);
			dialog.setMessage(message);
			// The open button appears only when il or ol holds non-blank text; a blank il with a
			// real ol still shows it.
			if ((il != null && !il.trim().equals("") && il.length() > 0)
					|| (ol != null && !ol.trim().equals("") && ol.length() > 0)) {
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Aç",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

								Handler handler = new Handler();
								// The link opens 350 ms after the dialog is cancelled, on the main
								// thread's Handler.
								handler.postDelayed(new Runnable() {
									public void run() {
										// nb always has a non-empty message, so handlePush passes
										// its message check even with ignoreMessage false.
										handlePush(nb, false);
									}
								}, 350);
							}
						});
			}

			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Kapat",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Acts on push data. When ignoreMessage is false, a bundle without message text is ignored
	 * entirely, including its post id.
	 */
	private void handlePush(Bundle extras, boolean ignoreMessage) {
		if (extras == null) {
			return;
		}

		final String message = extras.getString("message");

		if (!ignoreMessage && (message == null || message.length() == 0)) {
			return;
		}

		String pid = extras.getString("pid");
		String ol = extras.getString("ol");
		String il = extras.getString("il");

		// il takes priority: ol is used only when il is null or blank, so at most one link opens
		// per push.
		if (il != null && !il.trim().equals("") && il.length() > 0) {
			try {
				if (!(il.startsWith("http://") || il.startsWith("https://"))) {
					il = "http://" + il;
				}

				// Opens the link in the app's own browser screen, passing the URL under
				// "BrowserURL" inside the nested bundle.
				Intent intent = new Intent(this, AstrolojiBrowserActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("BrowserURL", il);
				intent.putExtra("android.intent.extra.INTENT", bundle);
				startActivity(intent);
			} catch (Exception ex) {
				Log.e("OPEN_URL", TraceUtil.getStackTrace(ex));
			}

		} else if (ol != null && !ol.trim().equals("") && ol.length() > 0) {

			try {
				if (!(ol.startsWith("http://") || ol.startsWith("https://"))) {
					ol = "http://" + ol;
				}

				// ACTION_VIEW hands the URI to another app; if no app can handle it, the exception
				// is logged.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ol));
				startActivity(i);
			} catch (Exception ex) {
				Log.e("OPEN_URL", TraceUtil.getStackTrace(ex));
			}
		}

		// Runs whether or not a link was opened; any non-empty pid starts a ReadPostTask with it.
		if (pid != null && !pid.equals("")) {
			ReadPostTask task = new ReadPostTask();
			task.execute(pid);
		}
	}
}
