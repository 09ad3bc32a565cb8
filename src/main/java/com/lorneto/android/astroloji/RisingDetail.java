/*
 * Shows the rising-sign result picked in Rising. It reads the nested Bundle under
 * Intent.EXTRA_INTENT and then starts GetRising. GetRising shows a progress dialog, loads a
 * RisingHoroscope for the alias in the background, and fills the name, text and image views on the
 * main thread. horoscope_alias, BirthID and HourID are set once in onCreate and read later by the
 * task and the share button. The header buttons open another screen and finish this one.
 */
package com.lorneto.android.astroloji;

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
import com.lorneto.android.astroloji.model.RisingHoroscope;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;
import com.lorneto.android.astroloji.utility.AppUtility;

/**
 * Yükselen burç detayları
 * 
 */
public class RisingDetail extends BaseActivity {
    private ImageView imgHoroscope;
    private TextView tv_horoscope_name;
    private TextView tvHoroscopeDescription;
    /**
     * Replaced in onCreate by the alias from the bundle; both the background load and the share
     * link use it.
     */
    private String horoscope_alias = "";
    private Integer BirthID;
    private Integer HourID;
    private ImageView btnShare;

    public static final String TAG = RisingDetail.class.getName();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.risingdetail);

	TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
	tvDescription.setText("Yükselen Burç");
	lyHeader = (LinearLayout) findViewById(R.id.lyHeader);

	Intent intent = getIntent();
	if (intent != null) {
	    // Rising stores its values in a Bundle under Intent.EXTRA_INTENT, so the same key is
	    // needed here. getInt returns 0 for a missing key.
	    Bundle bundle = intent.getBundleExtra(Intent.EXTRA_INTENT);
	    BirthID = bundle.getInt("BirthID");
	    HourID = bundle.getInt("HourID");

	    horoscope_alias = bundle.getString("horoscope_alias");

	    if (horoscope_alias != "") {
		tv_horoscope_name = (TextView) findViewById(R.id.tv_horoscope_name);
		tvHoroscopeDescription = (TextView) findViewById(R.id.tvHoroscopeDescription);
		imgHoroscope = (ImageView) findViewById(R.id.imgHoroscope);
		btnShare = (ImageView) findViewById(R.id.btnShare);

		btnBurclar = (Button) findViewById(R.id.btnBurclar);
		btnBurcUyumu = (Button) findViewById(R.id.btnBurcUyumu);
		btnAstroGundem = (Button) findViewById(R.id.btnAstroGundem);
		btnYukselen = (Button) findViewById(R.id.btnYukselen);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnBurcUyumu = (Button) findViewById(R.id.btnBurcUyumu);

		// The view lookups above must happen before the task runs, because onPostExecute writes
		// into those fields.
		GetRising mGetRising = new GetRising();
		mGetRising.execute();
	    }

	    btnBurclar.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		    Intent intent = new Intent(RisingDetail.this,
			    MainActivity.class);
		    startActivity(intent);
		    finish();
		}
	    });

	    btnBurcUyumu.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		    Intent intent = new Intent(RisingDetail.this, Harmony.class);
		    startActivity(intent);
		    finish();
		}
	    });

	    btnAstroGundem.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		    Intent intent = new Intent(RisingDetail.this,
			    AstroDiaryList.class);
		    startActivity(intent);
		    finish();
		}
	    });

	    btnYukselen.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    Intent intent = new Intent(RisingDetail.this, Rising.class);
		    startActivity(intent);
		    finish();
		}
	    });

	    btnSettings.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    Intent intent = new Intent(RisingDetail.this,
			    Settings.class);
		    startActivity(intent);
		    finish();
		}
	    });

	    btnShare.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {


		    // The path is built from the alias, the date position and the hour position. For
		    // example, alias "ikizler" with BirthID 9 and HourID 5 gives app_url +
		    // "/yukselen-burc/ikizler/9/5".
		    String itemUrl = getString(R.string.app_url) + "/yukselen-burc/" +  horoscope_alias + "/" + String.valueOf(BirthID) + "/" + String.valueOf(HourID);
		    // Reads the name shown at tap time, so it holds the loaded sign name only after
		    // onPostExecute has set it.
		    String tempStringSubject = getString(R.string.app_name) + " - Yükselen Burç|"+tv_horoscope_name.getText();

		    Intent shareIntent = new Intent(Intent.ACTION_SEND);
		    shareIntent.setType("text/plain");
		    shareIntent.putExtra(Intent.EXTRA_SUBJECT, tempStringSubject);
		    shareIntent.putExtra(Intent.EXTRA_TEXT, itemUrl);
		    startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));	
		}
	    });
	}

	FlurryAgent.onEvent("Yükselen Burç Sonuç");
    }

    @Override
    public void onStart() {
	super.onStart();
	FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
	FlurryAgent.onPageView();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsUtil.sendScreenView(this, "Yükselen Burç Detay");
    }
    
    @Override
    protected void onPause()
    {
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

    /**
     * 
     * Yükselen Burçları getirir
     * 
     */
    private class GetRising extends AsyncTask<String, Void, Void> {
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
	 * the result is in place when the views are filled.
	 */
	private  RisingHoroscope mRisingHoroscope;
	private  CustomizeDialog csDialog ;
	@Override
	protected void onPreExecute() {
	    // Created on the main thread before the load so that onPostExecute can dismiss it.
	    csDialog=new CustomizeDialog(RisingDetail.this);
	    csDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {

	    try {
		JsonAppManagerImpl mJsonAppManagerImpl = new JsonAppManagerImpl();
		mRisingHoroscope = new RisingHoroscope();
		mRisingHoroscope = mJsonAppManagerImpl
			.getRisingHoroscope(horoscope_alias);
	    } catch (Exception e) {
	    }

	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    // The connection is checked again after loading. When offline, a toast replaces the view
	    // update; when the result is null, the views stay unchanged.
	    if (AppUtility.CheckConnection(getApplicationContext())) {
		if (mRisingHoroscope != null) {
		    tv_horoscope_name.setText(mRisingHoroscope
			    .getHoroscope_name());
		    tvHoroscopeDescription.setText(AppUtility.ClearHtml(mRisingHoroscope
			     .getHoroscope_text()));
		    imgHoroscope.setImageResource(AppUtility
			    .GetHoroscopeImage(horoscope_alias));

		}
	    } else {
		Toast.makeText(getApplicationContext(),
			getString(R.string.not_connected), Toast.LENGTH_SHORT)
			.show();
	    }

	    // Reached on every outcome, so the dialog closes in the offline and null-result cases too.
	    if (csDialog.isShowing()) {
		csDialog.dismiss();
		}

	}
    }

}
